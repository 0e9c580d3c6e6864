/*
 * Base class for generated messages, plus a wire-format reader. Subclasses answer dispatchMethod
 * calls to create builders and empty mutable instances, while parseMessage walks a byte block
 * field by field, with the private varint reader sharing one cursor.
 */
package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the generated messages. Each message answers dispatchMethod by method number (the
 * numbers used here are below) and registers its default instance by class.
 */
public abstract class ProtoMessage {
    public static final int NEW_MUTABLE_INSTANCE = 4;
    public static final int NEW_BUILDER = 5;

    /**
     * A concurrent map, so defaults can be registered from several threads; registering a class
     * again replaces its earlier default.
     */
    public static final Map<Class<?>, ProtoMessage> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    public static void registerDefault(Class<?> messageClass, ProtoMessage defaultInstance) {
        DEFAULT_INSTANCES.put(messageClass, defaultInstance);
    }

    public abstract Object dispatchMethod(int method, ProtoMessage message);

    public final Object createBuilder() {
        return dispatchMethod(NEW_BUILDER, null);
    }

    /**
     * A new message of the default instance's type, read from data. The wire format is checked
     * field by field; the message's schema text is blank, so no field number maps to a member and
     * each field is skipped as unknown, leaving the message's defaults.
     */
    public static ProtoMessage parseMessage(ProtoMessage defaultInstance, ByteBlock data, ExtensionLookup extensions) {
        ProtoMessage message = (ProtoMessage) defaultInstance.dispatchMethod(NEW_MUTABLE_INSTANCE, null);
        byte[] bytes = data.bytes;
        int[] position = {0};
        while (position[0] < bytes.length) {
            // A tag packs the field number above the low three bits, which hold the wire type; tag
            // 0x08 is field 1 with wire type 0.
            long tag = readVarint(bytes, position);
            int wireType = (int) (tag & 7);
            if ((tag >>> 3) == 0) {
                throw new IllegalArgumentException("Invalid field number at " + position[0]);
            }
            // Varints are read and dropped, fixed 64-bit and 32-bit fields skip 8 and 4 bytes,
            // length-delimited fields skip their stated length, and every other type, groups
            // included, is rejected.
            if (wireType == 0) {
                readVarint(bytes, position);
            } else if (wireType == 1) {
                position[0] += 8;
            } else if (wireType == 2) {
                long length = readVarint(bytes, position);
                // Checking the length against the bytes left keeps the int cast below exact and
                // stops a skip past the end.
                if (length < 0 || length > bytes.length - position[0]) {
                    throw new IllegalArgumentException("Message ends inside a field");
                }
                position[0] += (int) length;
            } else if (wireType == 5) {
                position[0] += 4;
            } else {
                throw new IllegalArgumentException("Unsupported wire type " + wireType);
            }
            // Fixed-size skips are checked only here, after the cursor has already moved.
            if (position[0] > bytes.length) {
                throw new IllegalArgumentException("Message ends inside a field");
            }
        }
        return message;
    }

    /**
     * Reads seven bits per byte, low group first, for at most ten bytes; bytes 0x96 0x01 give 22 +
     * 1 * 128 = 150. The cursor lives in a one-element array so the caller sees how far it moved.
     */
    private static long readVarint(byte[] bytes, int[] position) {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (position[0] >= bytes.length) {
                throw new IllegalArgumentException("Message ends inside a varint");
            }
            byte b = bytes[position[0]++];
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalArgumentException("Malformed varint");
    }
}
