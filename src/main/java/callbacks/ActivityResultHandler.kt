package callbacks

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.brirevio.nomad.mobile.android.business.onboard.social_sign_in.GoogleSignInProcessor
import zendesk.messaging.android.internal.permissions.RuntimePermission

/**
 * Activity result callback that passes the result either to the Google sign-in processor
 * (kind 0) or to the runtime permission handler.
 */
class ActivityResultHandler(
    val target: Any,
    val kind: Int
) : ActivityResultCallback<Any> {
    /**
     * Any kind other than 0 is treated as a permission result, so target and result must match the
     * kind or the casts throw ClassCastException.
     */
    override fun onActivityResult(result: Any) {
        when (kind) {
            0 -> {
                val processor = target as GoogleSignInProcessor
                val activityResult = result as ActivityResult
                // When accountCallback is null, the sign-in result is dropped without any other
                // handling.
                processor.accountCallback?.invoke(activityResult)
            }
            else -> {
                RuntimePermission.c(target as RuntimePermission, result as Map<*, *>)
            }
        }
    }
}
