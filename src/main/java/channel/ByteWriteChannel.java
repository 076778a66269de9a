/*
 * Declares the write side of a byte channel: suspending writes from arrays, packets, sources and
 * NIO buffers that return Object, plus flush, cancel with a cause and a closed-for-write check.
 */
package channel;

import java.nio.ByteBuffer;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface ByteWriteChannel {
    boolean cancel(Throwable cause);

    Object writeAvailable(byte[] src, int offset, ContinuationImpl continuation);

    void flush();

    Object writePacket(mx.d_2 packet, Continuation<? super tx.y_2> continuation);

    Object writeFully(mx.a_2 source, ContinuationImpl continuation);

    Object writeBuffer(ByteBuffer byteBuffer, px.i_2 continuation);

    boolean isClosedForWrite();
}
