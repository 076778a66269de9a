/*
 * Exercises Contact us from the Help center and checks the outcomes through Support's reachable
 * flag and its requestProvider's recorded requests. The first test sends a ticket and finds it
 * under the sender's e-mail. The second signs in an account with no e-mail, which lands on the
 * no-email page. The third makes support unreachable and follows three failed sends to the web
 * form. sendTicket fills the form for the first and third tests.
 */
package com.brirevio.nomad.mobile.android.help

import com.brirevio.nomad.mobile.android.awaitDialog
import com.brirevio.nomad.mobile.android.shown
import android.app.Activity
import android.view.View
import android.widget.EditText
import app.user2.UserRepository
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import zendesk.support.Support

/** A ticket with category, order and message reaches support; the no-email page; the web-form fallback. */
class ContactSupportTest : AppTest() {
    /**
     * Support.reachable is shared static state, and resetting it after each test keeps the
     * web-form test from leaving later tests unable to send.
     */
    @After
    fun reachableAgain() {
        Support.reachable = true
    }

    @Test
    fun aTicketWithCategoryOrderAndMessageIsSent() {
        signedIn("ticket@example.com")
        val activity = launch().get()
        sendTicket(activity, "The eSIM shows no signal")
        assertTrue(activity.where(), waitUntil { activity.destination() == R.id.createTicketSuccessFragment })
        // last picks the newest request from this address, in case earlier ones are recorded.
        val ticket = Support.requestProvider.requests.last { it.requesterEmail == "ticket@example.com" }
        // The test uses endsWith because the sent description may hold more than the typed
        // message, ahead of it.
        assertTrue(ticket.description!!.endsWith("The eSIM shows no signal"))
    }

    @Test
    fun anAccountWithoutAnEmailGetsTheNoEmailPage() {
        // A social sign-in account the service gave no e-mail for.
        val (access, refresh) = backend.accounts.issue(backend.accounts.create(null, null, "Sam", "facebook"))
        // Saving the issued tokens directly starts the app signed in as this account, without
        // going through sign-in.
        runBlocking { UserRepository().saveToken(access, refresh) }
        val activity = launch().get()
        openHelpCenter(activity)
        assertTrue(activity.where(), waitUntil { activity.shown<View>(R.id.tv_contact) != null })
        activity.shown<View>(R.id.tv_contact)!!.performClick()
        assertTrue(activity.where(), waitUntil { activity.destination() == R.id.contactUsNoEmailFragment })
        // The no-email page's action button leads back to the Help center.
        tapButton(activity.shown(R.id.action_button)!!)
        assertTrue(activity.where(), waitUntil { activity.destination() == R.id.helpCenterFragment })
    }

    @Test
    fun theThirdFailedTicketOffersTheWebForm() {
        signedIn("form@example.com")
        Support.reachable = false
        val activity = launch().get()
        sendTicket(activity, "Refund please")
        // Each round confirms the error dialog and waits for it to be replaced, and the third
        // failure is what opens the web form.
        repeat(3) {
            val dialog = awaitDialog()!!
            tapButton(dialog.findViewById(R.id.pb_positive))
            // The identity check (!==) counts a new dialog of the same kind as a change.
            waitUntil { ShadowDialog.getLatestDialog() !== dialog }
        }
        assertTrue(activity.where(), waitUntil { activity.destination() == R.id.webFragment })
        assertTrue(webUrl(activity).endsWith("/hc/requests/new"))
        // Every send failed, so no request from this address reached support.
        assertTrue(Support.requestProvider.requests.none { it.requesterEmail == "form@example.com" })
    }

    private fun sendTicket(activity: Activity, message: String) {
        openHelpCenter(activity)
        assertTrue(activity.where(), waitUntil { activity.shown<View>(R.id.tv_contact) != null })
        activity.shown<View>(R.id.tv_contact)!!.performClick()
        assertTrue(activity.where(), waitUntil { activity.shown<View>(R.id.ctl_order) != null })
        activity.shown<View>(R.id.ctl_order)!!.performClick()
        assertTrue("order sheet", waitUntil { activity.shown<View>(R.id.ctl_other_select) != null })
        // The account owns no orders, so the sheet's ctl_other_select is the choice tapped.
        activity.shown<View>(R.id.ctl_other_select)!!.performClick()
        activity.shown<EditText>(R.id.edt_message)!!.setText(message)
        // The send tap goes to the button's inner tv_content, where its listener sits.
        activity.shown<View>(R.id.confirm_btn)!!.findViewById<View>(R.id.tv_content).performClick()
    }
}
