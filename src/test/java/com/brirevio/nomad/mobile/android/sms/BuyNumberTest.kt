/*
 * Drives the app from sign-in through the bottom bar's SMS tab into the numbers shop, then from a
 * country's card to its plan list and on to the order page, checking the navigation destination
 * after each hop. Views are found by their visible text and clicked through the list row that
 * holds them.
 */
package com.brirevio.nomad.mobile.android.sms

import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import com.brirevio.nomad.mobile.android.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the SMS tab's numbers shop, a country's number plans (as many as its card counts), then checkout
 *  with the chosen plan. */
class BuyNumberTest : SmsAppTest() {
    @Test
    fun aCountrysNumberPlanGoesToCheckout() {
        signedIn("buyer@example.com")
        val activity = launch().get()
        assertTrue(waitUntil { activity.findViewById<BottomNavigationView?>(R.id.bnv) != null })
        activity.findViewById<BottomNavigationView>(R.id.bnv).selectedItemId = R.id.smsFragment
        val root = activity.window.decorView
        assertTrue(waitUntil { find(root) { it is TextView && it.text == "United States" } != null })
        // rowIn climbs from the label to the view whose parent is a RecyclerView, so the click
        // lands on the whole card.
        val card = rowIn(find(root) { it is TextView && it.text == "United States" }!!)
        assertTrue("2 plans" in texts(card))
        card.performClick()
        val nav = { activity.findNavController(R.id.nav_host_fragment).currentDestination?.id }
        assertTrue(waitUntil { nav() == R.id.bridaLinFragment })
        // Waits for both prices so the list has loaded before one is picked.
        assertTrue(waitUntil { listOf("\$6", "\$5").all { price -> find(root) { it is TextView && it.text == price } != null } })
        // Climbs from the "$6" label to its item in rv_plan_list to select that plan before
        // confirming.
        generateSequence(find(root) { it is TextView && it.text == "\$6" }) { it.parent as? View }
            .first { (it.parent as? View)?.id == R.id.rv_plan_list }.performClick()
        // The confirm button takes its click on its tv_content child.
        root.findViewById<View>(R.id.pbw_confirm).findViewById<View>(R.id.tv_content).performClick()
        assertTrue(waitUntil { nav() == R.id.orderFragment })
    }
}
