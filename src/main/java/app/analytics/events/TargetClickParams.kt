/*
 * Writes the caller's target and a click action, with no category key.
 */
package app.analytics.events

import app.analytics.BundleBuilder

class TargetClickParams(private val target: String) : (BundleBuilder) -> Unit {
    override fun invoke(it: BundleBuilder) {
        it.put("target", target)
        it.put("action", "click")
    }
}
