/*
 * Routes one activity result to its target according to kind. Kind must match both the target and
 * the result type, because the casts below are not checked against it, and a mismatch throws
 * ClassCastException.
 */
package app.avatar

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.util.UriFileInfo
import com.brirevio.nomad.mobile.android.business.profile.account.avatar.AvatarFragment
import com.brirevio.nomad.mobile.android.manager.LocationServiceManager

class ResultDispatcher(
    val target: Any,
    val kind: Int,
) : ActivityResultCallback<Any> {
    // Kind 0 receives the cropped avatar file, any other kind a location permission result.
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val fragment: AvatarFragment = target as AvatarFragment
                // A null file, with no upload, is the only case this branch skips.
                val fileInfo: UriFileInfo? = result as UriFileInfo?
                if (fileInfo != null) {
                    fragment.uploadAvatar(fileInfo)
                }
            }
            else -> {
                val manager = target as LocationServiceManager
                val activityResult = result as ActivityResult
                // -1 is Activity.RESULT_OK, so the callback gets true only for an OK result. A
                // null callback means nothing is invoked.
                manager.permissionCallback?.invoke(activityResult.resultCode == -1)
            }
        }
    }
}
