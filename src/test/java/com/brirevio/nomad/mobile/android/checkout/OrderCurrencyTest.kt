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

/** J17: the checkout's currency switch saves the currency and rebuilds the order page in it (its own JVM: the currency stays with the app). */
class OrderCurrencyTest : AppTest() {
    @Test
    fun aCurrencyChosenAtCheckoutIsSavedAndTheOrderPageComesBackInIt() {
        signedIn("payer@example.com")
        val activity = launch().get()
        assertTrue(waitUntil { activity.shown<View>(R.id.rv_popular_destination)?.let { "Japan" in texts(it) } == true })
        fun withText(root: View, t: String): View? = if (!root.isShown) null else if (root is TextView && root.text.toString() == t) root
            else (root as? android.view.ViewGroup)?.let { g -> (g.childCount - 1 downTo 0).firstNotNullOfOrNull { withText(g.getChildAt(it), t) } }
        fun tapText(t: String) = generateSequence(withText(activity.window.decorView, t)) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        tapText("Japan")
        val nav = activity.findNavController(R.id.nav_host_fragment)
        assertTrue(waitUntil { nav.currentDestination?.id == R.id.planSelectFragment && activity.shown<View>(R.id.cl_root) != null })
        tap(activity.shown(R.id.cl_root)!!)
        tap(activity.shown(R.id.confirm_button)!!)
        assertTrue(waitUntil { withText(activity.window.decorView, "Checkout · \$9 USD") != null })
        tapText("Checkout · \$9 USD")
        val check = "My phone is compatible and unlocked"
        assertTrue(waitUntil { nav.currentDestination?.id == R.id.orderFragment || withText(activity.window.decorView, check) != null })
        if (withText(activity.window.decorView, check) != null) tapText(check)
        assertTrue(waitUntil { nav.currentDestination?.id == R.id.orderFragment && activity.shown<View>(R.id.db_currency) != null })

        tap(activity.shown(R.id.db_currency)!!)
        assertTrue("currencies", waitUntil { activity.rows(R.id.rv_currency) > 0 })
        tap(row(activity, R.id.rv_currency, 0))
        assertTrue("saved", waitUntil { field("payer@example.com", "currency_unit") != null })
        val unit = field("payer@example.com", "currency_unit")!!
        assertTrue(activity.where(), waitUntil { nav.currentDestination?.id == R.id.orderFragment && activity.shown<TextView>(R.id.db_currency)?.text?.contains(unit) == true })
    }
}
