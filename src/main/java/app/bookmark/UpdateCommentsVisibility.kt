/*
 * Updates the comments screen after a result arrives. It first sets the refresh layout's paging
 * state from the view model's stored key, then shows either the empty view or the list, refreshing
 * the list once the fragment is started.
 */
package app.bookmark

import android.view.View
import app.clicklisteners.Result
import app.clicklisteners.launchWhenStarted
import com.brirevio.nomad.mobile.android.domain.model.GetBookmarksCommentsRspModel

class UpdateCommentsVisibility(
    private val owner: CommentsDetailFragment,
    private val result: Result<*>
) : () -> Unit {
    override fun invoke() {
        owner.binding.apply {
            refreshLayout.apply {
                // A load-more with no key left means the last page arrived, so paging stops
                // there.
                if (isLoading) {
                    if (owner.viewModel.commentsLastKey == null) {
                        finishLoadMoreWithNoMoreData()
                    } else {
                        finishLoadMore(true)
                    }
                } else if (owner.viewModel.commentsLastKey == null) {
                    setNoMoreData(true)
                } else {
                    setNoMoreData(false)
                }

                setEnableLoadMore(true)
            }

            val rspModel = (result as? Result.Success<*>)?.value as? GetBookmarksCommentsRspModel
            // Only a successful response with an empty list shows the empty view; a failure or
            // missing model goes to the list branch with null comments.
            if (rspModel?.comments?.isEmpty() == true) {
                rvComments.setVisibility(View.GONE)
                emptyView.setVisibility(View.VISIBLE)
            } else {
                rvComments.setVisibility(View.VISIBLE)
                emptyView.setVisibility(View.GONE)
                owner.launchWhenStarted {
                    RefreshCommentsCoroutine(owner, rspModel?.comments).run()
                }
            }
        }
    }
}
