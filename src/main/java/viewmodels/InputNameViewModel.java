package viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavDirections;

import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.SingleLiveEvent;
import app.signup.ActionInputNameFragmentToSignUpWithEmailFragment;

/**
 * The name page that starts an e-mail sign-up: first and last name and the "keep me updated"
 * consent, handed on to the e-mail and password page.
 */
public final class InputNameViewModel extends LoadingViewModel {
    /**
     * The address the sign-up is for; the name page comes before it is typed, so it starts empty.
     */
    public String email = "";
    public String firstName = "";
    public String lastName = "";
    /**
     * Newsletter consent; unticked until the user ticks it.
     */
    public boolean keepMeChecked = false;
    /**
     * Next stays off until both names are filled in.
     */
    public final MutableLiveData<Boolean> isNextEnabled = new MutableLiveData<>(false);
    public final SingleLiveEvent<NavDirections> nextOnBoard = new SingleLiveEvent<>();

    /**
     * Next step of the sign-up: the e-mail and password page with the name and consent.
     */
    public final void requestNextOnBoard() {
        nextOnBoard.setValue(new ActionInputNameFragmentToSignUpWithEmailFragment(firstName, lastName, keepMeChecked));
    }
}
