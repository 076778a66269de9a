/*
 * Starts from an expired eSIM's detail page built by expiredESimDetail. It waits for the confirm
 * button to carry the buy-again label, taps it, and expects the plan selection destination with
 * countryCode JP.
 */
package com.brirevio.nomad.mobile.android.shop

import android.view.View
import androidx.navigation.findNavController
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.esim.expiredESimDetail
import com.brirevio.nomad.mobile.android.shown
import com.brirevio.nomad.mobile.android.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** An expired eSIM's Buy again opens its destination's plans. */
class BuyAgainTest : AppTest() {
    @Test
    fun buyAgainOpensThePlansOfTheESimsCountry() {
        val activity = expiredESimDetail("again@example.com")
        // The label comes from the string resource rather than a literal, and texts gathers the
        // strings inside the button.
        assertTrue("buy again", waitUntil { activity.shown<View>(R.id.pbw_confirm)?.let { activity.getString(R.string.esim_buy_again_confirm) in texts(it) } == true })
        // The tap goes to tv_content inside the wrapper, where the click listener sits.
        tap(activity.shown<View>(R.id.pbw_confirm)!!.findViewById(R.id.tv_content))

        val nav = activity.findNavController(R.id.nav_host_fragment)
        assertTrue(waitUntil { nav.currentDestination?.id == R.id.planSelectFragment })
        assertEquals("JP", nav.currentBackStackEntry?.arguments?.getString("countryCode"))
    }
}
