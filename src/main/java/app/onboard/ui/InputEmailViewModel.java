/*
 * Holds the state of the email-entry screen. This is an email string, a user repository and an
 * email sanitizer. It also holds observable loading, submit-enabled and error values and one-shot
 * result events.
 */
package app.onboard.ui;

import androidx.lifecycle.MutableLiveData;

import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.Result;
import app.clicklisteners.SingleLiveEvent;

import app.user2.UserRepository;

import app.email.EmailSanitizer;

import java.util.List;

public final class InputEmailViewModel extends LoadingViewModel {

    /**
     * Starts as an empty string, not null.
     */
    public String email = "";
    public final UserRepository disposables = new UserRepository();
    public final EmailSanitizer requestState;
    public final MutableLiveData<Boolean> isLoading;
    public final MutableLiveData<Boolean> isSubmitEnabled;
    public final SingleLiveEvent<Result<Object>> events = new SingleLiveEvent();
    public final MutableLiveData<List<String>> errors;

    public InputEmailViewModel() {
        isLoading = new MutableLiveData();
        requestState = new EmailSanitizer();
        // Submit starts disabled with false, while isLoading and errors start with no value, so
        // reading them before anything is set gives null.
        isSubmitEnabled = new MutableLiveData<>(false);
        errors = new MutableLiveData();
    }
}
