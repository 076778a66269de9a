/*
 * View model for editing the user's name. Its constructor builds a UserRepository, seeds the
 * loading flag with false, and launches UpdateNameProfileCoroutine in viewModelScope, which fills
 * userProfile. That work is cancelled with the scope when the view model is cleared. Several
 * fields are second references to the same objects, so observers of either name see the same
 * updates.
 */
package app.profile.update2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.Result;
import app.clicklisteners.SingleLiveEvent;

import com.brirevio.nomad.mobile.android.domain.model.UserProfileModel;

import app.user2.UserRepository;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class UpdateNameViewModel extends LoadingViewModel {
    public String firstName;
    public String lastName;
    public String currentName = "";
    public String originalName;
    /**
     * Same object as loadingState, exposed without its type parameter.
     */
    public final MutableLiveData loading;
    public final SingleLiveEvent eventsView;
    public final MutableLiveData<Boolean> loadingState;
    /**
     * Same object as userProfile.
     */
    public final MutableLiveData userProfileLive;
    public final MutableLiveData<UserProfileModel> userProfile;
    public final SingleLiveEvent<Result<Object>> events;
    public final UserRepository repository;

    public UpdateNameViewModel() {
        UserRepository userRepository = new UserRepository();
        this.repository = userRepository;
        // Starts as false, so observers see a not-loading state before any work runs.
        this.loadingState = new MutableLiveData<>(Boolean.FALSE);
        this.loading = loadingState;
        this.userProfile = new MutableLiveData<>();
        this.userProfileLive = userProfile;
        SingleLiveEvent<Result<Object>> singleLiveEvent = new SingleLiveEvent<>();
        this.events = singleLiveEvent;
        // Same event object as events, under a second name.
        this.eventsView = singleLiveEvent;
        // Load the user profile as soon as the view model is created.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateNameProfileCoroutine(this, null));
    }
}
