/*
 * Builds the app's messaging service with Robolectric and calls its callbacks directly, as the
 * system does for a delivered message or a new token. The first test sends an SMS push, whose
 * twi_body is "number:text", and an app push carrying app_url. It then reads both notifications by
 * id from the shadow NotificationManager and checks title, text, and that the content intent opens
 * MainActivity on the expected link. The second test buys a number so a conversation client
 * exists, then expects the new token on the backend account and on every conversation client.
 */
package com.brirevio.nomad.mobile.android.links

import android.app.Notification
import android.app.NotificationManager
import androidx.core.os.bundleOf
import app.conversation.ConversationManager
import com.brirevio.nomad.mobile.android.MainActivity
import com.brirevio.nomad.mobile.android.service.MyFirebaseMessagingService
import com.brirevio.nomad.mobile.android.sms.SmsAppTest
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push messages reach the app through its messaging service, as the system delivers them. */
class PushTest : SmsAppTest() {
    /**
     * A fresh, created service for each call; the two messages share nothing but the app.
     */
    private fun service() = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

    @Test
    fun anIncomingSmsAndAnAppPushEachPostANotificationThatOpensTheAppOnItsLink() {
        service().onMessageReceived(RemoteMessage(bundleOf("twi_body" to "+14155550123:Dinner at 7?")))
        val promo = "https://www.app-links.example/universal-link?page=promo"
        service().onMessageReceived(RemoteMessage(bundleOf("title" to "10% off", "body" to "This week", "app_url" to promo)))

        val manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        // Notification ids 103 (SMS) and 102 (app push) are the ids the checks expect. The rows
        // are List<Any> destructured into four values, hence the casts below.
        for ((id, title, text, link) in listOf(
            listOf(103, "(415) 555-0123", "Dinner at 7?", "page=inbox"),
            listOf(102, "10% off", "This week", promo),
        )) {
            val n = manager.getNotification(id as Int)
            assertEquals(title, n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
            assertEquals(text, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
            val opens = shadowOf(n.contentIntent).savedIntent
            assertEquals(MainActivity::class.java.name, opens.component?.className)
            // The SMS notification opens the inbox page; the app push opens exactly the app_url it
            // carried.
            assertTrue("$opens", opens.dataString!!.endsWith(link as String))
        }
    }

    @Test
    fun aNewTokenGoesToTheBackendAndToTheConversationService() {
        val email = "push@example.com"
        buyNumber(signedIn(email))
        launch()
        assertTrue("the number's conversation client", waitUntil { ConversationManager.conversations.isNotEmpty() })
        service().onNewToken("fcm-token-2")
        assertTrue("backend", waitUntil { backend.accounts.byEmail(email)!!.fcmToken == "fcm-token-2" })
        assertTrue("conversations", waitUntil { ConversationManager.conversations.values.all { it.client.fcmToken == "fcm-token-2" } })
    }
}
