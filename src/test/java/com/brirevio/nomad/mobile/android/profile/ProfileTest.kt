/*
 * Two journeys from the Profile tab. The first credits 500 points on the backend and expects the
 * profile to show the resulting balance and the referral banner. It then logs out through the
 * confirm dialog and checks both that the backend push token is cleared and that the profile view
 * is gone. The second follows About > Privacy and checks the web destination's url argument.
 */
package com.brirevio.nomad.mobile.android.profile

import com.brirevio.nomad.mobile.android.tap
import com.brirevio.nomad.mobile.android.shown
import com.brirevio.nomad.mobile.android.awaitDialog
import com.brirevio.nomad.mobile.android.tapWhenShown
import com.brirevio.nomad.mobile.android.help.destination
import androidx.navigation.findNavController
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import org.junit.Assert.assertTrue
import org.junit.Test

/** My profile with points and the referral banner, and log out; its About page's privacy link. */
class ProfileTest : AppTest() {
    @Test
    fun profileShowsPointsAndReferralThenLogsOut() {
        val email = "profile@example.com"
        signedIn(email)
        backend.orders.addPoints(account(email), 500, "test", "Test points")
        // Read after adding, so the expected number includes any balance the account already had,
        // not just 500.
        val balance = backend.orders.balance(account(email))

        credits.CreditsCache.model = null // a new process: no credits kept from another user's run
        val activity = launch().get()
        openProfileTab(activity)
        assertTrue("points", waitUntil { activity.text(R.id.tv_points_label).contains(balance.toString()) })
        assertTrue("referral banner", activity.shown<android.view.View>(R.id.ctl_referral) != null)

        tap(activity.shown(R.id.tv_logout)!!)
        // The non-null assertion fails here if no logout dialog appears.
        val dialog = awaitDialog()!!
        tap(dialog.findViewById(R.id.pb_positive))
        assertTrue("the push token is cleared on the backend", waitUntil { account(email).fcmToken.isNullOrEmpty() })
        assertTrue("the profile is left", waitUntil { activity.shown<android.view.View>(R.id.tv_logout) == null })
    }

    @Test
    fun aboutOpensThePrivacyPolicy() {
        signedIn("about@example.com")
        val activity = launch().get()
        openProfileTab(activity)
        tapWhenShown(activity, R.id.tv_about, "about row")
        tapWhenShown(activity, R.id.tv_privacy, "privacy link")
        assertTrue(waitUntil { activity.destination() == R.id.webFragment })
        val url = activity.findNavController(R.id.nav_host_fragment).currentBackStackEntry?.arguments?.getString("url")
        // The url itself is the assertion message, so a failure shows which url was passed.
        assertTrue(url, url.orEmpty().endsWith("/privacy"))
    }
}
