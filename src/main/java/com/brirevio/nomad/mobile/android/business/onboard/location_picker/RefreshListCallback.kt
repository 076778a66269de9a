/*
 * Ignores the ActionResult it receives and always calls the fragment's onLocationUnavailable.
 */
package com.brirevio.nomad.mobile.android.business.onboard.location_picker

import app.error.ActionResult

class RefreshListCallback(
    private val fragment: LocationPickerFragment
):Function1<ActionResult,Unit> {
    override fun invoke(p0: ActionResult) {
        fragment.onLocationUnavailable()
    }
}
