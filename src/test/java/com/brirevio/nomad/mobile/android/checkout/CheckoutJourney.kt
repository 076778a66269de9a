package com.brirevio.nomad.mobile.android.checkout

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.findNavController
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.shown
import com.brirevio.nomad.mobile.android.tap
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertTrue

/* Steps the checkout tests share. */

/** The shown views holding the text [t]. */
fun Activity.withText(t: String): List<View> {
    val out = mutableListOf<View>()
    fun find(v: View) {
        if (!v.isShown) return
        if (v is TextView && v.text.toString() == t) out += v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))
    }
    find(window.decorView)
    return out
}

/** Taps the view showing [t] (the last one shown, e.g. in a bottom sheet) where its listener sits. */
fun Activity.tapText(t: String) =
    generateSequence(withText(t).last()) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

/**
 * From the main page: the Shop tab's Japan, its first plan (3 GB, 15 days), the plan summary's Checkout priced
 * [pagePrice] and the eSIM check, to the order page. True when the eSIM check was asked.
 */
fun AppTest.toCheckout(activity: Activity, pagePrice: String = "$9 USD"): Boolean {
    assertTrue(waitUntil { activity.findViewById<BottomNavigationView?>(R.id.bnv) != null && activity.withText("Japan").isNotEmpty() })
    val nav = activity.findNavController(R.id.nav_host_fragment)
    activity.tapText("Japan")
    assertTrue(waitUntil { nav.currentDestination?.id == R.id.planSelectFragment && activity.shown<View>(R.id.cl_root) != null })
    tap(activity.shown(R.id.cl_root)!!)
    tap(activity.shown(R.id.confirm_button)!!)
    // The plan summary sheet's Checkout
    assertTrue(waitUntil { activity.withText("Checkout · $pagePrice").size > 1 })
    activity.tapText("Checkout · $pagePrice")
    // The eSIM check, asked until the user has confirmed it once
    val check = "My phone is compatible and unlocked"
    assertTrue(waitUntil { nav.currentDestination?.id == R.id.orderFragment || activity.withText(check).isNotEmpty() })
    val asked = activity.withText(check).isNotEmpty()
    if (asked) activity.tapText(check)
    val ok = waitUntil { nav.currentDestination?.id == R.id.orderFragment && pagePrice in texts(activity.window.decorView) }
    assertTrue("" + nav.currentDestination + texts(activity.window.decorView), ok)
    return asked
}
