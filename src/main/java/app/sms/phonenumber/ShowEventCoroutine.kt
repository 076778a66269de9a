/*
 * After a short delay, shows the action error only if the fragment is still visible.
 */
package app.sms.phonenumber

import app.error.ActionResult
import kotlinx.coroutines.delay

suspend fun showEvent(fragment: PhoneNumberFragment, it: ActionResult) {
    delay(10L)
    if (fragment.isVisible) {
        fragment.showActionError(it)
    }
}
