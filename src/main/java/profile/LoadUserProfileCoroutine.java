/*
 * Coroutine body that loads the user's profile from the view model's UserRepository and sets it on
 * the view model's userProfile event. It finishes in a single step with no suspension point.
 * invoke first builds a fresh instance bound to the same view model through create, then runs
 * invokeSuspend with Unit.
 */
package profile;

import app.util2.CoreUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.brirevio.nomad.mobile.android.business.main_page.profile.ProfileViewModel$getUserProfile$1", f = "ProfileViewModel.kt", l = {}, m = "invokeSuspend")
public final class LoadUserProfileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProfileViewModel viewModel;

    public LoadUserProfileCoroutine(ProfileViewModel profileViewModel, Continuation<? super LoadUserProfileCoroutine> continuation) {
        // Arity 2 matches Function2, whose two arguments are the scope and the continuation.
        super(2, (Continuation) continuation);
        this.viewModel = profileViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new LoadUserProfileCoroutine(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to CoroutineScope, so invoke throws ClassCastException for
        // any other receiver.
        return ((LoadUserProfileCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoreUtils.throwIfFailed(obj);
        ProfileViewModel viewModel = this.viewModel;
        // The repository result is passed straight through, so a null profile is delivered to
        // observers as null.
        viewModel.userProfile.setValue(viewModel.profileRepository.getUserProfile());
        return Unit.INSTANCE;
    }
}
