/*
 * Immutable response record: a tag, a detail string and an extension whose content
 * TaskContinuation stores.
 */
package app.core;

public final class ResponseEntry {
    public final String tag;
    public final String detail;
    public final ResponseExtension extension;

    public ResponseEntry(String tag, String detail, ResponseExtension extension) {
        this.tag = tag;
        this.detail = detail;
        this.extension = extension;
    }
}
