package accountedit;

import androidx.lifecycle.h0_2;

import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.Result;
import app.clicklisteners.SingleLiveEvent;

import app.user2.UserRepository;

import com.brirevio.nomad.mobile.android.domain.model.UserProfileModel;

/* compiled from: EditAccountViewModel.kt */
public final class EditAccountViewModel extends LoadingViewModel {
    public Integer cachedId;
    public final UserRepository repository = new UserRepository();
    public final h0_2<UserProfileModel> userProfile = new h0_2<>();
    /**
     * These fields refer to the same objects as userProfile and statusState. Writes through either
     * name are seen by both.
     */
    public final h0_2<UserProfileModel> userProfileLiveData = this.userProfile;
    public final SingleLiveEvent<Result<Object>> statusState = new SingleLiveEvent<>();
    public final SingleLiveEvent<Result<Object>> statusStateView = this.statusState;

}
