/*
 * Runs runtime permission requests for a fragment. onCreate registers a launcher for several
 * permissions at once. requestPermissions then does one of three things: it reports a set that is
 * already granted, shows a rationale dialog, or launches the system request. Each call overwrites
 * the shared fields for the required permissions, the callbacks and the denial info, so only the
 * latest request's values are held. PermissionResultCallback is handed this manager for the
 * results.
 */
package com.brirevio.nomad.mobile.android.manager

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.auth4.PermissionResultCallback
import app.nav.args.OpenPictureSelectorAction
import app.nav.args.OpenPictureSupporterAction
import com.brirevio.nomad.mobile.android.business.travel.detail.UserSayAddFragment
import androidx.core.content.ContextCompat
import app.clicklisteners.BaseFragment
import app.clicklisteners.BaseFragment.Companion.createDialog
import app.util.AppContextHolder
import com.brirevio.nomad.mobile.android.R

class PermissionManager(val fragment: Fragment) : DefaultLifecycleObserver {
    data class RationaleInfo(val title: String, val content: String? = null)
    data class DenialInfo(val title: String, val content: String?)

    /**
     * Set to writePermission when one is given, otherwise to the requested permissions; each
     * request replaces it.
     */
    var requiredPermissions: Array<String> = emptyArray()
    var onGranted: (() -> Unit)? = null
    var onDenied: (() -> Unit)? = null

    var denialInfo: DenialInfo? = null

    /**
     * Null until onCreate, so any launch attempted before then is skipped by the safe calls.
     */
    var permissionLauncher: ActivityResultLauncher<Array<String>>? = null

    /**
     * AndroidX requires registerForActivityResult before the fragment is started, so the launcher
     * is created in this lifecycle callback rather than when a request is made.
     */
    override fun onCreate(owner: LifecycleOwner) {
        val activityResultContract = ActivityResultContracts.RequestMultiplePermissions()
        val callback = PermissionResultCallback(this)

        permissionLauncher = fragment.registerForActivityResult(activityResultContract, callback);
    }

    /**
     * Checks against the application context; an empty array yields true, so an empty request goes
     * straight to the granted path.
     */
    fun hasAllPermissions(permissions: Array<String>): Boolean =
        permissions.all {
            ContextCompat.checkSelfPermission(AppContextHolder.context, it) == PackageManager.PERMISSION_GRANTED
        }

    fun requestPermissions(
        permissions: Array<String>,
        writePermission: Array<String>? = null,
        onGranted: (() -> Unit)? = null,
        onDenied: (() -> Unit)? = null,
        rationaleInfo: RationaleInfo? = null,
        denialInfo: DenialInfo? = null,
        dismissOnBack: Boolean = true
    ) {
        val manager = this
        manager.requiredPermissions = writePermission ?: permissions
        manager.onGranted = onGranted
        manager.onDenied = onDenied

        manager.denialInfo = denialInfo

        val hasRecordAudioPermission = hasAllPermissions(permissions)
        val fragment = manager.fragment

        if (!hasRecordAudioPermission) {
            // Show a rationale dialog first if the system asks for one, otherwise request directly
            for (permission in permissions) {
                // Only the first permission that needs a rationale opens the dialog. The return
                // skips the direct launch, which then comes from the dialog's allow button.
                // Without rationaleInfo the loop never stops early. The cast requires the fragment
                // to be a BaseFragment.
                if (fragment.shouldShowRequestPermissionRationale(permission) && rationaleInfo != null) {
                    (fragment as BaseFragment<*>).createDialog(
                        title = rationaleInfo.title, message = rationaleInfo.content,
                        positiveTextRes = R.string.sms_conversation_allow,
                        negativeTextRes = R.string.sms_conversation_not_allowed,
                        onPositiveClick = PermissionRequestAction(manager, permissions),
                        onNegativeClick = ShowIfVisibleAction(manager, onDenied), isCancelable = dismissOnBack
                    )
                    return
                }
            }
            manager.permissionLauncher?.launch(permissions)
        } else {
            // When everything is already granted, onGranted runs only if the fragment is visible;
            // otherwise nothing is called, not even onDenied.
            if (fragment.isVisible) {
                onGranted?.invoke()
            }
        }
    }

    /**
     * Read access to the photos (images alone from Android 13); once granted, the picker opens on
     * the device's photos.
     */
    fun requestGalleryPermission(fragment: UserSayAddFragment) {
        val permission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
            else Manifest.permission.READ_EXTERNAL_STORAGE
        requestPermissions(arrayOf(permission), onGranted = OpenPictureSupporterAction(fragment))
    }

    /** The camera; once granted, the picker opens its camera. */
    fun requestCameraPermission(fragment: UserSayAddFragment) {
        requestPermissions(arrayOf(Manifest.permission.CAMERA), onGranted = OpenPictureSelectorAction(fragment))
    }
}
