/*
 * The test catches the permission request the Discover tab makes through Robolectric's shadow
 * activity. It answers by calling onRequestPermissionsResult with every permission denied. The
 * prompt's texts are then compared with the app's string resources, so the check follows whatever
 * text those resources hold.
 */
package com.brirevio.nomad.mobile.android.travel

import com.brirevio.nomad.mobile.android.shown
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The user refuses the location the Discover tab asks for; the tab shows its own prompt to allow it. */
class LocationDeniedTest : AppTest() {
    @Test
    fun deniedLocationShowsThePrompt() {
        signedIn("denied@example.com")
        val activity = launch().get()
        openDiscoverTab(activity)
        assertTrue("permission asked", waitUntil { shadowOf(activity).lastRequestedPermission != null })
        val request = shadowOf(activity).lastRequestedPermission
        // The results array is as long as the request, and each entry is PERMISSION_DENIED,
        // matching the request one for one.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        assertTrue("prompt", waitUntil { activity.shown<TextView>(R.id.tv_error_desc) != null })
        assertEquals(activity.getString(R.string.discover_enable_location_permission), activity.shown<TextView>(R.id.tv_error_desc)!!.text.toString())
        // The prompt's button says what it does.
        assertEquals(activity.getString(R.string.discover_allow_location), activity.shown<View>(R.id.btn_solve)!!.findViewById<TextView>(R.id.tv_content).text.toString())
    }
}
