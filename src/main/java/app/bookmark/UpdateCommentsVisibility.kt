package app.bookmark

import android.view.View
import app.clicklisteners.Result
import app.clicklisteners.runInFragment
import app.ui.binding.CommentsDetailBinding
import com.brirevio.nomad.mobile.android.domain.model.GetBookmarksCommentsRspModel

class UpdateCommentsVisibility(
    private val owner: CommentsDetailFragment,
    private val result: Result<*>
) : () -> Unit {
    override fun invoke() {
        (owner.contentBinding!! as CommentsDetailBinding).apply {
            commentsList.apply {
                // A load-more with no key left means the last page arrived, so paging is reset
                // instead of requesting more.
                if (owner.binding.commentsList.isLoadingMore()) {
                    if (owner.viewModel.commentsLastKey == null) {
                        resetPaging()
                    } else {
                        setLoadingMore(true)
                    }
                } else if (owner.viewModel.commentsLastKey == null) {
                    // Whether this is the first page depends only on whether no further key
                    // remains.
                    setFirstPage(true)
                } else {
                    setFirstPage(false)
                }

                setLoading(true)
            }

            val rspModel = (result as? Result.Success<*>)?.value as? GetBookmarksCommentsRspModel
            // Only a successful, empty list shows the empty view; a failure or another value type
            // falls through with null comments.
            if (rspModel?.comments?.isEmpty() == true) {
                commentsList.setVisibility(View.GONE)
                emptyView.setVisibility(View.VISIBLE)
            } else {
                commentsList.setVisibility(View.VISIBLE)
                emptyView.setVisibility(View.GONE)
                runInFragment(
                    owner,
                    RefreshCommentsCoroutine(
                        owner,
                        rspModel?.comments,
                        null
                    )
                )
            }
        }
    }
}
