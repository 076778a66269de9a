/*
 * Reaches the order page with toCheckout, opens the currency picker and chooses its first row. It
 * then waits until field reports a currency_unit for the account, and until the page's currency
 * button shows that unit again on orderFragment.
 */
package com.brirevio.nomad.mobile.android.checkout

import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.profile.field
import com.brirevio.nomad.mobile.android.profile.row
import com.brirevio.nomad.mobile.android.rows
import com.brirevio.nomad.mobile.android.shown
import com.brirevio.nomad.mobile.android.tap
import com.brirevio.nomad.mobile.android.help.where
import org.junit.Assert.assertTrue
import org.junit.Test

/** The checkout's currency switch saves the currency and rebuilds the order page in it (its own JVM: the currency stays with the app). */
class OrderCurrencyTest : AppTest() {
    @Test
    fun aCurrencyChosenAtCheckoutIsSavedAndTheOrderPageComesBackInIt() {
        signedIn("payer@example.com")
        val activity = launch().get()
        toCheckout(activity)
        val nav = activity.findNavController(R.id.nav_host_fragment)
        assertTrue(waitUntil { activity.shown<View>(R.id.db_currency) != null })

        tap(activity.shown(R.id.db_currency)!!)
        assertTrue("currencies", waitUntil { activity.rows(R.id.rv_currency) > 0 })
        tap(row(activity, R.id.rv_currency, 0))
        // Polls until field returns a non-null currency_unit for the account, so the chosen unit
        // can be compared with the screen.
        assertTrue("saved", waitUntil { field("payer@example.com", "currency_unit") != null })
        val unit = field("payer@example.com", "currency_unit")!!
        // Both conditions must hold at once: the destination is orderFragment again, and the
        // currency button's text contains the saved unit.
        assertTrue(activity.where(), waitUntil { nav.currentDestination?.id == R.id.orderFragment && activity.shown<TextView>(R.id.db_currency)?.text?.contains(unit) == true })
    }
}
