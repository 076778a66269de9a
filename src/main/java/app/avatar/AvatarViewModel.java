/*
 * Holds the avatar screen's state as LiveData and SingleLiveEvent objects, each reachable under
 * two field names that point at one shared object. The constructor wires up those pairs.
 * getUserProfile starts a coroutine in viewModelScope that fills mutableUserProfile from the
 * UserRepository created with the view model. currentAvatarName, scope and selectedAvatarUrl are
 * plain mutable fields that start out null.
 */
package app.avatar;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.Result;
import app.clicklisteners.SingleLiveEvent;

import app.user2.UserRepository;

import app.util.UriFileInfo;

import com.brirevio.nomad.mobile.android.domain.model.UserProfileModel;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.jetbrains.annotations.NotNull;

public final class AvatarViewModel extends LoadingViewModel {
   @NotNull
   public final UserRepository repository = new UserRepository();
   @NotNull
   public final MutableLiveData<Result<Object>> mutableEvents = new MutableLiveData();
   @NotNull
   public final MutableLiveData<Result<Object>> loadResult;
   @NotNull
   public final MutableLiveData<List<String>> mutableSuggestions;
   @NotNull
   public final MutableLiveData<List<String>> suggestions;
   @NotNull
   public final MutableLiveData<String> mutableMessage;
   @NotNull
   public final MutableLiveData<String> message;
   @NotNull
   public final MutableLiveData<String> mutableBgColor;
   @NotNull
   public final MutableLiveData<String> title;
   @NotNull
   public final SingleLiveEvent<Result<Object>> mutableNavigation;
   @NotNull
   public final SingleLiveEvent<Result<Object>> navigation;
   @NotNull
   public final SingleLiveEvent<Result<Object>> mutableError;
   @NotNull
   public final SingleLiveEvent<Result<Object>> error;
   @NotNull
   public final SingleLiveEvent<Boolean> mutableLoading;
   @NotNull
   public final SingleLiveEvent<Boolean> updateResult;
   @NotNull
   public final MutableLiveData<UserProfileModel> mutableUserProfile;
   @NotNull
   public final MutableLiveData<UserProfileModel> userProfile;
   public String currentAvatarName;
   public UriFileInfo scope;
   public String selectedAvatarUrl;

   public AvatarViewModel() {
      // loadResult is the very object mutableEvents refers to, not a copy, so a value set on
      // mutableEvents is what loadResult observers receive.
      this.loadResult = this.mutableEvents;
      this.mutableSuggestions = new MutableLiveData();
      this.suggestions = this.mutableSuggestions;
      this.mutableMessage = new MutableLiveData();
      this.message = this.mutableMessage;
      this.mutableBgColor = new MutableLiveData();
      // title aliases mutableBgColor, so a value set through either name reaches observers of
      // both.
      this.title = this.mutableBgColor;
      this.mutableNavigation = new SingleLiveEvent();
      // The navigation, error and update-result pairs share one SingleLiveEvent each, so a write through
      // either field is seen through both.
      this.navigation = this.mutableNavigation;
      this.mutableError = new SingleLiveEvent();
      this.error = this.mutableError;
      this.mutableLoading = new SingleLiveEvent();
      this.updateResult = this.mutableLoading;
      this.mutableUserProfile = new MutableLiveData();
      // userProfile is the object that AvatarUserProfileCoroutine writes to through
      // mutableUserProfile.
      this.userProfile = this.mutableUserProfile;
   }

   /**
    * Publishes the stored profile through userProfile, on the main thread of viewModelScope.
    */
   public final void getUserProfile() {
      // The instance passed here is only a template: starting it calls create, which builds a
      // second instance with launch's own continuation, so the null completion is never used. Each
      // call launches a new coroutine that inherits the scope's context and is cancelled when the
      // view model is cleared. If calls overlap, the last one to finish sets the value.
      BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AvatarUserProfileCoroutine(this, null));
   }
}
