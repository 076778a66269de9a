/*
 * Runs the body of the coroutine that AvatarViewModel.getUserProfile launches. It reads the
 * profile from the view model's repository and stores it in mutableUserProfile, which is the same
 * object as the public userProfile field. create builds a fresh instance bound to the same view
 * model each time the coroutine starts, and invoke chains create into invokeSuspend. invokeSuspend
 * does all its work in one step and never suspends.
 */
package app.avatar;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
   c = "com.brirevio.nomad.mobile.android.business.profile.account.avatar.AvatarViewModel$getUserProfile$1",
   f = "AvatarViewModel.kt",
   l = {},
   m = "invokeSuspend"
)
public final class AvatarUserProfileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   // The view model that supplies the repository and receives the profile.
   public final AvatarViewModel viewModel;

   public AvatarUserProfileCoroutine(AvatarViewModel viewModel, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
   }

   @NotNull
   @Override
   public final Continuation<Unit> create(@Nullable Object value, @NotNull Continuation<?> completion) {
      return (Continuation<Unit>)(Continuation)(new AvatarUserProfileCoroutine(viewModel, (Continuation)completion));
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((AvatarUserProfileCoroutine)(Object)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Nullable
   @Override
   public final Object invokeSuspend(@NotNull Object $result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the coroutine was resumed with a failure, so no work runs in that case.
      ResultKt.throwOnFailure($result);
      // The repository call runs inline on the coroutine's thread and returns a value directly.
      // That value, null included, replaces whatever userProfile held.
      this.viewModel.mutableUserProfile.setValue(viewModel.repository.getUserProfile());
      return Unit.INSTANCE;
   }
}
