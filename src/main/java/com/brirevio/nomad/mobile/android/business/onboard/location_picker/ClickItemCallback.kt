/*
 * Forwards any ActionResult it receives, unchanged, to the fragment's showError.
 */
package com.brirevio.nomad.mobile.android.business.onboard.location_picker

import app.error.ActionResult

class ClickItemCallback(
    private val fragment: LocationPickerFragment):Function1<ActionResult,Unit> {
    override fun invoke(p0: ActionResult) {
        fragment.showError(p0)
    }
}
