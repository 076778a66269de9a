/*
 * Holds resume state for ByteReadChannelKt.copyAndClose. When resumed, invokeSuspend records the
 * delivered value, sets the sign bit of label so the resumption is recognised, and re-enters
 * copyAndClose with this continuation.
 */
package channel;

import io.ktor.utils.io.ByteReadChannelKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "io.ktor.utils.io.ByteReadChannelKt", f = "ByteReadChannel.kt", l = {255}, m = "copyAndClose")
public final class CopyAndCloseContinuation extends ContinuationImpl {
    public ByteWriteChannel channel;
    public Object result;
    public int label;

    // Not meant to be called; always fails.
    public CopyAndCloseContinuation() {
        super(null);
        throw null;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return ByteReadChannelKt.copyAndClose(null, null, 0L, this);
    }

    // This is the usable constructor. It links the state to the caller's continuation, which
    // receives copyAndClose's final result.
    public CopyAndCloseContinuation(Continuation completion) {
        super(completion);
    }
}
