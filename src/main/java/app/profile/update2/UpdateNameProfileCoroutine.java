/*
 * Coroutine body launched by UpdateNameViewModel's constructor. create makes a fresh instance
 * bound to the same view model. invoke creates one and runs it straight through invokeSuspend.
 * invokeSuspend passes the resume value to CoreUtils.throwIfFailed before doing its work. It then
 * reads the profile from the repository and sets it on userProfile.
 */
package app.profile.update2;

import app.util2.CoreUtils;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/* Loads the user profile from the repository into the view model's live data. */
public final class UpdateNameProfileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UpdateNameViewModel viewModel;

    public UpdateNameProfileCoroutine(UpdateNameViewModel updateNameViewModel, Continuation<? super UpdateNameProfileCoroutine> continuation2) {
        // Arity 2 matches Function2: a scope and a continuation.
        super(2, (Continuation) continuation2);
        this.viewModel = updateNameViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
        return (Continuation<Unit>) (Continuation) new UpdateNameProfileCoroutine(this.viewModel, (Continuation) continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope is cast but never used by the body.
        return ((UpdateNameProfileCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoreUtils.throwIfFailed(obj);
        UpdateNameViewModel updateNameViewModel = this.viewModel;
        // getUserProfile is called directly with no suspension point, so the body finishes in this
        // one call and never returns COROUTINE_SUSPENDED.
        updateNameViewModel.userProfile.setValue(updateNameViewModel.repository.getUserProfile());
        return Unit.INSTANCE;
    }
}
