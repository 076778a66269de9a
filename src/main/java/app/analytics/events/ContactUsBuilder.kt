/*
 * Fills a Contact Us bundle with the chosen problem category, the message and an optional esim
 * order.
 */
package app.analytics.events

import app.analytics.BundleBuilder

internal class ContactUsBuilder(
    val problemCategory: String,
    val esimOrder: String?,
    val message: String,
) : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        // Static Values
        builder.put("category", "Contact Us")

        // Input
        builder.put("problem_category", problemCategory)
        // A null order omits the esim_order key entirely.
        esimOrder?.let { builder.put("esim_order", it) }
        builder.put("message", message)
    }
}
