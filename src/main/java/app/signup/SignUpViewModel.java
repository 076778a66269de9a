/*
 * Holds the state of the sign-up form: validator, sanitizer and repository helpers, the entered
 * e-mail and password, observable error flags, terms and availability state, error messages and
 * one-shot navigation events. None of this code acts on the state. The observable fields are
 * final, while the two strings can be reassigned.
 */
package app.signup;

import androidx.lifecycle.MutableLiveData;

import app.password.PasswordValidator;

import app.email.EmailSanitizer;

import app.user2.UserRepository;

import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.Result;
import app.clicklisteners.SingleLiveEvent;

import java.util.List;

public final class SignUpViewModel extends LoadingViewModel {
   public final PasswordValidator passwordValidator = new PasswordValidator();
   public final EmailSanitizer emailSanitizer = new EmailSanitizer();
   public final UserRepository userRepository = new UserRepository();
   /**
    * The e-mail and password start as empty strings, not null.
    */
   public String email = "";
   public String password = "";
   /**
    * Created without an initial value, so it reads as null until set; the four error flags below
    * start at false instead.
    */
   public final MutableLiveData<Boolean> emailAvailable = new MutableLiveData<>();
   public final MutableLiveData<Boolean> isEmailError = new MutableLiveData<>(Boolean.valueOf(false));
   public final MutableLiveData<Boolean> isFirstNameError = new MutableLiveData<>(Boolean.valueOf(false));
   public final MutableLiveData<Boolean> isLastNameError = new MutableLiveData<>(Boolean.valueOf(false));
   public final MutableLiveData<Boolean> isPasswordError = new MutableLiveData<>(Boolean.valueOf(false));
   public final MutableLiveData<Boolean> termsAccepted = new MutableLiveData<>();
   public final MutableLiveData<List<String>> errorMessages = new MutableLiveData<>();
   public final SingleLiveEvent<Result<Object>> navigationEvents = new SingleLiveEvent<>();
}
