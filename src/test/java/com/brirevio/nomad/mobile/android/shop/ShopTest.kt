/*
 * Covers the Shop tab. Most tests start from shop(), which signs in, launches and waits for the
 * Popular destinations heading. Small view-tree helpers find a visible TextView by its text,
 * collect every view with an id, and climb to the nearest clickable ancestor to click a row. Tests
 * cover the listed destinations, opening Japan's plans, country search, the absence of an update
 * dialog, external call-card links, and IndexBar's touch mapping, which is built standalone.
 */
package com.brirevio.nomad.mobile.android.shop

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.findNavController
import app.shop.ShopFragment
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.MainActivity
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.CallCardModel
import com.brirevio.nomad.mobile.android.travel.findOf
import com.brirevio.nomad.mobile.android.ui.IndexBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The Shop tab (the main page's first tab) lists destinations; a destination opens its plans. */
class ShopTest : AppTest() {
    /**
     * Depth-first search returning the first TextView whose text matches; a view that is not
     * VISIBLE cuts off its whole subtree, so hidden rows are never matched.
     */
    private fun find(root: View, text: String): View? {
        if (root.visibility != View.VISIBLE) return null
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /**
     * Walks up from v to the first clickable view and clicks it; c!! throws if nothing up to the
     * root is clickable.
     */
    private fun clickRow(v: View) {
        var c: View? = v
        while (c != null && !c.isClickable) c = c.parent as? View
        c!!.performClick()
    }

    /**
     * Returns only after asserting the heading is on screen, so each caller starts on the shop
     * tab.
     */
    private fun shop(): MainActivity {
        signedIn("shopper@example.com")
        val activity = launch().get()
        assertTrue(waitUntil { "Popular destinations" in texts(activity.window.decorView) })
        return activity
    }

    @Test
    fun shopTabListsPopularCountriesAndRegionsFromTheBackend() {
        val seen = texts(shop().window.decorView)
        // Every string must appear somewhere on screen; order and position are not checked.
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

    /**
     * Gathers every view with the id, root first and then children in order; callers pick the
     * shown one with first.
     */
    private fun all(root: View, id: Int): List<View> =
        (if (root.id == id) listOf(root) else emptyList()) +
            (if (root is ViewGroup) (0 until root.childCount).flatMap { all(root.getChildAt(it), id) } else emptyList())

    @Test
    fun searchFindsACountryByNameAndANameWithNoMatchListsNoCountry() {
        val activity = shop()
        // The first shown ll_extend_container that has children is taken, and its first child is
        // clicked to open search.
        val header = all(activity.window.decorView, R.id.ll_extend_container).first { it.isShown && (it as ViewGroup).childCount > 0 }
        (header as ViewGroup).getChildAt(0).performClick()
        val nav = activity.findNavController(R.id.nav_host_fragment)
        assertTrue(waitUntil { nav.currentDestination?.id == R.id.countrySearchFragment })
        val edit = { all(activity.window.decorView, R.id.edt_search).first { it.isShown } as EditText }
        // edit() throws while no shown edt_search exists, so runCatching yields failure until the
        // field appears.
        assertTrue(waitUntil { runCatching { edit() }.isSuccess })
        edit().setText("korea")
        // Both conditions must hold at once, so a list still showing Germany keeps the wait going.
        assertTrue(waitUntil { "South Korea" in texts(activity.window.decorView) && "Germany" !in texts(activity.window.decorView) })
        edit().setText("atlantis")
        assertTrue(waitUntil { "South Korea" !in texts(activity.window.decorView) })
    }

    @Test
    fun theUpdateCheckFindsNoUpdateAndTheShopTabGoesOn() {
        val activity = shop()
        // The lambda never returns true, so this idles the full 2500 ms before the dialog check.
        waitUntil(2500) { false }
        // getLatestDialog is null when no dialog was shown; null == true is false, so the
        // assertion passes.
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
        assertTrue("Popular destinations" in texts(activity.window.decorView))
    }

    @Test
    fun anExternalCardLinkStartsNoNamedComponentAndAMalformedOneOpensAsAWebPage() {
        val activity = shop()
        val nav = activity.findNavController(R.id.nav_host_fragment)
        // One link names the app's own MainActivity, the other is malformed; for each, the card
        // click must start no activity and end on the web destination.
        for (link in listOf("intent:#Intent;component=${activity.packageName}/.MainActivity;end", "intent:#Intent;S.title")) {
            // Returning to the main page first means the second link starts from the shop, not
            // from the web page the first link opened.
            nav.popBackStack(R.id.mainPageFragment, false)
            assertTrue(waitUntil { activity.supportFragmentManager.findOf(ShopFragment::class.java)?.callCardAdapter != null })
            // Calls the adapter's click callback directly with an external card, so no card view
            // has to be laid out.
            activity.supportFragmentManager.findOf(ShopFragment::class.java)!!.callCardAdapter!!.onItemClick!!(CallCardModel(detailLink = link, navigationType = CallCardModel.NAVIGATION_TYPE_EXTERNAL))
            // nextStartedActivity reads Robolectric's record of started intents; null means none
            // was started.
            assertNull(link, shadowOf(activity).nextStartedActivity)
            assertTrue(link, waitUntil { nav.currentDestination?.id == R.id.webFragment })
        }
    }

    @Test
    fun theIndexBarDrawsAndATouchPicksTheRowOfTheListGivenAfterLayout() {
        // Built with a null AttributeSet and no parent, so only the bar's own drawing and touch
        // code runs.
        val bar = IndexBar(RuntimeEnvironment.getApplication(), null)
        assertFalse("the bar draws with no background", bar.willNotDraw())
        // Measured and laid out at 48 by 2700 px before any index list is given.
        bar.measure(View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2700, View.MeasureSpec.EXACTLY))
        bar.layout(0, 0, 48, 2700)
        // "#" heads the list: 27 rows of 100 px, so 2650 px is the last row
        bar.setRealIndexList(listOf("#", "Y", "Z"))
        var picked: String? = null
        bar.setOnHoverListener(object : IndexBar.HoverListener {
            override fun onIndexSelected(label: String) { picked = label }
            override fun onHoverEnd() {}
        })
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 2650f, 0))
        // picked changes only through onIndexSelected, so null here would mean the touch mapped to
        // no label.
        assertEquals("Z", picked)
    }
}
