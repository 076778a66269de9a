package app.analytics.events

import app.analytics.BundleBuilder

/**
 * The travel type picked on the survey (0 data saver, 1 explorer, 2 nomad), whether it was saved,
 * and where the survey was opened from ("Signup" or "Profile").
 */
internal class TravelTypeParams(
    val userType: Int,
    val succeeded: Boolean,
    val source: String,
) : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("category", source)
        builder.put("target", "Travel_Type")
        builder.put("value", userType.toString())
        builder.put("status", if (succeeded) "success" else "failure")
        builder.put("action", "click")
    }
}

/**
 * A Skip click on the survey during sign-up.
 */
internal object TravelSkipParams : (BundleBuilder) -> Unit {
    override fun invoke(builder: BundleBuilder) {
        builder.put("category", "Signup")
        builder.put("target", "Skip")
        builder.put("action", "click")
    }
}
