/*
 * Owns a UserRepository and one result LiveData, and answers the login-status question by asking
 * the repository's local data source.
 */
package app.onboard.welcome;

import androidx.lifecycle.MutableLiveData;

import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.Result;
import app.user2.UserRepository;

public final class CheckLoginStatusViewModel extends LoadingViewModel {
    public final UserRepository eventBus;

    public final MutableLiveData<Result<Object>> eventLiveData;
    public final MutableLiveData<Result<Object>> eventLiveDataPublic;

    public CheckLoginStatusViewModel() {
        eventBus = new UserRepository();

        eventLiveData = new MutableLiveData<>();
        // The public field refers to the same MutableLiveData instance, not a separate copy.
        eventLiveDataPublic = eventLiveData;
    }

    /**
     * True once the signed-in user's profile has been loaded in this session.
     */
    public final boolean hasSyncedLoginStatus() {
        return eventBus.localDataSource.isLoggingIn();
    }
}
