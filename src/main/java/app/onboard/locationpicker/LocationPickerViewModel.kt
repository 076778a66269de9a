/*
 * Holds the location picker's state and exposes its results as observable events: the grouped
 * list, the area fetch failure, the looked-up location and the profile update. Each action
 * launches a top-level suspend function in the view model scope and passes this instance, so that
 * function can read and write these fields. These coroutines are cancelled when the view model is
 * cleared.
 */
package app.onboard.locationpicker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.clicklisteners.LoadingViewModel
import app.clicklisteners.Result
import app.clicklisteners.SingleLiveEvent
import app.location.LocationPickerItem
import app.user2.UserRepository
import com.brirevio.nomad.mobile.android.domain.model.AreaStateModel
import com.brirevio.nomad.mobile.shared.remote.dto.UpdateProfileRequest
import com.brirevio.nomad.mobile.android.manager.LocationServiceManager
import kotlinx.coroutines.launch

class LocationPickerViewModel : LoadingViewModel() {

    /**
     * True while the list shows states; getAreaData uses it to choose which list to rebuild on
     * search.
     */
    var showingStates = false
    var pendingCountry: String? = null
    /**
     * Holds the states last shown: showState refills it and showCountry clears it, so a search can
     * re-filter them.
     */
    val stateItems = mutableListOf<AreaStateModel>()
    var pendingRequestId = 0

    val repository = UserRepository()

    val mutableSearchText = MutableLiveData<String>()
    val searchText: LiveData<String> = mutableSearchText

    val mutableListItems = SingleLiveEvent<List<LocationPickerItem>>()
    val listItems: SingleLiveEvent<List<LocationPickerItem>> = mutableListItems

    val mutableUpdateResult = SingleLiveEvent<Result<Any?>>()
    val updateResult: SingleLiveEvent<Result<Any?>> = mutableUpdateResult

    val mutableLocation = SingleLiveEvent<Result<Any?>>()
    val location: SingleLiveEvent<Result<Any?>> = mutableLocation

    val mutableProfileUpdate = SingleLiveEvent<Result<Any?>>()
    val profileUpdate: SingleLiveEvent<Result<Any?>> = mutableProfileUpdate


    fun getAreaData(searchText: String?) {
        viewModelScope.launch { getAreaData(this@LocationPickerViewModel, searchText) }
    }

    fun showCountry(searchText: String?) {
        viewModelScope.launch { showCountry(this@LocationPickerViewModel, searchText) }
    }

    fun showState(states: List<AreaStateModel>) {
        // No search text is passed, so the full state list is shown.
        viewModelScope.launch { showState(this@LocationPickerViewModel, states, null) }
    }

    fun getLocation(locationServiceManager: LocationServiceManager) {
        viewModelScope.launch { getLocation(locationServiceManager, this@LocationPickerViewModel) }
    }

    /** The search field's text; its observer loads the matching list. */
    fun searchText(text: String) {
        mutableSearchText.value = text
    }

    fun clearSearchText() {
        mutableSearchText.value = ""
    }

    fun updateUserLocationProfile(place: String?) {
        viewModelScope.launch {
            val request = UpdateProfileRequest(
                location = place
            )
            mutableProfileUpdate.value = repository.updateUserProfile(request)
        }
    }
}
