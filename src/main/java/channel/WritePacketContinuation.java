/*
 * Resume state for writePacketSuspendImpl. On resume, invokeSuspend stores the delivered value,
 * sets the sign bit of label, and re-enters the static method with owner as receiver. The channel
 * and packet fields are public slots alongside it.
 */
package channel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "io.ktor.utils.io.ByteChannelSequentialBase", f = "ByteChannelSequential.kt", l = {186}, m = "writePacket$suspendImpl")
public final class WritePacketContinuation extends ContinuationImpl {
    public ByteChannelSequentialBase channel;
    public mx.d_2 packet;
    public Object result;
    public final ByteChannelSequentialBase owner;
    public int label;

    public WritePacketContinuation(ByteChannelSequentialBase owner, Continuation<? super WritePacketContinuation> completion) {
        super((Continuation) completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return ByteChannelSequentialBase.writePacketSuspendImpl(owner, null, this);
    }
}
