/*
 * Holds the state of the update-password screen: a user repository, a password validator, a
 * loading flag that starts as false, the current email, and one-shot navigation and message
 * events. Each public alias field refers to the same object as its mutable counterpart, so a value
 * posted to one is seen through the other.
 */
package app.password;

import androidx.lifecycle.MutableLiveData;


import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.Result;
import app.clicklisteners.SingleLiveEvent;

import app.user2.UserRepository;

public final class UpdatePasswordViewModel extends LoadingViewModel {

    public final UserRepository events = new UserRepository();
    public final PasswordValidator formState = new PasswordValidator();
    public final MutableLiveData<Boolean> mutableLoading = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData loading10 = this.mutableLoading;
    public String email = "";
    public final SingleLiveEvent<Result<Object>> mutableNavigation = new SingleLiveEvent<>();
    public final SingleLiveEvent navigation = mutableNavigation;

    public final SingleLiveEvent<Result<Object>> mutableMessages = new SingleLiveEvent<>();
    public final SingleLiveEvent messages = mutableMessages;
}
