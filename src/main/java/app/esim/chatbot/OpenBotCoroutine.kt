package app.esim.chatbot

import android.content.Context
import android.content.Intent
import app.argument.JsonMapHolder
import app.helpcenter.HelpCenterProcessor
import app.helpcenter.UrlHandlingDelegate
import com.brirevio.nomad.mobile.android.business.esim.installation_instruction.manual.ManualInstallActivity
import com.brirevio.nomad.mobile.android.business.web.WebActivity
import kotlinx.coroutines.delay
import zendesk.android.messaging.Messaging

/**
 * Loading stays visible until the bot open finishes, whatever the outcome.
 */
suspend fun ChatbotPrepareViewModel.openBot(context: Context, activationCode: String?, confirmationCode: String?) {
    showLoading()

    // Install-guide links open the manual install screen when codes are known; other links open in the web screen.
    Messaging.setDelegate(UrlHandlingDelegate {
        if (activationCode != null && confirmationCode != null
            && (it.contains("install-esim-on-android-device") || it.contains("install-esim-on-samsung-device"))
        ) {
            ManualInstallActivity.open(context, activationCode, confirmationCode)
        } else {
            context.startActivity(Intent(context, WebActivity::class.java).apply {
                // The title is sent as null; the clicked link goes under the "url" key.
                putExtra("argument", JsonMapHolder(hashMapOf("title" to null, "url" to it)).toJson())
            })
        }
    })
    val result = HelpCenterProcessor.openBot(context)

    // Only failure fires an event; retryCount is reset only on success.
    if (result) {
        retryCount = 0
    } else {
        mutableEvents.value = Unit
    }

    // Loading is hidden at least 200 ms after the result arrives.
    delay(200)
    hideLoadingDelayed()
}
