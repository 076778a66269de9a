/*
 * Stateless callback that marks a Signup event whose action is type rather than click.
 */
package app.analytics.events

import app.analytics.BundleBuilder

object SignupTypeEvent : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("category", "Signup")
        builder.put("action", "type")
    }
}
