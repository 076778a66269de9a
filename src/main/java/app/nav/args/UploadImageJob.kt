/*
 * Uploads an image; on success the url joined to the request's "key" entry is added to
 * selectedItems, otherwise items are refreshed, and loading takes the success flag.
 */
package app.nav.args

import com.brirevio.nomad.mobile.shared.remote.dto.UploadImageRequest

suspend fun UserSayAddViewModel.uploadImage(uploadImageRequest: UploadImageRequest) {
    val uploadSucceed = userRepository.api.value.uploadImage(uploadImageRequest)
    if (uploadSucceed) {
        selectedItems.add("${uploadImageRequest.url}/${uploadImageRequest.map["key"]}")
    } else {
        refreshItems()
    }
    loading.value = uploadSucceed
}
