/*
 * Stateless singleton that writes the category key as lowercase widget.
 */
package app.analytics.events

import app.analytics.BundleBuilder

internal object WidgetBuilder : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("category", "widget")
    }
}
