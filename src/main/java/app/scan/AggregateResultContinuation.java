/*
 * Holds the suspended state of the card-scan aggregator's aggregateResult call: the step reached,
 * the value it resumes with and three values kept across suspensions, so the call can carry on
 * where it paused.
 */
package app.scan;

import com.stripe.android.stripecardscan.cardimageverification.result.MainLoopAggregator;

import continuations.Continuation;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.stripe.android.stripecardscan.cardimageverification.result.MainLoopAggregator", f = "MainLoopAggregator.kt", l = {103, 118, 122}, m = "aggregateResult")
public final class AggregateResultContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public Object spilled0;
    public Object spilled1;
    public Object spilled2;
    public final /* synthetic */ MainLoopAggregator this$0;

    public AggregateResultContinuation(MainLoopAggregator mainLoopAggregator, Continuation<? super AggregateResultContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = mainLoopAggregator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit while keeping the step in the lower bits, the coroutine convention
        // marking a frame that is being resumed rather than started fresh.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.c(null, null, this);
    }
}
