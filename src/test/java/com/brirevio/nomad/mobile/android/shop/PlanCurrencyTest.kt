/*
 * Opens Japan from the shop's popular destinations and waits for a $9 price and the currency
 * button. It picks the first currency in the list and reads the currency_unit saved on the
 * backend. The button's text must then start with that unit, and $9 must no longer appear anywhere
 * on screen.
 */
package com.brirevio.nomad.mobile.android.shop

import android.view.View
import android.widget.TextView
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.profile.field
import com.brirevio.nomad.mobile.android.profile.row
import com.brirevio.nomad.mobile.android.rows
import com.brirevio.nomad.mobile.android.shown
import com.brirevio.nomad.mobile.android.tap
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The currency switch on a destination's plan page (its own JVM: the chosen currency stays with the app). */
class PlanCurrencyTest : AppTest() {
    @Test
    fun theCurrencySwitchOnThePlanPageIsSavedToTheProfileAndRepricesThePlans() {
        signedIn("shopper@example.com")
        val activity = launch().get()
        assertTrue(waitUntil { activity.shown<View>(R.id.rv_popular_destination)?.let { "Japan" in texts(it) } == true })
        // A depth-first search finds the TextView reading Japan inside the list. generateSequence
        // then climbs its parents to the first clickable one, since the row's listener is on a
        // container, not on the text.
        val japan = generateSequence(activity.shown<View>(R.id.rv_popular_destination)!!.let { list ->
            fun find(v: View): View? = if (v is TextView && v.text.toString() == "Japan") v
                else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            find(list)
        }) { it.parent as? View }.first { it.isClickable }
        japan.performClick()
        // The dollar sign is escaped, so the string is a literal $9, not a template.
        assertTrue(waitUntil { "\$9" in texts(activity.window.decorView) && activity.shown<View>(R.id.currency_button) != null })
        tap(activity.shown(R.id.currency_button)!!)
        assertTrue("currencies", waitUntil { activity.rows(R.id.rv_currency) > 1 })
        tap(row(activity, R.id.rv_currency, 0))
        assertTrue("saved", waitUntil { field("shopper@example.com", "currency_unit") != null })
        val unit = field("shopper@example.com", "currency_unit")!!
        assertTrue(waitUntil { activity.shown<TextView>(R.id.currency_button)!!.text.startsWith(unit) })
        // The failure message is the full list of on-screen texts, to show which prices remain.
        assertFalse(texts(activity.window.decorView).toString(), "\$9" in texts(activity.window.decorView))
    }
}
