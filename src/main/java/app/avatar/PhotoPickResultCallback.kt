package app.avatar

import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResultCallback
import app.crash.Logger
import app.util.AppContextHolder
import app.util.UriFileInfo
import com.brirevio.nomad.mobile.android.business.profile.account.avatar.AvatarFragment

class PhotoPickResultCallback(
    val fragment: AvatarFragment,
) : ActivityResultCallback<Uri> {
    /**
     * A null result, meaning nothing was picked, does nothing.
     */
    override fun onActivityResult(result: Uri?) {
        result?.let {
            launchPhotoCrop(
                fragment = fragment,
                sourceUri = it,
            )
        }
    }
}

private fun launchPhotoCrop(
    fragment: AvatarFragment,
    sourceUri: Uri,
) {
    val mimeType =
        AppContextHolder
            .context.contentResolver
            ?.getType(sourceUri)
    // Only images are cropped; anything else is ignored.
    if (mimeType == null || !mimeType.startsWith("image", true)) {
        return
    }
    // If the crop launcher throws, the uncropped source is uploaded instead. For image/jpeg the
    // name becomes "IMG_<millis>.jpg".
    try {
        fragment
            .cropImageLauncher
            .launch(sourceUri, null)
    } catch (e: Exception) {
        Logger.error(
            "launch photo crop exception:" + e.localizedMessage,
        )
        UriFileInfo(
            uri = sourceUri,
            name =
                "IMG_${System.currentTimeMillis()}" +
                    ".${
                        MimeTypeMap
                            .getSingleton()
                            .getExtensionFromMimeType(
                                AppContextHolder
                                    .context
                                    .contentResolver
                                    .getType(sourceUri),
                            )
                    }",
        ).let {
            fragment.uploadAvatar(it)
        }
    }
}
