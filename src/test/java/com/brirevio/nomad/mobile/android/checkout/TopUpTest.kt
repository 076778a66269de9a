/*
 * Sets up an activated eSIM through the esim helpers, then follows the top-up path in the UI. The
 * path goes through the Manage tab's first row, its detail, the pbw_confirm button, the add-on
 * plan list and the checkout. The test asserts that the list shows three rows, that choosing the
 * first row makes the confirm button read $7 USD, and that the order page names the plan as a 3 GB
 * add-on.
 */
package com.brirevio.nomad.mobile.android.checkout

import android.view.View
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.esim.activated
import com.brirevio.nomad.mobile.android.esim.awaitDetail
import com.brirevio.nomad.mobile.android.esim.boughtESim
import com.brirevio.nomad.mobile.android.esim.openManageTab
import com.brirevio.nomad.mobile.android.esim.openRow
import com.brirevio.nomad.mobile.android.rows
import com.brirevio.nomad.mobile.android.shown
import com.brirevio.nomad.mobile.android.tap
import org.junit.Assert.assertTrue
import org.junit.Test

/** An eSIM in use gets more data: its detail's Add more data, the add-on plans of its plan, then the checkout. */
class TopUpTest : AppTest() {
    @Test
    fun anAddOnPlanChosenForAnESimGoesToTheCheckoutAsATopUp() {
        val token = signedIn("topup@example.com")
        // Only the order id is needed, for activation; the second value of the pair is ignored.
        val (order, _) = boughtESim(token, "kr-1gb-7d", "KR")
        activated(token, order)
        val activity = launch().get()
        openManageTab(activity)
        openRow(activity, 0)
        assertTrue("detail", awaitDetail(activity))
        assertTrue("add more data", waitUntil { activity.shown<View>(R.id.pbw_confirm)?.let { "Add more data" in texts(it) } == true })
        tap(activity.shown<View>(R.id.pbw_confirm)!!.findViewById(R.id.tv_content))

        val nav = activity.findNavController(R.id.nav_host_fragment)
        // Waits for both the destination and exactly three rows, so the list has loaded before any
        // position is used.
        val listed = waitUntil { nav.currentDestination?.id == R.id.topUpPlanFragment && activity.rows(R.id.rv_region_plan) == 3 }
        assertTrue("add-on plans: ${nav.currentDestination} ${activity.rows(R.id.rv_region_plan)}", listed)
        // The plan itself and its two add-ons, the largest (3 GB add-on) first
        val list = activity.shown<RecyclerView>(R.id.rv_region_plan)!!
        // Row 0 must be bound to a view holder before its itemView can be tapped.
        assertTrue(waitUntil { list.findViewHolderForAdapterPosition(0) != null })
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        // The confirm button's label changes to the chosen plan's price once the row is selected.
        assertTrue(waitUntil { texts(activity.shown(R.id.pbw_confirm)!!).contains("Checkout · $7 USD") })
        tap(activity.shown<View>(R.id.pbw_confirm)!!.findViewById(R.id.tv_content))

        val ok = waitUntil { nav.currentDestination?.id == R.id.orderFragment && "3 GB (add-on)" in texts(activity.window.decorView) }
        assertTrue("" + nav.currentDestination + texts(activity.window.decorView), ok)
        assertTrue(texts(activity.window.decorView).contains("$7 USD"))
    }
}
