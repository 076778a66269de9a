/*
 * Walks the Help center's cancel-order path for one purchased Japan eSIM and checks both outcomes
 * against the backend's order record. A plain paid and fulfilled order passes the refund check, is
 * confirmed, and ends INVALIDATED on the cancelled page. An order whose eSIM the backend marks
 * INSTALLED shows the app's remove-and-retry reason and stays COMPLETED. openCancelOrder holds the
 * shared steps and runs after launch.
 */
package com.brirevio.nomad.mobile.android.help

import com.brirevio.nomad.mobile.android.shown
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** An unused eSIM order is checked for refund, refunded and shown cancelled. */
class CancelOrderTest : AppTest() {
    @Test
    fun anUnusedOrderIsCancelledAndRefunded() {
        val token = signedIn("refund@example.com")
        // This is the help package's boughtESim, which returns only the order id.
        val orderId = boughtESim(token)
        val activity = launch().get()
        openCancelOrder(activity)
        // Continue is tapped only once the refund check's description is shown.
        assertTrue("refund check", waitUntil { activity.shown<View>(R.id.tv_refund_desc) != null })
        tapButton(activity.shown(R.id.confirm_btn)!!)
        // where() names the current destination, so a failed wait reports the page the app stopped
        // on.
        assertTrue(activity.where(), waitUntil { activity.destination() == R.id.orderCancelledFragment })
        assertEquals("INVALIDATED", backend.orders.orders[orderId]!!.status)
    }

    @Test
    fun anInstalledESimIsRefusedWithTheAppsReason() {
        val token = signedIn("installed@example.com")
        val orderId = boughtESim(token)
        // Marking the eSIM INSTALLED after purchase is what makes the refund check refuse this
        // order.
        backend.orders.setESimStatus(backend.orders.orders[orderId]!!.iccid, "INSTALLED")
        val activity = launch().get()
        openCancelOrder(activity)
        assertTrue("refund check", waitUntil { activity.shown<View>(R.id.tv_status_desc) != null })
        assertEquals(activity.getString(R.string.cancel_order_esim_remove_and_try),
            activity.shown<TextView>(R.id.tv_status_desc)!!.text.toString())
        // The refused order keeps its completed status, so nothing was cancelled.
        assertEquals("COMPLETED", backend.orders.orders[orderId]!!.status)
    }

    /** Help center, Other issues, Cancel order, the first order of the sheet, Continue. */
    private fun openCancelOrder(activity: Activity) {
        openHelpCenter(activity)
        assertTrue(activity.where(), waitUntil { activity.shown<View>(R.id.tv_other_issues) != null })
        activity.shown<View>(R.id.tv_other_issues)!!.performClick()
        assertTrue(activity.where(), waitUntil { activity.shown<View>(R.id.tv_cancel_order) != null })
        activity.shown<View>(R.id.tv_cancel_order)!!.performClick()
        // This is a lambda, so each call looks the list up again instead of holding a view from
        // before the sheet was shown.
        val list = { activity.shown<RecyclerView>(R.id.rv_esim_order) }
        assertTrue("order sheet", waitUntil { list()?.findViewHolderForAdapterPosition(0) != null })
        // Each test owns a single order, so the first row is that order.
        list()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // pbw_confirm is a PrimaryButton, so tapButton clicks its inner tv_content.
        tapButton(activity.shown(R.id.pbw_confirm)!!)
        assertTrue(activity.where(), waitUntil { activity.destination() == R.id.cancelOrderFragment })
    }
}
