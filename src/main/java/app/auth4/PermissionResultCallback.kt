/*
 * Handles the result of a multi-permission request. It treats the request as granted only when
 * every permission in the manager's required list maps to true. It then runs the manager's granted
 * or denied callback, but only while the fragment is visible. On denial it also shows the
 * manager's denial info, if any, in a dialog.
 */
package app.auth4

import androidx.activity.result.ActivityResultCallback
import app.clicklisteners.BaseFragment
import app.clicklisteners.BaseFragment.Companion.createDialog
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.manager.PermissionManager

class PermissionResultCallback(private val manager: PermissionManager) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        var granted = true
        manager.requiredPermissions.forEach {
            // A permission missing from the result counts as denied, because null is not true. For
            // example, {CAMERA=true} with CAMERA and MICROPHONE required is a denial.
            if (result[it] != true) {
                granted = false
                return@forEach
            }
        }

        if (granted) {
            if (manager.fragment.isVisible) {
                manager.onGranted?.invoke()
            }
        } else {
            // The dialog appears whenever denialInfo is non-null, even when the fragment is not
            // visible. The cast throws if the fragment is not a BaseFragment.
            manager.denialInfo?.apply {
                (manager.fragment as BaseFragment<*>).createDialog(title, content, null, R.string.common_ok, null)
            }

            if (manager.fragment.isVisible) {
                manager.onDenied?.invoke()
            }
        }
    }
}
