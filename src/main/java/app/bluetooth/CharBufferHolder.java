/*
 * Groups several char arrays and an origin flag. Each setter stores the caller's array reference
 * as is, so later changes to that array show through the holder. The setters and getTag also step
 * the static counter and index, which all instances share.
 */
package app.bluetooth;

import common.EmptyBuffers;

// Holds char buffers; all but the tag start as the shared empty array.
public final class CharBufferHolder {
    public static int counter;
    public static int index = 1;
    public char[] tag;
    public char[] buffer;
    public char[] key;
    public char[] nonce;
    public boolean origin;
    public char[] data;

    /**
     * tag is not assigned here, so getTag returns null until setTag is called; origin starts
     * false.
     */
    public CharBufferHolder() {
        char[] empty = EmptyBuffers.EMPTY_CHAR;
        buffer = empty;
        key = empty;
        nonce = empty;
        origin = false;
        data = empty;
    }

    public final void setBuffer(char[] buffer) {
        int state = counter;
        int left = (state ^ 0x3b | state & 0x3b) << 1;
        int right = -(state & ~0x3b | ~state & 0x3b);
        int sum = ((left | right) << 1) - (left ^ right);
        index = sum % 128;
        int parity = sum % 2;
        this.buffer = buffer;
        // Uses the counter value read at method entry, not the index just written: (state & 0x50)
        // + (state | 0x50) is state + 80, and the next line subtracts one, giving state + 79.
        sum = (state & 0x50) + (state | 0x50);
        sum = ~sum + (sum << 1);
        index = sum % 128;
        parity = sum % 2;
    }

    public final char[] getTag() {
        int state = index;
        int sum = ((state | 0x2b) << 1) - (~state & 0x2b | state & ~0x2b);
        counter = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return tag;
    }

    public final void setKey(char[] key) {
        int sum = counter + 77;
        index = sum % 128;
        int parity = sum % 2;
        this.key = key;
        if (parity == 0) {
            int failure = 65 / 0;
        }
    }

    public final void setTag(char[] tag) {
        int state = index;
        int sum = (state ^ 6) + ((state & 6) << 1) - 1;
        counter = sum % 128;
        int parity = sum % 2;
        this.tag = tag;
        // Overwrites the counter just set, leaving it at the entry index + 119.
        sum = state + 119;
        counter = sum % 128;
        parity = sum % 2;
    }
}
