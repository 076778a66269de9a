/*
 * Captures a camera photo into a new file named from the current time and reports its URI and
 * name. createIntent must run before parseResult because it sets the shared fields. On API 29 and
 * later it inserts a MediaStore row under DCIM and keeps that row and a resolver; older releases
 * point the camera at a FileProvider URI in the external cache dir.
 */
package app.util

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.FileProvider
import androidx.core.content.contentValuesOf
import app.crash.Logger
import java.io.File

class TakePhotoContract : ActivityResultContract<Unit, UriFileInfo?>() {
    private var photo: UriFileInfo? = null
    private var insertedUri: Uri? = null
    private var resolver: ContentResolver? = null

    override fun createIntent(context: Context, input: Unit): Intent {
        val newPhotoFileName = "IMG_${System.currentTimeMillis()}.jpg"
        var uri: Uri? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = contentValuesOf(
                MediaStore.MediaColumns.DISPLAY_NAME to newPhotoFileName,
                MediaStore.MediaColumns.MIME_TYPE to "image/jpeg",
                MediaStore.MediaColumns.RELATIVE_PATH to Environment.DIRECTORY_DCIM
            )
            uri = context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
            )
            insertedUri = uri
            resolver = context.applicationContext.contentResolver
        } else {
            // The FileProvider authority is the package name itself, so the provider must be
            // declared with that exact authority.
            uri = FileProvider.getUriForFile(
                context,
                context.applicationContext.packageName,
                File(context.externalCacheDir, "/$newPhotoFileName")
            )
        }
        // If insert fails, photo is cleared and the intent carries a null output.
        photo = uri?.let {
            UriFileInfo(it,newPhotoFileName)
        }
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): UriFileInfo? {
        Logger.info("Take photo, resultCode: $resultCode, uri: $photo")
        // On a cancelled or failed capture, the pending MediaStore row is deleted so no empty
        // image entry stays behind. Below API 29, insertedUri stays null and nothing is removed.
        if (resultCode != Activity.RESULT_OK) insertedUri?.let { resolver?.delete(it, null, null) }
        return if (resultCode == Activity.RESULT_OK) photo else null
    }
}
