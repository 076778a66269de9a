/*
 * Reads the user's profile once, at construction, and publishes its user type both in the plain
 * userType field and in userTypeLiveData for observers. Only the types 0, 1 and 2 are kept; a
 * missing profile, a null type or any other value becomes -1.
 */
package app.survey;

import androidx.lifecycle.MutableLiveData;

import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.Result;
import app.clicklisteners.SingleLiveEvent;

import app.user2.UserRepository;

import com.brirevio.nomad.mobile.android.domain.model.UserProfileModel;

public final class UserTypeViewModel extends LoadingViewModel {
    public final UserRepository profileRepository = new UserRepository();
    public final MutableLiveData<Integer> userTypeLiveData;

    public int userType = -1;

    public UserTypeViewModel() {
        userTypeLiveData = new MutableLiveData<Integer>(-1);
        UserProfileModel userProfileModel = profileRepository.getUserProfile();

        Integer type = userProfileModel != null ? userProfileModel.getUserType() : null;

        // For example a stored type of 3 fails all three checks and falls to the -1 branch, the
        // same as a null profile.
        if (type != null && type == 0) {
            userType = type;
            userTypeLiveData.setValue(type);
        } else if (type != null && type == 1) {
            userType = type;
            userTypeLiveData.setValue(type);
        } else if (type != null && type == 2) {
            userType = type;
            userTypeLiveData.setValue(type);
        } else {
            userType = -1;
            userTypeLiveData.setValue(-1);
        }

    }

    public final SingleLiveEvent<Result<Object>> events = new SingleLiveEvent<>();

}
