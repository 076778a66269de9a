/*
 * Turns incoming FCM data messages into local notifications and forwards refreshed push tokens.
 * Messages for the conversation that AppState reports as open are dropped. A twi_body payload is
 * split into a sender and a text, with the sender shown as a national phone number; other payloads
 * use app_url, title and body. Token uploads run on a main-thread scope that onDestroy cancels.
 */
package com.brirevio.nomad.mobile.android.service

import android.text.TextUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.conversation.ConversationManager
import app.crash.Logger
import app.global.AppState
import app.util.NotificationHelper
import notifications.PushTokenRepository
import app.user2.UserRepository

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Lazy, so if no token ever arrived, onDestroy creates a scope only to cancel it.
     */
    val scope: CoroutineScope by lazy { MainScope() }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        Logger.debug("onMessageReceived")
        val twiBody = message.data["twi_body"]
        val conversationTitle = message.data["conversation_title"]
        val activeTitle = AppState.activeConversationTitle
        // No notification for the conversation that is currently open
        if (activeTitle == null || activeTitle != conversationTitle) {
            if (twiBody != null) {
                // Conversation messages arrive as "<sender number>:<text>"
                val parts = twiBody.split(":", limit = 2)
                if (parts.size == 2) {
                    val sender = formatPhoneNumber(parts[0]) ?: parts[0]
                    val body = parts[1]
                    // An empty prefix, as in ":hi", fails parsing and stays empty, so no
                    // notification is shown.
                    if (!TextUtils.isEmpty(sender) && !TextUtils.isEmpty(body)) {
                        NotificationHelper.showNotification(
                            this, "https://app.example/universal-link?page=inbox", sender, body,
                            notificationId = 103
                        )
                    }
                }
            } else {
                val appUrl = message.data["app_url"]
                val title = message.data["title"] ?: "Wayfarer"
                val body = message.data["body"] ?: "Notification"
                NotificationHelper.showNotification(this, appUrl, title, body, notificationId = 102)
            }
        }
    }

    private fun formatPhoneNumber(originalNumber: String): String? {
        val phoneNumber: Phonenumber.PhoneNumber? = try {
            // With a null default region, libphonenumber parses only numbers in international form
            // with a leading plus; any other number throws and is logged.
            PhoneNumberUtil.getInstance().parse(originalNumber, null)
        } catch (e: Exception) {
            Logger.error("phoneNumber parse exception:" + e.localizedMessage)
            null
        }
        return if (phoneNumber != null) {
            PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
        } else {
            null
        }
    }

    override fun onNewToken(token: String) {
        scope.launch {
            // Registration happens only when an access token is stored; the companion token below
            // is set either way.
            if (UserRepository().getAccessToken() != null) {
                PushTokenRepository().registerToken(token)
                ConversationManager.updateAllFCMToken(token)
            }
        }
        MyFirebaseMessagingService.token = token
    }

    companion object {
        var token: String? = null
    }
}
