package app.core;

/** The trace a tracked response belongs to. */
public interface TraceSpan {
}
