package app.profile.update2;

import app.util2.CoreUtils;

import functions.Function2;

import lang.Unit;

import coroutines.CoroutineScope;

import suspend.SuspendLambda;

import continuation.Continuation2;

import intrinsics.CoroutineSingletons;

/* Loads the user profile from the repository into the view model's live data. */
public final class UpdateNameProfileCoroutine extends SuspendLambda implements Function2 {
    public final UpdateNameViewModel viewModel;

    public UpdateNameProfileCoroutine(UpdateNameViewModel updateNameViewModel, Continuation2<? super UpdateNameProfileCoroutine> continuation2) {
        super(2, (Continuation2) continuation2);
        this.viewModel = updateNameViewModel;
    }

    @Override
    public final Continuation2<Unit> create(Object obj, Continuation2<?> continuation2) {
        return (Continuation2<Unit>) (Continuation2) new UpdateNameProfileCoroutine(this.viewModel, (Continuation2) continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create builds a fresh instance on every call, so this lambda can be started more than
        // once without sharing state.
        return ((UpdateNameProfileCoroutine) (Object) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Runs in one step and never returns the suspended marker, so there is no resume state. The
     * repository result is posted with setValue, which LiveData allows only on the main thread.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoreUtils.throwIfFailed(obj);
        UpdateNameViewModel updateNameViewModel = this.viewModel;
        updateNameViewModel.userProfile.setValue(updateNameViewModel.repository.getUserProfile());
        return Unit.INSTANCE;
    }
}
