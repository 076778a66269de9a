package app.onboard.welcome;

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
     * How the user signed in last time (1 e-mail, 2 Google, 3 Facebook); zero when never.
     */
    public int lastLoginType = 0;
    public final MutableLiveData<Boolean> booleanLiveData = new MutableLiveData<>();
    /**
     * Each public field is the same object as the typed field above it.
     */
    public final MutableLiveData<Boolean> booleanLiveDataPublic = this.booleanLiveData;
    public final MutableLiveData<Result<Object>> eventLiveData = new MutableLiveData<>();
    public final MutableLiveData<Result<Object>> eventLiveDataPublic = this.eventLiveData;
    public final SingleLiveEvent<Boolean> booleanEvent = new SingleLiveEvent();
    public final SingleLiveEvent<Boolean> booleanEventPublic = this.booleanEvent;

    public WelcomeViewModel() {
        // launch the login info coroutine
        LoginInfoContinuationKt.loadLoginInfo(this);
    }

    /**
     * The link under the page's button switches between sign-in and sign-up.
     */
    public final void toggleAuthMode() {
        booleanLiveData.setValue(!Boolean.TRUE.equals(booleanLiveData.getValue()));
    }
}
