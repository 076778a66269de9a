/*
 * Holds the input state and event channels for the verification-code screen. It has no methods of
 * its own, so whoever owns the view model sets its fields, and observers subscribe to the LiveData
 * and single-shot event fields.
 */
package app.auth3;

import androidx.lifecycle.MutableLiveData;

import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.Result;
import app.clicklisteners.SingleLiveEvent;
import notifications.PushTokenRepository;
import app.user2.UserRepository;

/**
 * State for the verification-code screen. flowType starts as "reset_password", email and the
 * typed code start empty rather than null, and password, firstName and lastName start null.
 */
public final class ResetPasswordViewModel extends LoadingViewModel {
    public String password;
    public String firstName;
    public String lastName;
    /**
     * Both repositories are created eagerly with each view model instance, so each instance gets
     * its own pair.
     */
    public final UserRepository compositeDisposable = new UserRepository();
    public final PushTokenRepository disposables = new PushTokenRepository();
    public String flowType = "reset_password";
    public String email = "";
    public String verifyCode = "";
    /**
     * Defaults to true, which matches the value VerifyCodeFragmentArgs.fromBundle stores when
     * isSubscribeFeed is absent.
     */
    public boolean isSubscribeFeed = true;
    public final MutableLiveData<Integer> resultCode = new MutableLiveData<>();
    public final SingleLiveEvent<Result<Object>> navigationEvents = new SingleLiveEvent<>();
    public final SingleLiveEvent<Result<Object>> messageEvents = new SingleLiveEvent<>();
    /**
     * This is the same object as messageEvents, not a separate channel, so posting to either name
     * reaches observers of both.
     */
    public final SingleLiveEvent<Result<Object>> messageEventsView = messageEvents;
    public final SingleLiveEvent<Result<Object>> toastEvents = new SingleLiveEvent<>();
    public final SingleLiveEvent<Result<Object>> dialogEvents = new SingleLiveEvent<>();
}
