/*
 * Every setter goes through copyOnWrite, and build hands out the held message itself and marks it
 * as built.
 */
package app.core;

/** Builds a SequenceEntries; a built message is copied before the builder changes it again. */
public final class SequenceEntriesBuilder {
    private SequenceEntries message;
    private boolean built;

    public SequenceEntriesBuilder(int sequence) {
        this.message = (SequenceEntries) SequenceEntries.getDefaultInstance().dispatchMethod(ProtoMessage.NEW_MUTABLE_INSTANCE, null);
        SequenceEntries.setSequence(this.message, sequence);
    }

    private void copyOnWrite() {
        // A copy is made only after build, so a message already handed out never changes. The
        // sequence is always carried over; the first entry is carried over only when it is not the
        // default instance, compared by reference.
        if (this.built) {
            SequenceEntries copy = (SequenceEntries) this.message.dispatchMethod(ProtoMessage.NEW_MUTABLE_INSTANCE, null);
            SequenceEntries.setSequence(copy, this.message.getSequence());
            if (this.message.getFirstEntry() != SequenceEntry.getDefaultInstance()) {
                SequenceEntries.setFirstEntry(copy, this.message.getFirstEntry());
            }
            this.message = copy;
            this.built = false;
        }
    }

    public final SequenceEntriesBuilder setFirstEntry(SequenceEntry entry) {
        copyOnWrite();
        SequenceEntries.setFirstEntry(this.message, entry);
        return this;
    }

    public final SequenceEntriesBuilder setSequence(int sequence) {
        copyOnWrite();
        SequenceEntries.setSequence(this.message, sequence);
        return this;
    }

    public final SequenceEntries build() {
        this.built = true;
        // No copy is made here: calling build twice with no setter in between returns the same
        // object.
        return this.message;
    }
}
