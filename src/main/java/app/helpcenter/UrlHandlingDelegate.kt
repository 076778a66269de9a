/*
 * Passes every URL the messaging SDK asks about to the callback, then returns false from
 * shouldHandleUrl.
 */
package app.helpcenter

import zendesk.android.messaging.MessagingDelegate
import zendesk.android.messaging.UrlSource

class UrlHandlingDelegate(val urlCallback: (String) -> Unit) :
    MessagingDelegate() {
    override fun shouldHandleUrl(url: String, urlSource: UrlSource): Boolean {
        urlCallback.invoke(url)
        return false
    }
}
