/*
 * Runs updateRemindStatus on the Default dispatcher, suspending the caller until it finishes.
 */
package app.shop

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateRemindStatusCoroutine {
    suspend operator fun invoke() {
        withContext(Dispatchers.Default) {
            app.util.updateRemindStatus()
        }
    }
}
