/*
 * State for the phone number selection screen, added to the loading flag from LoadingViewModel.
 * One-shot events carry the result, the selected grouped number, the number list and refresh
 * requests.
 */
package app.phonenumber.select;

import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.Result;
import app.clicklisteners.SingleLiveEvent;

import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberModel;

import java.util.List;

import kotlin.Unit;

public final class PhoneNumberViewModel extends LoadingViewModel {
    public boolean selectionEnabled;
    public final SingleLiveEvent<Result<Object>> result = new SingleLiveEvent<>();
    /**
     * Each field ending in Data is the same event object as the field above it, exposed with a raw
     * type.
     */
    public final SingleLiveEvent resultData = result;
    public final SingleLiveEvent<GroupedPhoneNumberModel> selectedNumber = new SingleLiveEvent<>();
    public final SingleLiveEvent selectedNumberData = selectedNumber;
    public final SingleLiveEvent<List<GroupedPhoneNumberModel>> numbers = new SingleLiveEvent<>();
    public final SingleLiveEvent numbersData = numbers;
    public final SingleLiveEvent<Unit> refresh = new SingleLiveEvent<>();
    public final SingleLiveEvent refreshData = refresh;
}
