/*
 * Keeps the contact-us screen state, namely the chosen category, the selected order and an index.
 * It also holds a UserRepository and a single-shot submitting event, and inherits its loading
 * behaviour from LoadingViewModel.
 */
package app.contactus;

import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.SingleLiveEvent;
import app.user2.UserRepository;

import com.brirevio.nomad.mobile.android.business.profile.help_center.bean.SelectedOrderInfo;

public final class ContactUsViewModel extends LoadingViewModel {
    public String category;
    public SelectedOrderInfo selectedOrderInfo;

    /**
     * Starts at 0 until it is set.
     */
    public int selectedIndex;

    public final UserRepository repository = new UserRepository();

    public final SingleLiveEvent<Boolean> submitting;

    // Same event as submitting, exposed without its type argument.
    public final SingleLiveEvent submittingEvent;

    public ContactUsViewModel() {
        this.submitting = new SingleLiveEvent<>();
        this.submittingEvent = this.submitting;
    }
}
