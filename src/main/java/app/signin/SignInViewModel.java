/*
 * Holds sign-in form input and UI state: email and password text, both starting empty, plus
 * LiveData for loading, error, button enablement and error messages, and a single-event stream of
 * results. It also keeps one instance each of a password validator, an email sanitizer, a user
 * repository and a push-token repository.
 */
package app.signin;

import androidx.lifecycle.MutableLiveData;

import app.password.PasswordValidator;

import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.Result;
import app.clicklisteners.SingleLiveEvent;

import app.user2.UserRepository;

import app.email.EmailSanitizer;

import notifications.PushTokenRepository;

import java.util.List;

public final class SignInViewModel extends LoadingViewModel {

    public final PasswordValidator cache = new PasswordValidator();

    public final EmailSanitizer validator = new EmailSanitizer();
    public final UserRepository tokenStore = new UserRepository();
    public final PushTokenRepository analytics = new PushTokenRepository();

    public String email = "";

    public String password = "";

    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();

    public final MutableLiveData<Boolean> isError = new MutableLiveData<>();

    /**
     * Starts false, while isLoading and isError hold null until first set.
     */
    public final MutableLiveData<Boolean> isButtonEnabled = new MutableLiveData<>(false);

    public final MutableLiveData<List<String>> errorMessages = new MutableLiveData<>();

    public final SingleLiveEvent<Result<Object>> events = new SingleLiveEvent<>();
}
