/*
 * Node of a backward-linked chain of output pieces. EMPTY_EDGE, with a null previous, serves as a
 * zero-bit root.
 */
package codec.aztec;

import app.util4.BitVector;

public abstract class Edge {
    public static final ValueEdge EMPTY_EDGE = new ValueEdge(null, 0, 0);
    public final Edge previous;

    public abstract void emit(BitVector bits, byte[] binaryData);

    public Edge(Edge previous) {
        this.previous = previous;
    }
}
