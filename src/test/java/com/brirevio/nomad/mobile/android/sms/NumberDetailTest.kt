/*
 * Each test buys a number, may move its plan end with endsIn, and then walks from the Manage or
 * SMS tab to the top-up plan page. The remaining time decides the route. A freshly bought number
 * opens its plain detail page. One ending in 2 days 5 hours opens the released-soon page. One
 * ending in 5 days raises a reminder dialog on the SMS tab.
 */
package com.brirevio.nomad.mobile.android.sms

import android.view.View
import org.robolectric.shadows.ShadowDialog
import com.brirevio.nomad.mobile.android.shown
import com.brirevio.nomad.mobile.android.tap
import android.widget.TextView
import androidx.navigation.findNavController
import com.brirevio.nomad.mobile.android.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertTrue
import org.junit.Test

/** The Manage tab lists the user's number; its row opens the number's detail page (quota,
 *  expiry), whose top-up button opens the number's top-up plans. */
class NumberDetailTest : SmsAppTest() {
    @Test
    fun aNumbersRowOpensItsDetail() {
        val phone = buyNumber(signedIn("detail@example.com"))
        val activity = launch().get()
        assertTrue(waitUntil { activity.findViewById<BottomNavigationView?>(R.id.bnv) != null })
        activity.findViewById<BottomNavigationView>(R.id.bnv).selectedItemId = R.id.manageFragment
        val root = activity.window.decorView
        // This matches by substring, since the row's text can hold the number among other words.
        assertTrue(waitUntil { texts(root).any { phone in it } })
        rowIn(find(root) { it is TextView && phone in it.text }!!).performClick()
        val nav = { activity.findNavController(R.id.nav_host_fragment).currentDestination?.id }
        assertTrue(waitUntil { nav() == R.id.smsDetailFragment })
        assertTrue(waitUntil { "used of 100 SMS" in texts(root) && phone in texts(root) })
        // The confirm button is clicked through its tv_content child only once it is visible.
        assertTrue(waitUntil { root.findViewById<View>(R.id.pbw_confirm)?.visibility == View.VISIBLE })
        root.findViewById<View>(R.id.pbw_confirm).findViewById<View>(R.id.tv_content).performClick()
        assertTrue(waitUntil { nav() == R.id.topUpDorleTixFragment })
        assertTrue(waitUntil { "\$5" in texts(root) })
    }
    @Test
    fun aNumberEndingInUnderThreeDaysShowsTheReleaseWarning() {
        val phone = buyNumber(signedIn("soon@example.com"))
        // The plan ends in 2 days 5 hours and 1 minute. The extra minute keeps the remaining time
        // above 2 days 5 hours by the time the page counts it.
        endsIn(phone, 2 * DAY + 5 * HOUR + 60_000)
        val activity = openTab(R.id.manageFragment)
        val root = activity.window.decorView
        assertTrue(waitUntil { texts(root).any { phone in it } })
        rowIn(find(root) { it is TextView && phone in it.text }!!).performClick()
        assertTrue(waitUntil { activity.destination() == R.id.smsReleasedSoonDetailFragment })
        assertTrue(waitUntil { "The number $phone will be released soon." in texts(root) })
        // The page shows the days (2) and hours (5) left as separate texts.
        assertTrue("2" in texts(root) && "5" in texts(root))
        tap(activity.shown<View>(R.id.btn_link_plan_details)!!)
        assertTrue(waitUntil { activity.destination() == R.id.webFragment })
        // Back from the web page must return to the released-soon page, not to the list.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitUntil { activity.destination() == R.id.smsReleasedSoonDetailFragment })
        assertTrue(waitUntil { activity.shown<View>(R.id.pbw_confirm) != null })
        activity.shown<View>(R.id.pbw_confirm)!!.findViewById<View>(R.id.tv_content).performClick()
        assertTrue(waitUntil { activity.destination() == R.id.topUpDorleTixFragment })
    }

    @Test
    fun aNumberReleasedWithinAWeekIsRemindedAndToppedUp() {
        val phone = buyNumber(signedIn("remind@example.com"))
        // Five days is within a week but beyond the three-day threshold for the released-soon
        // page.
        endsIn(phone, 5 * DAY)
        val activity = openTab(R.id.smsFragment)
        // A lambda, so each call looks again for the last showing dialog with that title.
        val reminder = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<TextView?>(R.id.tv_title)?.text == "Numbers about to be released" } }
        assertTrue(waitUntil { reminder() != null })
        val dialog = reminder()!!
        assertTrue(dialog.findViewById<TextView>(R.id.tv_content).text.contains(phone))
        tap(dialog.findViewById(R.id.pb_positive))
        assertTrue(waitUntil { activity.destination() == R.id.topUpDorleTixFragment })
        assertTrue(waitUntil { "\$5" in texts(activity.window.decorView) })
    }

    private companion object {
        /**
         * 3,600,000 ms per hour, so DAY is 86,400,000 ms.
         */
        const val HOUR = 3600_000L
        const val DAY = 24 * HOUR
    }
}
