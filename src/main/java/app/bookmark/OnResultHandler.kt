/*
 * Reacts to an ActionResult by ending any pending load-more as unsuccessful, then showing the
 * error only while the fragment is visible.
 */
package app.bookmark

import app.error.ActionResult

class OnResultHandler(
    private val owner: CommentsDetailFragment
) : (ActionResult) -> Unit {
    override fun invoke(result: ActionResult) {
        if (owner.binding.refreshLayout.isLoading) {
            owner.binding.refreshLayout.finishLoadMore(false)
        }
        if (owner.isVisible) {
            owner.showError(result)
        }
    }
}
