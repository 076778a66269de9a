package app.signup;

import androidx.lifecycle.h0_2;

import password.PasswordValidator;

import email.EmailSanitizer;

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
    * The names start as empty strings, not null.
    */
   public String firstName = "";
   public String lastName = "";
   /**
    * emailAvailable and termsAccepted are created without an initial value. The four error flags
    * below start as false.
    */
   public final h0_2<Boolean> emailAvailable = new h0_2<>();
   public final h0_2<Boolean> isEmailError = new h0_2<>(Boolean.valueOf(false));
   public final h0_2<Boolean> isFirstNameError = new h0_2<>(Boolean.valueOf(false));
   public final h0_2<Boolean> isLastNameError = new h0_2<>(Boolean.valueOf(false));
   public final h0_2<Boolean> isPasswordError = new h0_2<>(Boolean.valueOf(false));
   public final h0_2<Boolean> termsAccepted = new h0_2<>();
   public final h0_2<List<String>> errorMessages = new h0_2<>();
   public final SingleLiveEvent<Result<Object>> navigationEvents = new SingleLiveEvent<>();
}
