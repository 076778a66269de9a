package app.util

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * Asks Play for the in-app review flow and shows it; [onDone] runs once the flow has finished
 * (see ReviewCompleteListener).
 */
fun showInAppReview(activity: Activity, onDone: () -> Unit) {
    val manager = ReviewManagerFactory.create(activity)
    manager.requestReviewFlow().addOnCompleteListener(ReviewCompleteListener(manager, activity, onDone))
}
