/*
 * Holds the notification settings screen's state: the profile read once from a new UserRepository
 * when the view model is built, and one LiveData per switch for the result of its change. Each
 * toggle method only starts the matching update function in a new coroutine on viewModelScope, so
 * the work stops when the view model is cleared. Nothing orders or cancels an earlier toggle when
 * another arrives.
 */
package app.notifysettings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.clicklisteners.Result
import app.user2.UserRepository
import com.brirevio.nomad.mobile.android.domain.model.UserProfileModel
import kotlinx.coroutines.launch

/**
 * Notification preferences: the stored profile the switches start from, and the result of each
 * change (the aliases are the same objects).
 */
class NotificationsViewModel : ViewModel() {
    val repository = UserRepository()

    val underlyingModel = MutableLiveData<UserProfileModel?>()

    val subscribeFeedSwitch = MutableLiveData<Result<Any?>>()
    val subscribeResult = subscribeFeedSwitch

    val dataNotificationSwitch = MutableLiveData<Result<Any?>>()
    val pushResult = dataNotificationSwitch

    val promotionNotificationSwitch = MutableLiveData<Result<Any?>>()
    val promotionResult = promotionNotificationSwitch

    init {
        // Read synchronously during construction, so an observer attached later gets the stored
        // profile, or null, before any switch is changed.
        underlyingModel.value = repository.getUserProfile()
    }

    fun onMarketingUpdate(enabled: Boolean) {
        viewModelScope.launch { updateSubscribeToFeedProfile(enabled) }
    }

    fun toggleDataNotification(enabled: Boolean) {
        viewModelScope.launch { updateDataNotificationSwitch(enabled) }
    }

    fun togglePromotionNotification(enabled: Boolean) {
        viewModelScope.launch { updatePromotionNotificationSwitch(enabled) }
    }
}
