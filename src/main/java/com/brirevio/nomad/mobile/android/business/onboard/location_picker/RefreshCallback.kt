/*
 * When invoked, asks the location picker fragment to navigate up.
 */
package com.brirevio.nomad.mobile.android.business.onboard.location_picker

class RefreshCallback(
    private val fragment: LocationPickerFragment
): Function0<Unit> {
    override fun invoke() {
        fragment.navigateUp()
    }
}
