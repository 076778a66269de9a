/*
 * Pairs access to a ChunkSource with a setter for an integer limit.
 */
package channel;

public interface ChannelProvider {
    ChunkSource getProvider();

    void setLimit(int limit);
}
