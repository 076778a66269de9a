/*
 * Holds the state of the account editing screen: a user repository, a live profile value that
 * GetUserProfileContinuation fills from that repository, and a one-shot status event.
 */
package accountedit;

import androidx.lifecycle.MutableLiveData;

import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.Result;
import app.clicklisteners.SingleLiveEvent;

import app.user2.UserRepository;

import com.brirevio.nomad.mobile.android.domain.model.UserProfileModel;

/* compiled from: EditAccountViewModel.kt */
public final class EditAccountViewModel extends LoadingViewModel {
    public Integer cachedId;
    public final UserRepository repository = new UserRepository();
    public final MutableLiveData<UserProfileModel> userProfile = new MutableLiveData<>();
    /**
     * This is the same object as userProfile, not a copy, so observers of either field see every
     * value set on the other.
     */
    public final MutableLiveData<UserProfileModel> userProfileLiveData = this.userProfile;
    public final SingleLiveEvent<Result<Object>> statusState = new SingleLiveEvent<>();
    /**
     * This is the same object as statusState, so an event sent on one is seen through the other.
     */
    public final SingleLiveEvent<Result<Object>> statusStateView = this.statusState;

}
