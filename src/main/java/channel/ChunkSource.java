/*
 * Reads a chunk bounded by an int limit, or runs a ChunkTransform over a given size.
 */
package channel;

public interface ChunkSource {
    nx.a_2 readChunk(int limit);

    Object transform(int size, ChunkTransform handler);
}
