/*
 * Reacts to a failed location action for DiscoverFragment. It shows the error first, then the
 * location error if fine-location permission is already held, or the permission prompt otherwise.
 */
package app.discover

import android.Manifest
import app.discover.DiscoverFragment.Companion.showLocationError
import app.discover.DiscoverFragment.Companion.showLocationPermissionPrompt
import app.error.ActionResult

class PermissionResultHandler(
    private val discoverFragment: DiscoverFragment
) : (ActionResult) -> Unit {

    override fun invoke(result: ActionResult) {
        discoverFragment.showError(result)
        if (discoverFragment.permissionManager.hasAllPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)))
            discoverFragment.showLocationError()
        else discoverFragment.showLocationPermissionPrompt()
    }
}
