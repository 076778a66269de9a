package app.helpcenter

import android.content.Context

/** The help centre's "my tickets" entry. */
object SupportTickets {
    suspend fun viewMyTickets(context: Context) {
        HelpCenterProcessor.showTickets(context)
    }
}
