/*
 * Passes the location given to this callback, which may be null, straight to the coroutine
 * suspended on the held continuation.
 */
package app.auth4

import android.location.Location
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class LastLocationSuccessCallback(
    private val continuation: CancellableContinuation<Location?>
) : Function1<Location?, Unit> {

    override fun invoke(location: Location?) {
        continuation.resume(location)
    }
}
