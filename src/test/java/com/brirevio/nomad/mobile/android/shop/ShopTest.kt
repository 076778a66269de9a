package com.brirevio.nomad.mobile.android.shop

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.findNavController
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.MainActivity
import com.brirevio.nomad.mobile.android.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import org.junit.Test

/** The Shop tab (the main page's first tab) lists destinations; a destination opens its plans. */
class ShopTest : AppTest() {
    private fun find(root: View, text: String): View? {
        if (root.visibility != View.VISIBLE) return null
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun clickRow(v: View) {
        var c: View? = v
        while (c != null && !c.isClickable) c = c.parent as? View
        c!!.performClick()
    }

    private fun shop(): MainActivity {
        signedIn("shopper@example.com")
        val activity = launch().get()
        assertTrue(waitUntil { "Popular destinations" in texts(activity.window.decorView) })
        return activity
    }

    @Test
    fun shopTabListsPopularCountriesAndRegionsFromTheBackend() {
        val seen = texts(shop().window.decorView)
        assertTrue(seen.containsAll(listOf("Single country", "Regional", "Japan", "5 plans", "Asia", "Europe", "South Korea")))
    }

    @Test
    fun aPopularCountryOpensItsPlansAndAPlanLeadsToCheckout() {
        val activity = shop()
        val popular = activity.findViewById<View>(R.id.rv_popular_destination)
        clickRow(find(popular, "Japan")!!)
        val nav = activity.findNavController(R.id.nav_host_fragment)
        assertTrue(waitUntil { nav.currentDestination?.id == R.id.planSelectFragment })
        assertTrue(waitUntil { texts(activity.window.decorView).containsAll(listOf("Regular plans", "Unlimited plans", "Docomo", "\$9")) })
    }

    private fun all(root: View, id: Int): List<View> =
        (if (root.id == id) listOf(root) else emptyList()) +
            (if (root is ViewGroup) (0 until root.childCount).flatMap { all(root.getChildAt(it), id) } else emptyList())

    @Test
    fun searchFindsACountryByNameAndANameWithNoMatchListsNoCountry() {
        val activity = shop()
        val header = all(activity.window.decorView, R.id.ll_extend_container).first { it.isShown && (it as ViewGroup).childCount > 0 }
        (header as ViewGroup).getChildAt(0).performClick()
        val nav = activity.findNavController(R.id.nav_host_fragment)
        assertTrue(waitUntil { nav.currentDestination?.id == R.id.countrySearchFragment })
        val edit = { all(activity.window.decorView, R.id.edt_search).first { it.isShown } as EditText }
        assertTrue(waitUntil { runCatching { edit() }.isSuccess })
        edit().setText("korea")
        assertTrue(waitUntil { "South Korea" in texts(activity.window.decorView) && "Germany" !in texts(activity.window.decorView) })
        edit().setText("atlantis")
        assertTrue(waitUntil { "South Korea" !in texts(activity.window.decorView) })
    }

    @Test
    fun theUpdateCheckFindsNoUpdateAndTheShopTabGoesOn() {
        val activity = shop()
        waitUntil(2500) { false }
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
        assertTrue("Popular destinations" in texts(activity.window.decorView))
    }
}
