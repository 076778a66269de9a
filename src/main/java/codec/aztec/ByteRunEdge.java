/*
 * Emits a run of raw bytes from the input array as one binary-shift block, storing only the start
 * index and length.
 */
package codec.aztec;

import app.util4.BitVector;

public final class ByteRunEdge extends Edge {
    public final short startIndex;
    public final short runLength;

    public ByteRunEdge(Edge previous, int startIndex, int runLength) {
        super(previous);
        this.startIndex = (short) startIndex;
        this.runLength = (short) runLength;
    }

    @Override
    public final void emit(BitVector bits, byte[] binaryData) {
        for (int i = 0; i < this.runLength; i++) {
            // Writes a 5-bit 31 and then the length before byte 0, and for runs of 32 to 62 again
            // before byte 31. A run of 40 writes 31/31, 31 bytes, 31/9 and 9 bytes. Runs over 62
            // use a single header with runLength - 31 in 16 bits.
            if (i == 0 || (i == 31 && this.runLength <= 62)) {
                bits.appendBits(31, 5);
                if (this.runLength > 62) {
                    bits.appendBits(this.runLength - 31, 16);
                } else {
                    if (i == 0) {
                        bits.appendBits(Math.min(this.runLength, 31), 5);
                    } else {
                        bits.appendBits(this.runLength - 31, 5);
                    }
                }
            }
            bits.appendBits(binaryData[this.startIndex + i], 8);
        }
    }

    public String toString() {
        return "<" + this.startIndex + "::" + (this.startIndex + this.runLength - 1) + '>';
    }
}
