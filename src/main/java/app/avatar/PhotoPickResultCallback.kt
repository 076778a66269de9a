/*
 * Receives the photo picker's Uri and passes an image on to the fragment's uploadAvatar. A null
 * result does nothing. Otherwise the content resolver's MIME type decides: only an image type goes
 * on. That Uri then becomes a UriFileInfo named from the current time and the extension that
 * MimeTypeMap gives for the type.
 */
package app.avatar

import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResultCallback
import app.util.AppContextHolder
import app.util.UriFileInfo
import com.brirevio.nomad.mobile.android.business.profile.account.avatar.AvatarFragment

class PhotoPickResultCallback(
    val fragment: AvatarFragment,
) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(result: Uri?) {
        result?.let {
            uploadPickedPhoto(
                fragment = fragment,
                sourceUri = it,
            )
        }
    }
}

private fun uploadPickedPhoto(
    fragment: AvatarFragment,
    sourceUri: Uri,
) {
    // The resolver is asked for the type here for the check and again below for the extension.
    val mimeType =
        AppContextHolder
            .context.contentResolver
            ?.getType(sourceUri)
    // Only images are uploaded; anything else is ignored.
    if (mimeType == null || !mimeType.startsWith("image", true)) {
        // The prefix test ignores case, so IMAGE/PNG passes, while null or video/mp4 return here
        // with nothing uploaded.
        return
    }
    // The photo is uploaded as picked. For image/jpeg the name becomes "IMG_<millis>.jpg".
    UriFileInfo(
        uri = sourceUri,
        fileName =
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
