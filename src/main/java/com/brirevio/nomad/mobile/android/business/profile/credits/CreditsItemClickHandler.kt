/*
 * On a failed action result, empties the credits fragment's record list, then shows the error
 * through the fragment.
 */
package com.brirevio.nomad.mobile.android.business.profile.credits

import app.error.ActionResult

class CreditsItemClickHandler(
    private val fragment: CreditsFragment
) : (ActionResult) -> Unit {
    override fun invoke(it: ActionResult) {
        fragment.recordAdapter?.updateRecords(emptyList())
        fragment.showError(it)
    }

}
