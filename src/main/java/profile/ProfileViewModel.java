package profile;

import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.Result;
import app.clicklisteners.SingleLiveEvent;

import app.referral2.ReferralRepository;

import app.user2.UserRepository;

import com.brirevio.nomad.mobile.android.domain.model.UserProfileModel;

import credits.CreditsRepository;

import notifications.PushTokenRepository;

/**
 * Holds the profile screen's profile, referral-info, credits and update events. Each ...LiveData
 * field is the same object as the event declared just above it, so observing either one sees the
 * same values.
 */
public final class ProfileViewModel extends LoadingViewModel {
    public final UserRepository profileRepository = new UserRepository();
    public final ReferralRepository accountRepository = new ReferralRepository();
    public final CreditsRepository settingsRepository = new CreditsRepository();
    public final PushTokenRepository paymentRepository = new PushTokenRepository();

    public final SingleLiveEvent<UserProfileModel> userProfile = new SingleLiveEvent<>();
    public final SingleLiveEvent<UserProfileModel> userProfileLiveData = userProfile;

    public final SingleLiveEvent<Result<Object>> referralInfoEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Result<Object>> referralInfoLiveData = referralInfoEvent;

    public final SingleLiveEvent<Result<Object>> creditsEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Result<Object>> creditsEventLiveData = creditsEvent;

    public final SingleLiveEvent<Result<Object>> updateEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Result<Object>> updateEventLiveData = updateEvent;
}
