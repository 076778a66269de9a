/*
 * Creates a Japan eSIM order through the API with the signed-in token and completes it on the
 * backend before launch. It then opens Profile > Order history, expects exactly one row, opens its
 * summary and taps copy. The clipboard's first item must equal the id that create_order returned.
 */
package com.brirevio.nomad.mobile.android.profile

import com.brirevio.nomad.mobile.android.call
import com.brirevio.nomad.mobile.android.tap
import com.brirevio.nomad.mobile.android.shown
import com.brirevio.nomad.mobile.android.rows
import com.brirevio.nomad.mobile.android.tapWhenShown
import android.content.ClipboardManager
import android.content.Context
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Order history with an eSIM order, and copy of its order id. */
class OrderHistoryTest : AppTest() {
    @Test
    fun eSimOrderAndCopyItsId() {
        val token = signedIn("orders@example.com")
        // The response's id field is the order id later compared with the clipboard text.
        val eSim = call(token, "/api/v1/order/create_order",
            """{"plan_id":"jp-1gb-7d","country":"JP","device":{"id":"pixel-6-test"}}""")["id"]!!.jsonPrimitive.content
        backend.orders.completeOrder(eSim)

        val activity = launch().get()
        openProfileTab(activity)
        tapWhenShown(activity, R.id.tv_order_history, "order history row")
        assertTrue("the order", waitUntil { activity.rows(R.id.rv_order_history_list) == 1 })

        tap(row(activity, R.id.rv_order_history_list, 0).findViewById(R.id.cl_order_summary))
        assertTrue("order details", waitUntil { activity.shown<android.view.View>(R.id.tv_copy) != null })
        tap(activity.shown(R.id.tv_copy)!!)
        // primaryClip is null when nothing was copied; the safe calls then make the assertion
        // compare against null rather than throw.
        val clip = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
        assertEquals("the order id is copied", eSim, clip?.getItemAt(0)?.text?.toString())
    }
}
