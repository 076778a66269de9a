package app.nav.args

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.clicklisteners.LoadingViewModel
import app.clicklisteners.Result
import app.clicklisteners.SingleLiveEvent
import app.questionnaire.remote.TravelRepository
import app.user2.UserRepository
import app.util.AppContextHolder
import app.util.UriFileInfo
import com.brirevio.nomad.mobile.android.domain.model.PrepareUploadRspModel
import com.brirevio.nomad.mobile.shared.remote.dto.UploadImageRequest
import kotlinx.coroutines.launch

/**
 * The photos of the user-say add page: the picked photos (with a trailing empty placeholder while
 * there is room), the addresses of those already uploaded, and the upload steps (prepare, then
 * send the photo to the returned URL).
 */
class UserSayAddViewModel : LoadingViewModel() {
    val repository = TravelRepository()
    val userRepository = UserRepository()

    val photos = ArrayList<UriFileInfo>()
    /** The same list as photos under the name the page reads. */
    val items: ArrayList<UriFileInfo> = photos
    val selectedItems = ArrayList<String>()

    val mutableResult = SingleLiveEvent<Result<Any?>?>()
    val result: SingleLiveEvent<Result<Any?>?> = mutableResult

    /**
     * Outcome of each photo upload (true: sent). The base class's loading drives the button.
     */
    val loading = SingleLiveEvent<Boolean>()

    val pictureSelectorLanguage = MutableLiveData<Int>()
    /** The selector language under the name the picker actions read. */
    val count: MutableLiveData<Int> = pictureSelectorLanguage

    fun getPictureLanguage() {
        viewModelScope.launch { getPictureSelectorLanguage() }
    }

    /** Prepares the next photo not yet uploaded; photos go one at a time, in order. */
    fun uploadPhotos() {
        val photo = photos.filter { it.uri.toString().isNotEmpty() }.getOrNull(selectedItems.size) ?: return
        viewModelScope.launch { prepareUploadPhotos(photo.fileName) }
    }

    /** Sends the next photo with the fields and URL its prepare step returned. */
    fun addSelectedItem(result: Result<Any?>?) {
        val target = (result as? Result.Success)?.value as? PrepareUploadRspModel ?: return
        val url = target.url ?: return
        val photo = photos.filter { it.uri.toString().isNotEmpty() }.getOrNull(selectedItems.size) ?: return
        val contentResolver = AppContextHolder.context.contentResolver
        val bytes = contentResolver.openInputStream(photo.uri)?.use { it.readBytes() } ?: return
        viewModelScope.launch {
            uploadImage(
                UploadImageRequest(url, target.fields, bytes, contentResolver.getType(photo.uri) ?: "image/jpeg", photo.fileName)
            )
            if (loading.value == true) uploadPhotos()
        }
    }

    /** A failed step starts the uploads over on the next send. */
    fun refreshItems() {
        selectedItems.clear()
    }

    fun resetResult() {
        mutableResult.value = null
    }
}
