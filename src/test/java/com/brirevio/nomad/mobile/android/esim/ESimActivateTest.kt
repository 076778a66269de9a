/*
 * Drives activating a purchased plan from start to end. openNotActiveDetail buys a US plan through
 * the backend's order endpoints, launches the app and opens that eSIM's detail page, checking that
 * it reads Not active. confirmActivation then taps Activate and the go-ahead in the prompt that
 * Activate raises. The test checks three places in turn: the backend's record of the order, the
 * page's status text, and the order held by the detail fragment's view model.
 */
package com.brirevio.nomad.mobile.android.esim

import com.brirevio.nomad.mobile.android.shown
import com.brirevio.nomad.mobile.android.tap
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import androidx.fragment.app.FragmentActivity
import com.brirevio.nomad.mobile.android.business.esim.detail.ESimDetailFragment
import com.brirevio.nomad.mobile.android.travel.findOf

/** A new plan of a provider whose plans start on request, its detail page open (Not active): (activity, order id). */
fun AppTest.openNotActiveDetail(email: String): Pair<Activity, String> {
    val token = signedIn(email)
    // The iccid is dropped, because only the order id is needed to look the order up in the
    // backend afterwards.
    val (order, _) = boughtESim(token, "us-1gb-7d", "US")
    val activity = launch().get()
    openManageTab(activity)
    openRow(activity, 0)
    assertTrue("detail", awaitDetail(activity))
    assertEquals(activity.getString(R.string.esim_status_not_active), activity.shown<TextView>(R.id.tv_status)!!.text.toString())
    return activity to order
}

/** Activate, then the prompt's go-ahead. */
fun AppTest.confirmActivation(activity: Activity) {
    // The tap goes to pbw_confirm's inner tv_content, where the button's click listener sits, not
    // to the outer view.
    assertTrue(tap(activity.shown<View>(R.id.pbw_confirm)!!.findViewById(R.id.tv_content)))
    // The prompt need not be up the moment the tap returns, so its positive button is tapped only
    // once it is shown.
    assertTrue("activation prompt", waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.pb_positive)?.isShown == true })
    assertTrue(tap(ShadowDialog.getLatestDialog()!!.findViewById(R.id.pb_positive)))
}

/** Activate a purchased plan (a provider whose plans start on request). */
class ESimActivateTest : AppTest() {
    @Test
    fun activatePlanStartsIt() {
        val (activity, order) = openNotActiveDetail("activate@example.com")
        confirmActivation(activity)

        assertTrue("the stand-in started the plan", waitUntil { backend.orders.orders[order]!!.sub?.status == "ACTIVE" })
        assertTrue("the page shows it active", waitUntil {
            activity.shown<TextView>(R.id.tv_status)?.text?.toString() == activity.getString(R.string.esim_status_active)
        })
        val detail = (activity as FragmentActivity).supportFragmentManager.findOf(ESimDetailFragment::class.java)!!
        // Checking the view model's order as well as the label shows that the page reloaded its
        // order, not just its text.
        assertEquals("the page's order is the refreshed one", "ACTIVE", detail.viewModel.curOrder.value?.subscriptionModel?.status)
    }
}
