/*
 * Records a Travel_Click event from the caller's page, target and outcome.
 */
package app.analytics.events

import app.analytics.AnalyticsTracker

object TravelEventLogger : AnalyticsTracker() {
    fun trackTravelClick(
        itemDescription: String?,
        travelPage: String,
        target: String,
        success: Boolean
    ) = a("Travel_Click") {
        // There is no item_description key when the description is null.
        itemDescription?.let { desc ->
            it.put("item_description", desc)
        }
        it.put("travel_page", travelPage)
        it.put("target", target)
        // success false writes status failure instead of success.
        if (success) {
            it.put("status", "success")
        } else {
            it.put("status", "failure")
        }
        it.put("action", "click")
        it.put("category", "Travel")
    }
}
