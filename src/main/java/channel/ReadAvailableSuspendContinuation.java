/*
 * Resume state for the static readAvailableSuspendImpl. Unlike ReadAvailableContinuation, it
 * re-enters through a static method that takes the channel as an explicit first argument, with
 * this object as the continuation.
 */
package channel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "io.ktor.utils.io.ByteChannelSequentialBase", f = "ByteChannelSequential.kt", l = {527}, m = "readAvailable$suspendImpl")
public final class ReadAvailableSuspendContinuation extends ContinuationImpl {
    public Object result;
    public final ByteChannelSequentialBase channel;
    public int label;

    public ReadAvailableSuspendContinuation(ByteChannelSequentialBase channel, Continuation<? super ReadAvailableSuspendContinuation> completion) {
        super((Continuation) completion);
        this.channel = channel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The flagged label lets the static method reuse this object rather than allocating a new
        // one.
        label |= Integer.MIN_VALUE;
        return ByteChannelSequentialBase.readAvailableSuspendImpl(channel, this);
    }
}
