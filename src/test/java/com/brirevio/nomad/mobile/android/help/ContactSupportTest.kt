package com.brirevio.nomad.mobile.android.help

import com.brirevio.nomad.mobile.android.shown
import android.view.View
import android.widget.EditText
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import org.junit.Assert.assertTrue
import org.junit.Test
import zendesk.support.Support

/** J45: a ticket with category, order and message reaches support. */
class ContactSupportTest : AppTest() {
    @Test
    fun aTicketWithCategoryOrderAndMessageIsSent() {
        signedIn("ticket@example.com")
        val activity = launch().get()
        openHelpCenter(activity)
        assertTrue(activity.where(), waitUntil { activity.shown<View>(R.id.tv_contact) != null })
        activity.shown<View>(R.id.tv_contact)!!.performClick()
        assertTrue(activity.where(), waitUntil { activity.shown<View>(R.id.ctl_order) != null })
        activity.shown<View>(R.id.ctl_order)!!.performClick()
        assertTrue("order sheet", waitUntil { activity.shown<View>(R.id.ctl_other_select) != null })
        activity.shown<View>(R.id.ctl_other_select)!!.performClick()
        activity.shown<EditText>(R.id.edt_message)!!.setText("The eSIM shows no signal")
        activity.shown<View>(R.id.confirm_btn)!!.findViewById<View>(R.id.tv_content).performClick()
        assertTrue(activity.where(), waitUntil { activity.destination() == R.id.createTicketSuccessFragment })
        val ticket = Support.requestProvider.requests.last { it.requesterEmail == "ticket@example.com" }
        assertTrue(ticket.description!!.endsWith("The eSIM shows no signal"))
    }
}
