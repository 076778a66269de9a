/*
 * Coroutine body that, when run, pushes Unit into the view model's refreshSignal so observers of
 * that signal get a new emission. invoke builds a fresh instance bound to the same view model
 * through create and runs it at once. The body never suspends, so it returns Unit unless
 * CoreUtils.throwIfFailed throws first.
 */
package app.discover;

import app.util2.CoreUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.brirevio.nomad.mobile.android.business.main_page.discover.DiscoverViewModel$refreshExplorePage$1", f = "DiscoverViewModel.kt", l = {}, m = "invokeSuspend")
public final class RefreshExplorePageCoroutine extends SuspendLambda implements Function2 {
    public final DiscoverViewModel viewModel;

    public RefreshExplorePageCoroutine(DiscoverViewModel viewModel, Continuation<? super RefreshExplorePageCoroutine> completion) {
        // Arity 2 matches Function2: the scope and the continuation that invoke receives.
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new RefreshExplorePageCoroutine(viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((RefreshExplorePageCoroutine) (Object) create((CoroutineScope) object, (Continuation<? super Unit>) (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Runs before the signal is set, so if this call throws, refreshSignal is left unchanged.
        CoreUtils.throwIfFailed(obj);
        viewModel.refreshSignal.setValue(Unit.INSTANCE);
        return Unit.INSTANCE;
    }
}
