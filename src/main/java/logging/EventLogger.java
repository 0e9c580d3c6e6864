package logging;

/** Receiver of a tracker's events; the tracker keeps it for its owner. */
public interface EventLogger {
}
