/*
 * Protobuf-style message holding an optional first entry and an int sequence, with static setters
 * that mutate a given instance and a shared default instance registered at class load.
 * getFirstEntry substitutes the entry type's default instance when unset, and bit 0 of bitField0
 * records that the first entry was set.
 */
package app.core;

public final class SequenceEntries extends ProtoMessage implements ProtoMessageView {
    private SequenceEntry firstEntry;

    public static void setFirstEntry(SequenceEntries sequenceEntries, SequenceEntry entry) {
        sequenceEntries.firstEntry = entry;
        sequenceEntries.bitField0 |= 1;
    }

    public static void setSequence(SequenceEntries sequenceEntries, int value) {
        // Unlike setFirstEntry, this leaves bitField0 unchanged.
        sequenceEntries.sequence = value;
    }

    public static SequenceEntriesBuilder newBuilder() {
        return (SequenceEntriesBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static SequenceEntries getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SequenceEntries parseFrom(ByteBlock data, ExtensionLookup extensions) {
        return (SequenceEntries) ProtoMessage.parseMessage(DEFAULT_INSTANCE, data, extensions);
    }

    @Override // app.core.ProtoMessage
    public final Object dispatchMethod(int method, ProtoMessage message) {
        // method is 1-based: 1 returns byte 1, 3 schema info, 4 a new empty message, 5 a new
        // builder, 6 the default instance; any other value returns null.
        int methodIndex = method - 1;
        if (methodIndex != 0) {
            if (methodIndex != 2) {
                if (methodIndex != 3) {
                    return methodIndex != 4 ? methodIndex != 5 ? null : DEFAULT_INSTANCE : new SequenceEntriesBuilder(0);
                }
                return new SequenceEntries();
            }
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
        }
        return (byte) 1;
    }

    public final SequenceEntry getFirstEntry() {
        SequenceEntry entry = this.firstEntry;
        return entry == null ? SequenceEntry.getDefaultInstance() : entry;
    }

    public final int getSequence() {
        return this.sequence;
    }

    private static final SequenceEntries DEFAULT_INSTANCE = new SequenceEntries();
    private int bitField0;
    private int sequence;

    static {
        ProtoMessage.registerDefault(SequenceEntries.class, DEFAULT_INSTANCE);
    }
}
