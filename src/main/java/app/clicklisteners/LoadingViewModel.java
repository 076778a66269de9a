/*
 * Holds a one-shot loading flag for screens. showLoading posts true, and hideLoadingDelayed posts
 * false at once and then suspends for 200 ms before it returns.
 */
package app.clicklisteners;

import androidx.lifecycle.ViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.DelayKt;

public class LoadingViewModel extends ViewModel {
    public final SingleLiveEvent<Boolean> loading = new SingleLiveEvent<>();

    public final Object hideLoadingDelayed(Continuation<? super Unit> continuation) {
        Boolean hidden = Boolean.FALSE;
        loading.setValue(hidden);
        // The delay comes after the flag is cleared, so the caller's next step runs 200 ms after
        // the loading view is hidden. COROUTINE_SUSPENDED is passed straight back so the caller
        // can resume later.
        Object delayResult = DelayKt.delay(200L, continuation);
        if (delayResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return delayResult;
        }
        return Unit.INSTANCE;
    }

    public final void showLoading() {
        loading.setValue(Boolean.TRUE);
    }
}
