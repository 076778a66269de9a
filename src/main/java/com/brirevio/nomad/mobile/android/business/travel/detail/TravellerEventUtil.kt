package com.brirevio.nomad.mobile.android.business.travel.detail

import android.content.Intent
import android.net.Uri
import app.util.AppContextHolder

/**
 * The what's-on detail screen's share and view-more actions. Both start another app from the
 * application context, so the intents run in a new task.
 */
object TravellerEventUtil {
    /** Shares the event's link, or its banner where it has no link. */
    fun onTravellerShare(banner: String?, clickLink: String?) {
        val text = clickLink ?: banner ?: return
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        AppContextHolder.context.startActivity(
            Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /** Opens the event's page in the browser. */
    fun onViewMoreWhatIsOnClickEvent(clickLink: String) {
        AppContextHolder.context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(clickLink)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
