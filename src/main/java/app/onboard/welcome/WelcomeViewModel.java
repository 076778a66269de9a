package app.onboard.welcome;

import androidx.activity.s_2;
import androidx.lifecycle.MutableLiveData;

import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.Result;
import app.clicklisteners.SingleLiveEvent;
import notifications.PushTokenRepository;
import app.user2.UserRepository;

public final class WelcomeViewModel extends LoadingViewModel {
    public final UserRepository eventBus = new UserRepository();
    public final PushTokenRepository actionQueue = new PushTokenRepository();
    /**
     * Starts at zero for each new view model.
     */
    public int counter = 0;
    public final MutableLiveData<Boolean> booleanLiveData = new MutableLiveData<>();
    /**
     * Each public field is the same object as the typed field above it.
     */
    public final MutableLiveData booleanLiveDataPublic = this.booleanLiveData;
    public final MutableLiveData<Result<Object>> eventLiveData = new MutableLiveData<>();
    public final MutableLiveData eventLiveDataPublic = this.eventLiveData;
    public final SingleLiveEvent<Boolean> booleanEvent = new SingleLiveEvent();
    public final SingleLiveEvent booleanEventPublic = this.booleanEvent;

    public WelcomeViewModel() {
        // launch the login info coroutine
        ty.g_2.b(s_2.r(this), null, null, new LoginInfoContinuation(this, null), 3);
    }
}
