/*
 * Holds the reset password screen state: the email, verification code and old password passed in,
 * the new and confirm entries, a password validator and a user repository, plus LiveData for
 * validity, success, progress, errors and one-shot navigation and toast events.
 */
package app.onboard.password;

import androidx.lifecycle.MutableLiveData;

import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.Result;
import app.clicklisteners.SingleLiveEvent;

import app.user2.UserRepository;

import app.password.PasswordValidator;

import java.util.List;

public final class ResetPasswordViewModel extends LoadingViewModel {

    public final PasswordValidator disposables = new PasswordValidator();
    public final UserRepository repository = new UserRepository();
    public String oldPassword;
    public String email;
    public String verifyCode;
    /**
     * These start as empty strings, unlike the three fields above, which stay null until assigned.
     */
    public String newPassword = "";
    public String confirmPassword = "";

    /**
     * Only showProgress has an initial value (false). passwordValid, success and errors hold null
     * until first posted.
     */
    public final MutableLiveData<Boolean> passwordValid = new MutableLiveData<>();
    public final MutableLiveData<Boolean> success = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showProgress = new MutableLiveData<>(false);
    public final SingleLiveEvent<Result<Object>> navigateEvents = new SingleLiveEvent<>();
    public final SingleLiveEvent<Result<Object>> toastEvents = new SingleLiveEvent<>();
    public final MutableLiveData<List<String>> errors = new MutableLiveData<>();
}
