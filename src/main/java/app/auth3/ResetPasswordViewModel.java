package app.auth3;

import androidx.lifecycle.MutableLiveData;

import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.Result;
import app.clicklisteners.SingleLiveEvent;
import notifications.PushTokenRepository;
import app.gotrue.GoTrueRepository;

/**
 * State for the reset-password screen. flowType starts as "reset_password", the message strings
 * start empty rather than null, and email, password and verifyCode start null.
 */
public final class ResetPasswordViewModel extends LoadingViewModel {
    public String email;
    public String password;
    public String verifyCode;
    public final GoTrueRepository compositeDisposable = new GoTrueRepository();
    public final PushTokenRepository disposables = new PushTokenRepository();
    public String flowType = "reset_password";
    public String errorMessage = "";
    public String message = "";
    public boolean isVisible = true;
    public final MutableLiveData<Integer> resultCode = new MutableLiveData<>();
    public final SingleLiveEvent<Result<Object>> navigationEvents = new SingleLiveEvent<>();
    public final SingleLiveEvent<Result<Object>> messageEvents = new SingleLiveEvent<>();
    /**
     * Same object as messageEvents, not a copy, so observing either sees identical events.
     */
    public final SingleLiveEvent messageEventsView = messageEvents;
    public final SingleLiveEvent<Result<Object>> toastEvents = new SingleLiveEvent<>();
    public final SingleLiveEvent<Result<Object>> dialogEvents = new SingleLiveEvent<>();
}
