/*
 * Loads the user profile into UpdateNickNameViewModel as a coroutine body: each run gets a fresh
 * instance through create, and invokeSuspend pushes repository.getUserProfile() into the model's
 * userProfile LiveData without ever suspending.
 */
package app.profile.nickname;

import app.util2.CoreUtils;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.brirevio.nomad.mobile.android.business.profile.account.update_nickname.UpdateNickNameViewModel$getUserProfile$1", f = "UpdateNickNameViewModel.kt", l = {}, m = "invokeSuspend")
public final class LoadUserProfileAction extends SuspendLambda implements Function2<Object, Object, Object> {
  public final UpdateNickNameViewModel viewModel;

  public LoadUserProfileAction(UpdateNickNameViewModel updateNickNameViewModel, Continuation<? super LoadUserProfileAction> continuation) {
    // Arity 2 matches the scope and continuation that invoke receives.
    super(2, (Continuation) continuation);
    this.viewModel = updateNickNameViewModel;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    return (Continuation<Unit>) (Continuation) new LoadUserProfileAction(viewModel, (Continuation) completion);
  }

  @Override
  public final Object invoke(Object scope, Object continuation) {
    // Builds a new instance for this scope and runs it at once with Unit as the resume value.
    return ((LoadUserProfileAction) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    // The incoming result goes through CoreUtils.throwIfFailed before any work is done.
    CoreUtils.throwIfFailed(result);
    // LiveData.setValue must run on the main thread, and the profile fetch runs inline on
    // whichever thread resumes this coroutine.
    this.viewModel.userProfile.setValue(viewModel.repository.getUserProfile());
    return Unit.INSTANCE;
  }
}
