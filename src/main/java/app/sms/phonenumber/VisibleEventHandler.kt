/*
 * Function object that shows an action error immediately, but only while the fragment is visible.
 */
package app.sms.phonenumber

import app.error.ActionResult

class VisibleEventHandler(val fragment: PhoneNumberFragment) : (ActionResult) -> Unit {
    override fun invoke(it: ActionResult) {
        if (fragment.isVisible) {
            fragment.showActionError(it)
        }
    }
}
