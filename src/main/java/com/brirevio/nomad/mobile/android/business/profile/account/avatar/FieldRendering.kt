package com.brirevio.nomad.mobile.android.business.profile.account.avatar

import app.avatar.uploadAvatars
import app.clicklisteners.Result
import app.util.AppContextHolder
import com.brirevio.nomad.mobile.android.domain.model.PrepareUploadRspModel
import com.brirevio.nomad.mobile.shared.remote.dto.UploadImageRequest

class FieldRendering(
    private val result: Result<*>?,
    private val fragment: AvatarFragment
) : () -> Unit {
    /**
     * Sends the chosen photo (the view model's scope) with the fields user/prepare_upload returned
     * to the URL it returned. The photo's address, the URL, a slash, then the "key" field, is kept
     * as selectedAvatarUrl for when the upload succeeds.
     */
    override fun invoke() {
        val target = (result as? Result.Success)?.value as? PrepareUploadRspModel ?: return
        val url = target.url ?: return
        val viewModel = fragment.viewModel
        val fileInfo = viewModel.scope ?: return
        val contentResolver = AppContextHolder.context.contentResolver
        val bytes = contentResolver.openInputStream(fileInfo.uri)?.use { it.readBytes() } ?: return
        viewModel.selectedAvatarUrl = "$url/${target.fields["key"]}"
        fragment.showLoading()
        viewModel.uploadAvatars(
            UploadImageRequest(
                url = url,
                map = target.fields,
                byteArray = bytes,
                imageType = contentResolver.getType(fileInfo.uri) ?: "image/jpeg",
                fileNameWithSuffix = fileInfo.fileName,
            )
        )
    }
}
