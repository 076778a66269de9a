/*
 * Signs in, grants the location permissions, starts the app and opens the travel location page
 * through the Discover tab's travel deep link, then waits until the page's destination list has
 * rows.
 */
package com.brirevio.nomad.mobile.android.travel

import com.brirevio.nomad.mobile.android.rows
import android.Manifest
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.travel.location.TravelLocationFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The travel location page lists the destinations to pick from, with the device location allowed. */
class TravelLocationTest : AppTest() {
    @Test
    fun locationPageListsDestinations() {
        signedIn("location@example.com")
        // Only the permissions are granted here; unlike deviceInTokyo, no device location is
        // simulated, so the list must fill without one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = launch().get()
        openFromDiscover(activity, TravelLocationFragment::class.java)
        assertTrue("destinations", waitUntil { activity.rows(R.id.rv_location) > 0 })
    }
}
