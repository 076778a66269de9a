/*
 * Ties a named channel to a sink built from its options, a dispatcher, and two buffer states,
 * small and large. Closing works on the small state only: synchronizing on it covers the emptiness
 * check and the mark, and its onClose slot receives a CloseAction only while it is null.
 */
package app.channel;

import dispatch.Dispatcher;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import options.ChannelOptions;

public final class Channel {

  public final SinkAdapter sink;

  public final Dispatcher dispatcher;

  public final String name;

  public final BufferState smallQueue = new BufferState(false);

  public final BufferState largeQueue = new BufferState(true);

  public final AtomicMarkableReference<String> closeCause =
      new AtomicMarkableReference<>(null, false);

  public Channel(String name, ChannelOptions options, Dispatcher dispatcher) {
    this.name = name;
    sink = new SinkAdapter(options);
    this.dispatcher = dispatcher;
  }

  /**
   * Does nothing while the small queue's buffer still holds items; otherwise it marks that buffer
   * and hands one CloseAction to the dispatcher.
   */
  public void close() {
    // lock the smallQueue
    synchronized (smallQueue) {
      if (!smallQueue.buffer.getReference().isEmpty()) return;

      // set the mark on the current buffer reference
      AtomicMarkableReference<BoundedBuffer> buffer = smallQueue.buffer;
      // Sets the mark on the unchanged reference while still holding the lock, so the empty check
      // and the mark happen as one step for code synchronizing on smallQueue.
      buffer.set(buffer.getReference(), true);
    }

    CloseAction closeAction = new CloseAction(smallQueue);

    AtomicReference<Callable<Void>> onClose = smallQueue.onClose;

    // dispatch only if no action is pending yet; retry only while the slot is still empty
    do {
      if (onClose.compareAndSet(null, closeAction)) {
        dispatcher.dispatch(closeAction);
        break;
      }
    } while (onClose.get() == null);
  }

  public final class BufferState {

    public final boolean large;

    public final AtomicMarkableReference<BoundedBuffer> buffer;

    public final AtomicReference<Callable<Void>> onClose = new AtomicReference<>(null);

    public BufferState(boolean large) {
      this.large = large;
      // Large states start with a BoundedBuffer built with 8192, small ones with 1024; the mark
      // starts false.
      BoundedBuffer node = new BoundedBuffer(large ? 8192 : 1024);
      buffer = new AtomicMarkableReference<>(node, false);
    }
  }
}
