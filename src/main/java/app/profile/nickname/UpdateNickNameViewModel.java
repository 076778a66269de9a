package app.profile.nickname;

import androidx.activity.s_2;
import androidx.lifecycle.MutableLiveData;

import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.Result;
import app.clicklisteners.SingleLiveEvent;

import app.user2.UserRepository;

import com.brirevio.nomad.mobile.android.domain.model.UserProfileModel;

import ty.g_2;

public final class UpdateNickNameViewModel extends LoadingViewModel {
    public String currentNickName;
    /**
     * The draft starts empty, not null, so it can be read before any edit.
     */
    public String nickNameDraft = "";
    public final UserRepository repository = new UserRepository();
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>(false);

    public final SingleLiveEvent<Result<Object>> updateEvents = new SingleLiveEvent<>();

    public final SingleLiveEvent<Result<Object>> updateEventsData = updateEvents;

    public final MutableLiveData<UserProfileModel> userProfile = new MutableLiveData<>();

    public final MutableLiveData<UserProfileModel> userProfileData = userProfile;

    /**
     * userProfile has no value until the load completes, so observers must handle the initial
     * empty state.
     */
    public UpdateNickNameViewModel() {
        // loads the user profile in the view model scope
        g_2.b(s_2.r(this), null, null, new LoadUserProfileAction(this, null), 3);
    }
}
