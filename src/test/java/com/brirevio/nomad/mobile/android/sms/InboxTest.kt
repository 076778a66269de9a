package com.brirevio.nomad.mobile.android.sms

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.findNavController
import com.brirevio.nomad.mobile.android.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.twilio.conversations.ConversationsStandIn
import org.junit.Assert.assertTrue
import org.junit.Test

/** J27: a user holding a number opens the SMS tab on its inbox; an incoming SMS shows there, and a reply typed
 *  in its conversation is sent to that conversation. */
class InboxTest : SmsAppTest() {
    @Test
    fun anIncomingSmsShowsInTheInboxAndTheReplyIsSent() {
        val phone = buyNumber(signedIn("reply@example.com"))
        val activity = launch().get()
        assertTrue(waitUntil { activity.findViewById<BottomNavigationView?>(R.id.bnv) != null })
        activity.findViewById<BottomNavigationView>(R.id.bnv).selectedItemId = R.id.smsFragment
        val root = activity.window.decorView
        assertTrue(waitUntil { phone in texts(root) })
        waitUntil(1500) { false } // the conversation client drops updates in its first second
        val conversation = ConversationsStandIn.receiveSms(phone, "+15550188888", "Dinner at 7?").conversation
        assertTrue(waitUntil { find(root) { it is TextView && it.text == "Dinner at 7?" } != null })
        rowIn(find(root) { it is TextView && it.text == "Dinner at 7?" }!!).performClick()
        val nav = { activity.findNavController(R.id.nav_host_fragment).currentDestination?.id }
        assertTrue(waitUntil { nav() == R.id.conversationFragment })
        assertTrue(waitUntil { "(555) 018-8888" in texts(root) })
        root.findViewById<EditText>(R.id.edt_input_box).setText("See you there")
        root.findViewById<View>(R.id.iv_send).performClick()
        assertTrue(waitUntil { conversation.lastMessageIndex == 1L })
    }
}
