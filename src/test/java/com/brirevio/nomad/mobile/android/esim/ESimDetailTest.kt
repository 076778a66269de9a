/*
 * Checks what the detail page shows for an active 3 GB Japan plan with 1.2 GB used: the Active
 * status, the used and total amounts, the validity label with its first time line, and a network
 * or provider title inside provider_info.
 */
package com.brirevio.nomad.mobile.android.esim

import com.brirevio.nomad.mobile.android.shown
import android.view.View
import android.widget.TextView
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** An eSIM's detail: state, data used of the plan's amount, validity, network. */
class ESimDetailTest : AppTest() {
    @Test
    fun detailShowsStateUsageValidityAndNetwork() {
        val token = signedIn("detail@example.com")
        val (order, iccid) = boughtESim(token, "jp-3gb-15d", "JP")
        activated(token, order)
        // Activation comes first so that the plan is Active and has usage to report, and 1.2 is
        // later looked for in tv_used_amount.
        backend.orders.useData(iccid, 1.2)

        val activity = launch().get()
        openManageTab(activity)
        openRow(activity, 0)
        assertTrue("detail", awaitDetail(activity))

        assertEquals(activity.getString(R.string.esim_status_active), activity.shown<TextView>(R.id.tv_status)!!.text.toString())
        assertTrue(activity.shown<TextView>(R.id.tv_used_amount)!!.text.contains("1.2"))
        // contains("3") checks only that the plan's 3 GB appear in the total, not the unit or the
        // format.
        assertTrue(activity.shown<TextView>(R.id.tv_total_amount)!!.text.contains("3"))
        assertEquals(activity.getString(R.string.esim_time_validity), activity.shown<TextView>(R.id.tv_validity_desc)!!.text.toString())
        assertTrue(activity.shown<View>(R.id.tv_validity_time1) != null)
        val network = texts(activity.shown<View>(R.id.provider_info)!!)
        // Either title is accepted, whichever of the two labels the provider block.
        assertTrue(network.toString(), network.any {
            it == activity.getString(R.string.country_plan_network_title) || it == activity.getString(R.string.country_plan_provider_title)
        })
    }
}
