package com.brirevio.nomad.mobile.android.business.profile.account.avatar

import android.Manifest
import app.avatar.LaunchCameraAction

class RequestCameraPermissionAction(private val fragment: AvatarFragment) : () -> Unit {
    /**
     * Asks for the camera; once granted, the camera opens. A refusal leaves the page as it is.
     */
    override fun invoke() {
        fragment.permissionManager.requestPermissions(
            arrayOf(Manifest.permission.CAMERA),
            onGranted = LaunchCameraAction(fragment),
        )
    }
}
