/*
 * Holds the state of the profile edit screen. On creation it loads the stored profile into
 * profileState. It keeps a picked date and a numeric value next to their original values, so
 * callers can recompute the changed flag. An update request toggles the loading state around the
 * repository call and publishes its result once through eventsState.
 */
package app.profile.update

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.clicklisteners.LoadingViewModel
import app.clicklisteners.Result
import app.clicklisteners.SingleLiveEvent
import app.user2.UserRepository
import com.brirevio.nomad.mobile.android.domain.model.UserProfileModel
import com.brirevio.nomad.mobile.shared.remote.dto.UpdateProfileRequest
import kotlinx.coroutines.launch
import java.util.Calendar

class UpdateCommonProfileViewModel : LoadingViewModel() {
    private val repository = UserRepository()
    val changed = MutableLiveData(false)
    private val profile = MutableLiveData<UserProfileModel>()
    val profileState = profile
    private val events = SingleLiveEvent<Result<Any?>>()
    val eventsState = events
    private val loadingData = MutableLiveData<Boolean>()
    val loadingState = loadingData
    var dateText = ""
    var selectedMillis: Long? = null
    var selectedCalendar: Calendar? = null
    var formattedValue: String? = null
    var initialValue: Int? = null
    var originalDate: String? = null

    var currentValue : Int? = null
    var displayText : String = ""

    /**
     * Only currentValue is compared with initialValue here, and a null currentValue always counts
     * as unchanged; the date fields are compared in ProfileDateSetListener instead.
     */
    fun checkChanged() {
        changed.value = currentValue != null && currentValue != initialValue
    }

    init {
        // Publishes the stored profile.
        viewModelScope.launch {
            profile.value = repository.getUserProfile()
        }
    }

    fun updateUserProfile(param: UpdateProfileRequest) {
        viewModelScope.launch {
            showLoading()
            // The result is posted only after the loading indicator has been told to hide.
            val result = repository.updateUserProfile(param)
            hideLoadingDelayed()
            events.value = result
        }
    }
}
