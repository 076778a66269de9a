package app.onboard.ui;

import androidx.lifecycle.h0_2;

import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.Result;
import app.clicklisteners.SingleLiveEvent;

import app.user2.UserRepository;

import email.EmailSanitizer;

import java.util.List;

/**
 * Holds the email screen state. email starts empty and isSubmitEnabled starts false, so submit
 * stays off until something sets it.
 */
public final class InputEmailViewModel extends LoadingViewModel {

    public String email = "";
    public final UserRepository disposables = new UserRepository();
    public final EmailSanitizer requestState;
    public final h0_2<Boolean> isLoading;
    public final h0_2<Boolean> isSubmitEnabled;
    public final SingleLiveEvent<Result<Object>> events = new SingleLiveEvent();
    public final h0_2<List<String>> errors;

    public InputEmailViewModel() {
        isLoading = new h0_2();
        requestState = new EmailSanitizer();
        isSubmitEnabled = new h0_2<>(false);
        errors = new h0_2();
    }
}
