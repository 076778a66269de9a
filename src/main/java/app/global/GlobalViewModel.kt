package app.global

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.clicklisteners.LoadingViewModel
import app.user2.UserRepository
import kotlinx.coroutines.launch

/**
 * State the activity's screens share: the link waiting to be routed, whether a user is signed in,
 * and what a link asks the Shop and SMS tabs to show.
 */
class GlobalViewModel : LoadingViewModel() {
    private val mutableDeepLink = MutableLiveData<Uri?>()
    val deepLink: LiveData<Uri?> = mutableDeepLink

    /** The Shop tab's list a link asks for: 1 single countries, 2 regions; null once cleared. */
    val mutableStatus = MutableLiveData<Int?>()

    /** The SMS page a link asks for, by class name. */
    val mutableMessage = MutableLiveData<String>()

    private var accessKey: String? = null

    init {
        viewModelScope.launch { accessKey = UserRepository().getAccessToken() }
    }

    /** A link the app was opened with or received while running; a null one is ignored. */
    fun onReceivedLink2(uri: Uri?) {
        uri?.let { mutableDeepLink.value = it }
    }

    /** Sets the waiting link, or clears it with null. */
    fun setDeepLink(uri: Uri?) {
        mutableDeepLink.value = uri
    }

    /** True while a user is signed in. */
    fun isLoggedIn(): Boolean = accessKey != null

    fun setAccessKey(key: String?) {
        accessKey = key
    }

    fun logout() {
        accessKey = null
        viewModelScope.launch { UserRepository().clear() }
    }
}
