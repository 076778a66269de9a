/*
 * Holds resume state for ByteChannelSequentialBase.readAvailable. When resumed, invokeSuspend
 * stores the delivered value and calls readAvailable on the same channel again, passing itself as
 * the continuation.
 */
package channel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "io.ktor.utils.io.ByteChannelSequentialBase", f = "ByteChannelSequential.kt", l = {483}, m = "readAvailable$ktor_io")
public final class ReadAvailableContinuation extends ContinuationImpl {
    public Object result;
    public final ByteChannelSequentialBase channel;
    public int label;

    public ReadAvailableContinuation(ByteChannelSequentialBase channel, Continuation<? super ReadAvailableContinuation> completion) {
        super((Continuation) completion);
        this.channel = channel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit marks this call as a resumption, so the method continues from label instead
        // of starting over.
        label |= Integer.MIN_VALUE;
        return channel.readAvailable(this);
    }
}
