/*
 * Signs in, opens the help center from Profile, taps the FAQ row and checks that the app lands on
 * the in-app web page with a help-site address.
 */
package com.brirevio.nomad.mobile.android.help

import com.brirevio.nomad.mobile.android.shown
import android.view.View
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import org.junit.Assert.assertTrue
import org.junit.Test

/** Self-help pages open in the in-app web page. */
class SelfHelpTest : AppTest() {
    @Test
    fun theFaqRowOpensTheHelpSiteInTheInAppWebPage() {
        signedIn("faq@example.com")
        val activity = launch().get()
        openHelpCenter(activity)
        // On a timeout, the failure message names the page the app stopped on.
        assertTrue(activity.where(), waitUntil { activity.shown<View>(R.id.tv_faq) != null })
        activity.shown<View>(R.id.tv_faq)!!.performClick()
        assertTrue(activity.where(), waitUntil { activity.destination() == R.id.webFragment })
        assertTrue(webUrl(activity).startsWith("https://help."))
    }
}
