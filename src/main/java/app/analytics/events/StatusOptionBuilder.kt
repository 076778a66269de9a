/*
 * Fills a bundle for a click on one of three indexed plan options, with status from succeeded and
 * category from the caller.
 */
package app.analytics.events

import app.analytics.BundleBuilder

internal class StatusOptionBuilder(
    val option: Int,
    val succeeded: Boolean,
    val category: String
) : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("status", if (succeeded) "success" else "failure")

        // Option index to its plan label; unknown indexes add no target/value
        val category = when (option) {
            0 -> "Data Saver"
            1 -> "Explorer"
            2 -> "Voyager"
            else -> null
        }

        category?.let {
            builder.put("target", it)
            builder.put("value", it)
        }

        builder.put("action", "click")
        // The this prefix reaches the constructor field, which the local category above shadows.
        builder.put("category", this.category)
    }
}
