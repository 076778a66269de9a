/*
 * Resume state for the three-argument writeFullySuspendImpl overload. The final owner is the
 * channel the call resumes on, and the public channel field sits beside result and label.
 */
package channel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "io.ktor.utils.io.ByteChannelSequentialBase", f = "ByteChannelSequential.kt", l = {204}, m = "writeFully$suspendImpl")
public final class WriteFullySuspendContinuation extends ContinuationImpl {
    public ByteChannelSequentialBase channel;
    public Object result;
    public int label;
    public final ByteChannelSequentialBase owner;

    public WriteFullySuspendContinuation(ByteChannelSequentialBase owner, Continuation<? super WriteFullySuspendContinuation> completion) {
        super((Continuation) completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        // The overload is chosen by arity: the extra int argument selects the three-argument form
        // rather than WriteFullyContinuation's two-argument one.
        return ByteChannelSequentialBase.writeFullySuspendImpl(owner, null, 0, this);
    }
}
