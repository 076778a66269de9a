/*
 * Writes the caller's target and the Inbox category into an analytics bundle.
 */
package app.analytics.events

import app.analytics.BundleBuilder

class InboxTargetParams(private val target: String) : (BundleBuilder) -> Unit {
    override fun invoke(it: BundleBuilder) {
        it.put("target", target)
        it.put("category", "Inbox")
    }
}
