/*
 * Emits one fixed value in a set number of bits.
 */
package codec.aztec;

import app.util4.BitVector;

public final class ValueEdge extends Edge {
    public final short value;
    public final short bitLength;

    public ValueEdge(Edge previous, int value, int bitLength) {
        super(previous);
        this.value = (short) value;
        this.bitLength = (short) bitLength;
    }

    @Override
    public final void emit(BitVector bits, byte[] binaryData) {
        bits.appendBits(this.value, this.bitLength);
    }

    public String toString() {
        // Setting bit bitLength and dropping the first character zero-pads the output; value 5 at
        // 5 bits prints <00101>.
        return '<' + Integer.toBinaryString(((1 << this.bitLength) | (((1 << this.bitLength) - 1) & this.value)) | (1 << this.bitLength)).substring(1) + '>';
    }
}
