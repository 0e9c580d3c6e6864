package app.core;

/** Read-only view of a message. */
public interface ProtoMessageView {
}
