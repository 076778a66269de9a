/*
 * Resumes the waiting coroutine with null after logging the failure text, so a failed
 * current-location lookup yields no location instead of an exception.
 */
package app.auth4

import android.location.Location
import app.crash.logError
import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class CurrentLocationFailureListener(
    private val continuation: CancellableContinuation<Location?>
) : OnFailureListener {

    override fun onFailure(e: Exception) {
        ("get current location exception:" + e.localizedMessage).logError()
        continuation.resume(null)
    }
}
