/*
 * Holds the raw bytes that ProtoMessage.parseMessage reads.
 */
package app.core;

/** A block of bytes, such as an encoded message. */
public final class ByteBlock {
    public final byte[] bytes;

    public ByteBlock(byte[] bytes) {
        this.bytes = bytes;
    }
}
