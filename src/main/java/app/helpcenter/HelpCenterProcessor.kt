package app.helpcenter

import android.content.Context
import app.clicklisteners.Result
import app.crash.Logger
import app.user2.UserRepository
import app.util.AppContextHolder
import com.brirevio.nomad.mobile.android.domain.model.GetZendeskBotTokenRspModel
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import zendesk.android.FailureCallback
import zendesk.android.SuccessCallback
import zendesk.android.Zendesk
import zendesk.support.CreateRequest
import zendesk.support.Request
import zendesk.support.Support
import zendesk.support.ZendeskCallback

/**
 * The app's side of Zendesk: the support bot (messaging, signed in with the user's bot token) and
 * support tickets (requests filed under the signed-in user's e-mail).
 */
object HelpCenterProcessor {

    private const val CHANNEL_KEY = "nomad-support"

    private val userRepository = UserRepository()

    /** Initialises messaging once; false when it can't start. */
    suspend fun initMessaging(): Boolean {
        if (Zendesk.isInitialized) return true
        return suspendCoroutine { cont ->
            Zendesk.initialize(
                AppContextHolder.context,
                CHANNEL_KEY,
                SuccessCallback { cont.resume(true) },
                FailureCallback {
                    Logger.error("Zendesk init failed: ${it.message}")
                    cont.resume(false)
                },
            )
        }
    }

    /** Signs the user in to messaging with the bot token and opens the bot conversation. */
    suspend fun openBot(context: Context): Boolean {
        if (!initMessaging()) return false
        val token = ((userRepository.getZendeskBotToken() as? Result.Success<*>)?.value
            as? GetZendeskBotTokenRspModel)?.accessToken ?: return false
        val signedIn = suspendCoroutine { cont ->
            Zendesk.instance.loginUser(
                token,
                SuccessCallback { cont.resume(true) },
                FailureCallback { cont.resume(false) },
            )
        }
        if (!signedIn) return false
        Zendesk.instance.messaging.showMessaging(context)
        return true
    }

    /** Files a ticket with the given description; false when it could not be created. */
    suspend fun createTicket(message: String): Boolean {
        setIdentity()
        val request = CreateRequest().apply {
            subject = "Support request"
            description = message
            tags = listOf("android")
        }
        return suspendCoroutine { cont ->
            Support.requestProvider.createRequest(request, object : ZendeskCallback<Request> {
                override fun onSuccess(result: Request) = cont.resume(true)
                override fun onError(error: String) = cont.resume(false)
            })
        }
    }

    /** Opens one ticket's page (the support-ticket deep link). */
    suspend fun contactUs(context: Context, ticketId: String) {
        setIdentity()
        Support.showRequest(context, ticketId)
    }

    /** Opens the list of the user's tickets. */
    suspend fun showTickets(context: Context) {
        setIdentity()
        Support.showRequestList(context)
    }

    private fun setIdentity() {
        val profile = userRepository.getUserProfile()
        Support.setIdentity(profile?.email, profile?.nickname)
    }
}
