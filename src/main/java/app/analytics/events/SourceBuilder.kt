/*
 * Adds only the caller's source string; PlanEvents uses it for Plan_Detail_View.
 */
package app.analytics.events

import app.analytics.BundleBuilder

internal class SourceBuilder(
    val source: String,
) : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("source", source)
    }
}
