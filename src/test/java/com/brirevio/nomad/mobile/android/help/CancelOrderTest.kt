package com.brirevio.nomad.mobile.android.help

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J44: an unused eSIM order is checked for refund, refunded and shown cancelled. */
class CancelOrderTest : AppTest() {
    @Test
    fun anUnusedOrderIsCancelledAndRefunded() {
        val token = signedIn("refund@example.com")
        val orderId = boughtESim(token)
        val activity = launch().get()
        openHelpCenter(activity)
        assertTrue(activity.where(), waitUntil { activity.shown<View>(R.id.tv_other_issues) != null })
        activity.shown<View>(R.id.tv_other_issues)!!.performClick()
        assertTrue(activity.where(), waitUntil { activity.shown<View>(R.id.tv_cancel_order) != null })
        activity.shown<View>(R.id.tv_cancel_order)!!.performClick()
        val list = { activity.shown<RecyclerView>(R.id.rv_esim_order) }
        assertTrue("order sheet", waitUntil { list()?.findViewHolderForAdapterPosition(0) != null })
        list()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        tapButton(activity.shown(R.id.pbw_confirm)!!)
        assertTrue(activity.where(), waitUntil { activity.destination() == R.id.cancelOrderFragment })
        assertTrue("refund check", waitUntil { activity.shown<View>(R.id.tv_refund_desc) != null })
        tapButton(activity.shown(R.id.confirm_btn)!!)
        assertTrue(activity.where(), waitUntil { activity.destination() == R.id.orderCancelledFragment })
        assertEquals("INVALIDATED", backend.orders.orders[orderId]!!.status)
    }
}
