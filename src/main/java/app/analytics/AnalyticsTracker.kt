package app.analytics

/**
 * Base of the app's analytics event objects: [a] logs one event to Firebase Analytics with the
 * parameters its builder puts.
 */
abstract class AnalyticsTracker {
    fun a(eventName: String, params: (BundleBuilder) -> Unit) {
        val builder = BundleBuilder()
        params(builder)
        AnalyticsProvider.getAnalytics().logEvent(eventName, builder.mBundle)
    }
}
