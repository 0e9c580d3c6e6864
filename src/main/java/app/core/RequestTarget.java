package app.core;

/** What a request is addressed to. */
public interface RequestTarget {
}
