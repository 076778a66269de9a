package com.brirevio.nomad.mobile.android.business.profile.account.avatar

import android.Manifest
import android.os.Build
import app.avatar.LaunchPhotoPickerAction

class RequestGalleryPermissionAction(private val fragment: AvatarFragment) : () -> Unit {
    /**
     * Asks for read access to the photos (images alone from Android 13); once granted, the photo
     * picker opens. A refusal leaves the page as it is.
     */
    override fun invoke() {
        val permission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
            else Manifest.permission.READ_EXTERNAL_STORAGE
        fragment.permissionManager.requestPermissions(
            arrayOf(permission),
            onGranted = LaunchPhotoPickerAction(fragment),
        )
    }
}
