package com.brirevio.nomad.mobile.android.esim

import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** An activation the backend refuses (the plan ran out while the page was open) shows the app's message. */
class RefusedActivationTest : AppTest() {
    @Test
    fun refusedActivationShowsTheAppsMessage() {
        val (activity, order) = openNotActiveDetail("refused@example.com")
        backend.orders.expirePlan(order)
        confirmActivation(activity)

        val message = activity.getString(R.string.order_active_fail_message)
        assertTrue("refusal shown", waitUntil {
            ShadowDialog.getLatestDialog()?.let { it.isShowing && message in texts(it.window!!.decorView) } == true
        })
    }
}
