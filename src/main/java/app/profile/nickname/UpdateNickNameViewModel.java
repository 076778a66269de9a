/*
 * Backs a nickname edit screen: it keeps the current and draft nickname, a loading flag, one-shot
 * update results and the user profile, and starts loading that profile as soon as it is created.
 */
package app.profile.nickname;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.Result;
import app.clicklisteners.SingleLiveEvent;

import app.user2.UserRepository;

import com.brirevio.nomad.mobile.android.domain.model.UserProfileModel;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class UpdateNickNameViewModel extends LoadingViewModel {
    public String currentNickName;
    /**
     * The draft starts empty rather than null.
     */
    public String nickNameDraft = "";
    public final UserRepository repository = new UserRepository();
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>(false);

    public final SingleLiveEvent<Result<Object>> updateEvents = new SingleLiveEvent<>();

    /**
     * Both names point to one SingleLiveEvent.
     */
    public final SingleLiveEvent<Result<Object>> updateEventsData = updateEvents;

    public final MutableLiveData<UserProfileModel> userProfile = new MutableLiveData<>();

    public final MutableLiveData<UserProfileModel> userProfileData = userProfile;

    /**
     * Runs in viewModelScope, so the load is cancelled once the ViewModel is cleared; DEFAULT
     * start schedules it right away.
     */
    public UpdateNickNameViewModel() {
        // loads the user profile in the view model scope
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadUserProfileAction(this, null));
    }
}
