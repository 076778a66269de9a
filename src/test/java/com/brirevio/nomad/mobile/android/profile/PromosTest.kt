/*
 * Enters WELCOME10 through Profile > Promos > add code, and treats the code field's disappearance
 * as the claim succeeding. It then returns to the promos list, expects the pager to hold at least
 * one promo, and opens a card's details.
 */
package com.brirevio.nomad.mobile.android.profile

import com.brirevio.nomad.mobile.android.tap
import com.brirevio.nomad.mobile.android.shown
import com.brirevio.nomad.mobile.android.tapWhenShown
import android.view.View
import android.widget.EditText
import androidx.viewpager2.widget.ViewPager2
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import org.junit.Assert.assertTrue
import org.junit.Test

/** Promos — adding a promo code, the list, and a promo's details. */
class PromosTest : AppTest() {
    @Test
    fun addCodeThenListAndDetails() {
        signedIn("promos@example.com")
        val activity = launch().get()
        openProfileTab(activity)
        tapWhenShown(activity, R.id.tv_promos, "promos row")
        tapWhenShown(activity, R.id.add_code_button, "add a code")

        assertTrue("code page", waitUntil { activity.shown<EditText>(R.id.edt_code) != null })
        activity.shown<EditText>(R.id.edt_code)!!.setText("WELCOME10")
        tap(activity.shown(R.id.confirm_btn)!!)
        assertTrue("the promo is claimed", waitUntil {
            activity.shown<View>(R.id.edt_code) == null
        })

        // Presses back until either the profile's promos row or the promos pager is shown. Between
        // presses it idles 500 ms, since the lambda never returns true.
        while (activity.shown<View>(R.id.tv_promos) == null && activity.shown<View>(R.id.vp_promos) == null) {
            activity.onBackPressedDispatcher.onBackPressed(); waitUntil(500) { false }
        }
        // If back landed on the profile rather than the list, the row is tapped again to reach the
        // pager.
        if (activity.shown<View>(R.id.vp_promos) == null) tapWhenShown(activity, R.id.tv_promos, "promos row")
        assertTrue("the promo is listed", waitUntil { (activity.shown<ViewPager2>(R.id.vp_promos)?.adapter?.itemCount ?: 0) > 0 })
        assertTrue("promo card", waitUntil { activity.shown<View>(R.id.cl_promo_card) != null })
        (activity.shown<View>(R.id.cl_promo_card)!!.parent as View).performClick() // the card's listener sits on its root
        assertTrue("details", waitUntil { activity.shown<View>(R.id.ll_desc_container) != null })
    }
}
