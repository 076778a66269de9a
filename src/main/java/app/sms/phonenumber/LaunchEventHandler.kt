/*
 * Function object that hands each ActionResult to showEvent in a new coroutine, so invoke returns
 * without waiting for its delay.
 */
package app.sms.phonenumber

import app.error.ActionResult
import app.lifecycle.fragmentScope
import kotlinx.coroutines.launch

class LaunchEventHandler(val fragment: PhoneNumberFragment) : (ActionResult) -> Unit {
    override fun invoke(em: ActionResult) {
        fragment.fragmentScope().launch {
            showEvent(fragment, em)
        }
    }
}
