/*
 * Keeps the resume state of ByteChannelSequentialBase.awaitAtLeastNBytesAvailableForWrite. On
 * resume, invokeSuspend stores the delivered value in result and re-enters that method with this
 * object as its continuation.
 */
package channel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "io.ktor.utils.io.ByteChannelSequentialBase", f = "ByteChannelSequential.kt", l = {81}, m = "awaitAtLeastNBytesAvailableForWrite$ktor_io")
public final class AwaitWriteContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ByteChannelSequentialBase channel;

    public AwaitWriteContinuation(ByteChannelSequentialBase channel, Continuation<? super AwaitWriteContinuation> completion) {
        super((Continuation) completion);
        this.channel = channel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Setting the sign bit of label is how a Kotlin suspend state machine tells a resumption
        // from a fresh call.
        label |= Integer.MIN_VALUE;
        return channel.awaitAtLeastNBytesAvailableForWrite(this);
    }
}
