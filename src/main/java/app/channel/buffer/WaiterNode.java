/*
 * Wraps one BufferOwner in an immutable node and holds nothing else.
 */
package app.channel.buffer;

public final class WaiterNode {
    public final BufferOwner owner;

    public WaiterNode(BufferOwner owner) {
        this.owner = owner;
    }
}
