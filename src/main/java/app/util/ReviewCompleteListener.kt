/*
 * Handles a finished review-info request. On success it launches the in-app review flow and calls
 * callback once that flow completes, whatever the outcome. A failed request is only logged.
 */
package app.util

import android.app.Activity
import app.crash.Logger
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

class ReviewCompleteListener(
    private val manager: ReviewManager,
    private val activity: Activity,
    private val callback: () -> Unit
) : OnCompleteListener<ReviewInfo> {

    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            try {
                task.result.let { reviewInfo ->
                    val flow = manager.launchReviewFlow(activity, reviewInfo)
                    flow.addOnCompleteListener { innerTask -> callback() }
                }
            } catch (e: Exception) {
                Logger.info("innerReview: reviewInfo task is success but catch exception " + e.message)
            }
        } else {
            Logger.info("innerReview: reviewInfo task has failed because of " + task.exception?.message)
        }
    }
}
