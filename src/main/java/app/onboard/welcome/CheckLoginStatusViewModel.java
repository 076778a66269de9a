package app.onboard.welcome;

import androidx.lifecycle.h0_2;

import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.Result;
import app.user2.UserRepository;

public final class CheckLoginStatusViewModel extends LoadingViewModel {
    public final UserRepository eventBus;

    /**
     * eventLiveDataPublic is this same object, exposed without its type argument.
     */
    public final h0_2<Result<Object>> eventLiveData;
    public final h0_2 eventLiveDataPublic;

    public CheckLoginStatusViewModel() {
        eventBus = new UserRepository();

        eventLiveData = new h0_2<>();
        eventLiveDataPublic = eventLiveData;
    }
}
