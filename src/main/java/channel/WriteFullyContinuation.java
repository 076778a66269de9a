/*
 * Resume state for the two-argument writeFullySuspendImpl. The final owner field is the channel
 * the call resumes on. The mutable channel and source fields are public slots beside result and
 * label, which invokeSuspend flags before re-entering.
 */
package channel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "io.ktor.utils.io.ByteChannelSequentialBase", f = "ByteChannelSequential.kt", l = {193}, m = "writeFully$suspendImpl")
public final class WriteFullyContinuation extends ContinuationImpl {
    public ByteChannelSequentialBase channel;
    public mx.a_2 source;
    public Object result;
    public final ByteChannelSequentialBase owner;
    public int label;

    public WriteFullyContinuation(ByteChannelSequentialBase owner, Continuation<? super WriteFullyContinuation> completion) {
        super((Continuation) completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        // Re-enters the static method with owner as receiver and this object as the continuation.
        return ByteChannelSequentialBase.writeFullySuspendImpl(owner, null, this);
    }
}
