package callbacks

import app.global.LogoutFailureCallback
import com.google.android.gms.tasks.OnFailureListener

/**
 * Runs the failure callback when a task fails.
 */
class FailureListener(
    val failCallback: LogoutFailureCallback
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        // The exception is discarded, so the callback cannot tell which failure occurred.
        failCallback.invoke()
    }
}
