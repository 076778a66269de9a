/*
 * Holds the credits screen state: two repositories, three LiveData streams of Result events for
 * pending, success and failure, and the last app bar offset, which CreditsOffsetListener writes.
 */
package app.credits;

import androidx.lifecycle.MutableLiveData;

import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.Result;
import credits.CreditsRepository;
import app.referral2.ReferralRepository;

public final class CreditsViewModel extends LoadingViewModel {

    public final CreditsRepository repository = new CreditsRepository();
    public final ReferralRepository store = new ReferralRepository();

    public final MutableLiveData<Result<Object>> pendingEvents = new MutableLiveData<>();

    public final MutableLiveData<Result<Object>> successEvents = new MutableLiveData<>();

    public final MutableLiveData<Result<Object>> failureEvents = new MutableLiveData<>();

    /**
     * Raw-typed aliases to the same three LiveData objects above, so a value posted through one
     * name is seen through the other.
     */
    public final MutableLiveData pending = this.pendingEvents;
    public final MutableLiveData success = this.successEvents;
    public final MutableLiveData failure = this.failureEvents;

    /**
     * Starts at zero and is set by the offset listener, not by this class.
     */
    public int verticalOffset;
}
