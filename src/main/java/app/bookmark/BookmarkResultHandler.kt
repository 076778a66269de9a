/*
 * Handles a failed bookmark action. It finishes any pending load-more as unsuccessful, and shows
 * the error only while the fragment is visible.
 */
package app.bookmark

import app.error.ActionResult

class BookmarkResultHandler(private val fragment: ActivitiesDetailFragment) : (ActionResult) -> Unit {
    override fun invoke(result: ActionResult) {
        fragment.apply {
            if (binding.refreshLayout.isLoading) {
                binding.refreshLayout.finishLoadMore(false)
            }
            if (isVisible) {
                showError(result)
            }
        }
    }
}
