/*
 * Opens the help-center chat bot behind a loading indicator, after installing a messaging URL
 * delegate that turns tapped links into in-app navigation. The delegate holds the activity weakly
 * and ignores links once the activity is gone, finishing or destroyed. On success the retry count
 * resets to zero. On failure one event is posted for observers.
 */
package app.esim.chatbot

import android.app.Activity
import android.content.Context
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import app.helpcenter.HelpCenterProcessor
import app.helpcenter.UrlHandlingDelegate
import com.brirevio.nomad.mobile.android.R
import kotlinx.coroutines.delay
import java.lang.ref.WeakReference
import web.WebFragmentArgs
import zendesk.android.messaging.Messaging

suspend fun ChatbotPrepareViewModel.openBot(context: Context, iccId: String?, provider: String?) {
    showLoading()

    // Install-guide links open the manual install pages when the eSIM is known; other links open in the web page.
    val activityRef = WeakReference(context as Activity)
    Messaging.setDelegate(UrlHandlingDelegate {
        val activity = activityRef.get()
        if (activity == null || activity.isFinishing || activity.isDestroyed) return@UrlHandlingDelegate
        val navController = activity.findNavController(R.id.nav_host_fragment)
        if (iccId != null && provider != null
            && (it.contains("install-esim-on-android-device") || it.contains("install-esim-on-samsung-device"))
        ) {
            navController.navigate(R.id.manual_install_eSim_graph, bundleOf("iccid" to iccId, "provider" to provider))
        } else {
            navController.navigate(R.id.webFragment, WebFragmentArgs(hashMapOf("title" to null, "url" to it)).toBundle())
        }
    })
    val result = HelpCenterProcessor.openBot(context)

    if (result) {
        retryCount = 0
    } else {
        mutableEvents.value = Unit
    }

    // Waits 200 ms after the bot opens or fails, before the delayed hide starts.
    delay(200)
    hideLoadingDelayed()
}
