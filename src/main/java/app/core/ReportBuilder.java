/*
 * Appends to the caller's builder, so any text already in it stays at the front of the result.
 */
package app.core;

public final class ReportBuilder {

    // Appends both strings and returns the whole report text.
    public static String build(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }
}
