/*
 * Each test buys a number through the backend, then drives the SMS tab, its inbox and a
 * conversation page. Incoming messages are fed in through ConversationsStandIn, and sent ones are
 * checked by reading that object's conversations back. The new-chat tests share newChat to reach
 * an empty conversation page, and chat finds a conversation by the name built from the owned
 * number and the peer. For the contact test, PhoneContacts answers the app's contact query with
 * one fixed row.
 */
package com.brirevio.nomad.mobile.android.sms

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.nomad.mobile.android.MainActivity
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.awaitDialog
import com.brirevio.nomad.mobile.android.rows
import com.brirevio.nomad.mobile.android.shown
import com.brirevio.nomad.mobile.android.tap
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.twilio.conversations.ConversationsStandIn
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A user holding a number opens the SMS tab on its inbox; an incoming SMS shows there, and a reply typed
 *  in its conversation is sent to that conversation. A new chat goes to a typed number or to a contact picked
 *  from the phone's contacts; an incoming picture shows in its conversation and opens in a preview. */
class InboxTest : SmsAppTest() {
    @Test
    fun anIncomingSmsShowsInTheInboxAndTheReplyIsSent() {
        val phone = buyNumber(signedIn("reply@example.com"))
        val activity = launch().get()
        assertTrue(waitUntil { activity.findViewById<BottomNavigationView?>(R.id.bnv) != null })
        activity.findViewById<BottomNavigationView>(R.id.bnv).selectedItemId = R.id.smsFragment
        val root = activity.window.decorView
        // The owned number appearing shows the inbox has loaded before the wait below starts.
        assertTrue(waitUntil { phone in texts(root) })
        waitUntil(1500) { false } // the conversation client drops updates in its first second
        // The conversation is kept so the reply can later be checked by its message index.
        val conversation = ConversationsStandIn.receiveSms(phone, "+15550188888", "Dinner at 7?").conversation
        assertTrue(waitUntil { find(root) { it is TextView && it.text == "Dinner at 7?" } != null })
        rowIn(find(root) { it is TextView && it.text == "Dinner at 7?" }!!).performClick()
        val nav = { activity.findNavController(R.id.nav_host_fragment).currentDestination?.id }
        assertTrue(waitUntil { nav() == R.id.conversationFragment })
        // The peer +15550188888 shows formatted, as "(555) 018-8888".
        assertTrue(waitUntil { "(555) 018-8888" in texts(root) })
        root.findViewById<EditText>(R.id.edt_input_box).setText("See you there")
        root.findViewById<View>(R.id.iv_send).performClick()
        // The incoming SMS holds index 0, so index 1 means the typed reply was added after it.
        assertTrue(waitUntil { conversation.lastMessageIndex == 1L })
    }
    /** The inbox's new-chat button opens an empty conversation that asks for the other number. */
    private fun newChat(): MainActivity {
        val activity = openTab(R.id.smsFragment)
        // A tap on a disabled view fires no click, so this waits until the button is enabled.
        assertTrue(waitUntil { activity.shown<View>(R.id.iv_new_conversation)?.isEnabled == true })
        tap(activity.shown(R.id.iv_new_conversation)!!)
        assertTrue(waitUntil { activity.destination() == R.id.conversationFragment })
        assertTrue(waitUntil { activity.shown<View>(R.id.edt_phone_number) != null })
        return activity
    }

    /**
     * The name is "o=<owned>&p=<peer>", for example "o=<phone>&p=+15550166666". The result is null
     * when no conversation has that name.
     */
    private fun chat(phone: String, peer: String) = ConversationsStandIn.conversations.values.firstOrNull { it.uniqueName == "o=$phone&p=$peer" }

    @Test
    fun aNewChatGoesToATypedNumberOnceItHasAMessage() {
        val phone = buyNumber(signedIn("typed@example.com"))
        val activity = newChat()
        val send = { activity.shown<View>(R.id.iv_send)!! }
        // "5" alone is not a number that parses, and the message box is still empty at this point.
        activity.shown<EditText>(R.id.edt_phone_number)!!.setText("5")
        assertTrue("an empty message can't be sent", !send().isEnabled)
        activity.shown<EditText>(R.id.edt_input_box)!!.setText("Hello from the app")
        tap(send())
        // The fixed one-second wait gives a wrongly created conversation time to appear before the
        // empty check.
        waitUntil(1000) { false }
        assertTrue("a number that doesn't parse gets no chat", ConversationsStandIn.conversations.isEmpty())
        activity.shown<EditText>(R.id.edt_phone_number)!!.setText("+15550166666")
        tap(send())
        // Index 0 means the conversation exists and holds exactly its first message.
        assertTrue(waitUntil { chat(phone, "+15550166666")?.lastMessageIndex == 0L })
    }

    @Test
    fun aNewChatGoesToAContactPickedFromThePhone() {
        // The provider is registered under the contacts authority, so the app's query on the
        // picked contact reaches PhoneContacts.
        Robolectric.buildContentProvider(PhoneContacts::class.java).create(ContactsContract.AUTHORITY)
        val phone = buyNumber(signedIn("contact@example.com"))
        val activity = newChat()
        tap(activity.shown(R.id.iv_add_participant_from_external)!!)
        // The shadow captures the pick intent the app started, which is then answered as if a
        // contact were chosen.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")))
        // The picked contact's number from the data4 column, +15550177777, shows formatted with
        // its country code.
        assertTrue(waitUntil { "+1 (555) 017-7777" in texts(activity.window.decorView) })
        activity.shown<EditText>(R.id.edt_input_box)!!.setText("Hi Ana")
        tap(activity.shown(R.id.iv_send)!!)
        assertTrue(waitUntil { chat(phone, "+15550177777")?.lastMessageIndex == 0L })
        // The picked contact's display name is stored in the conversation's attributes under
        // contact_name.
        assertEquals("Ana", chat(phone, "+15550177777")!!.attributes.jsonObject!!.optString("contact_name"))
    }

    @Test
    fun anIncomingPictureShowsAndOpensInItsConversation() {
        val phone = buyNumber(signedIn("picture@example.com"))
        val activity = openTab(R.id.smsFragment)
        assertTrue(waitUntil { phone in texts(activity.window.decorView) })
        waitUntil(1500) { false } // the conversation client drops updates in its first second
        // Only a file with an image MIME type is needed here; its bytes are never checked.
        val photo = File.createTempFile("photo", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        ConversationsStandIn.receiveSms(phone, "+15550188888", "Our hotel", photo, "image/png")
        assertTrue(waitUntil { activity.rows(R.id.rv_conversion) == 1 })
        assertTrue(waitUntil { activity.shown<RecyclerView>(R.id.rv_conversion)!!.getChildAt(0)?.performClick() == true })
        assertTrue(waitUntil { activity.destination() == R.id.conversationFragment })
        // The preview can only open once the media view has a click listener, so the tap waits for
        // it.
        assertTrue(waitUntil { activity.shown<View>(R.id.iv_message_media)?.hasOnClickListeners() == true })
        tap(activity.shown(R.id.iv_message_media)!!)
        assertTrue("the picture's preview", awaitDialog() != null)
    }
}

/** The phone's contacts: one person, Ana (contact 7), with one number. */
class PhoneContacts : ContentProvider() {
    override fun onCreate() = true
    /**
     * The uri, projection, selection and order are ignored: every query returns the same single
     * row.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
        MatrixCursor(arrayOf("_id", "contact_id", "display_name", "data4")).apply { addRow(arrayOf("7", "7", "Ana", "+15550177777")) }
    /**
     * Nothing can be written: insert yields null, and delete and update report 0 rows.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
