package app.bookmark

import app.error.ActionResult
import app.ui.binding.CommentsDetailBinding

class OnResultHandler(
    private val owner: CommentsDetailFragment
) : (ActionResult) -> Unit {
    override fun invoke(result: ActionResult) {
        // Clears the load-more state so another page can be requested; errors show only while
        // visible.
        if (owner.binding.commentsList.isLoadingMore()) {
            (owner.contentBinding!! as CommentsDetailBinding).commentsList.setLoadingMore(false)
        }
        if (owner.isVisible) {
            owner.showError(result)
        }
    }
}
