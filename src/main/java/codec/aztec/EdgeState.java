/*
 * Immutable search state for choosing an encoding: the current mode, the length of the open binary
 * run, the total bits so far, and the edge chain that produced them. Each transition returns a new
 * state with a longer chain and adds the bit cost its edges will emit. bitCount can therefore rank
 * states before anything is written.
 */
package codec.aztec;

public final class EdgeState {
    public static final EdgeState INITIAL = new EdgeState(Edge.EMPTY_EDGE, 0, 0, 0);
    public final Edge edge;
    public final int mode;
    public final int byteCount;
    public final int bitCount;

    public EdgeState(Edge edge, int mode, int byteCount, int bitCount) {
        this.edge = edge;
        this.mode = mode;
        this.byteCount = byteCount;
        this.bitCount = bitCount;
    }

    public final EdgeState shiftLatch(int pos) {
        Edge edge = this.edge;
        int mode = this.mode;
        int bitCount = this.bitCount;
        if (mode == 4 || mode == 2) {
            int latch = LatchTables.LATCH_TABLE[mode][0];
            // Table entries pack the code in the low 16 bits and its bit length in the high 16
            // bits.
            int latchBits = latch >> 16;
            edge = new ValueEdge(edge, latch & 65535, latchBits);
            bitCount += latchBits;
            mode = 0;
        }
        int byteCount = this.byteCount;
        // Byte cost mirrors ByteRunEdge. Byte 1 and byte 32 each pay 10 header bits, and byte 63
        // pays 1 extra bit for the long length form. So 62 bytes cost 516 bits, and 63 bytes cost
        // 21 + 63 * 8 = 525.
        int deltaBitCount = (byteCount == 0 || byteCount == 31) ? 18 : byteCount == 62 ? 9 : 8;
        EdgeState edgeState = new EdgeState(edge, mode, byteCount + 1, bitCount + deltaBitCount);
        // At 2078 bytes the run is closed, so the next byte starts a new run.
        if (edgeState.byteCount == 2078) {
            edgeState = edgeState.endBinary(pos + 1);
        }
        return edgeState;
    }

    public final EdgeState endBinary(int pos) {
        if (this.byteCount == 0) {
            return this;
        }
        return new EdgeState(new ByteRunEdge(this.edge, pos - this.byteCount, this.byteCount), this.mode, 0, this.bitCount);
    }

    public final boolean isCheaperThan(EdgeState other) {
        int newModeBitCount = this.bitCount + (LatchTables.LATCH_TABLE[this.mode][other.mode] >> 16);
        // If other holds an open binary run that this state lacks or exceeds in length, 10 bits
        // are added for the header this state may still pay. Equal totals count as cheaper.
        if (other.byteCount > 0 && (this.byteCount == 0 || this.byteCount > other.byteCount)) {
            newModeBitCount += 10;
        }
        return newModeBitCount <= other.bitCount;
    }

    public final EdgeState switchMode(int newMode, int value) {
        int bitCount = this.bitCount;
        Edge edge = this.edge;
        Edge latchedEdge;
        if (newMode != this.mode) {
            int latch = LatchTables.LATCH_TABLE[this.mode][newMode];
            latchedEdge = new ValueEdge(edge, latch & 65535, latch >> 16);
            bitCount += latch >> 16;
        } else {
            latchedEdge = edge;
        }
        edge = new ValueEdge(latchedEdge, value, newMode == 2 ? 4 : 5);
        return new EdgeState(edge, newMode, 0, bitCount + (newMode == 2 ? 4 : 5));
    }

    public final EdgeState shiftWithValue(int shiftMode, int value) {
        int thisModeBitCount = this.mode == 2 ? 4 : 5;
        Edge edge = new ValueEdge(this.edge, LatchTables.SHIFT_TABLE[this.mode][shiftMode], thisModeBitCount);
        Edge valueEdge = new ValueEdge(edge, value, 5);
        return new EdgeState(valueEdge, this.mode, 0, (thisModeBitCount + this.bitCount) + 5);
    }

    public String toString() {
        return String.format("%s bits=%d bytes=%d", new Object[]{LatchTables.MODE_NAMES[this.mode], Integer.valueOf(this.bitCount), Integer.valueOf(this.byteCount)});
    }
}
