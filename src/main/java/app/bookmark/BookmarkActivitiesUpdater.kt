/*
 * Refreshes the bookmarked-activities screen after a load result. It first settles the refresh
 * layout's paging state from viewModel.activitiesLastKey, then shows either the empty view or the
 * list. The paging step runs for any state, but list content comes only from a Result.Success
 * whose value is a GetBookmarksActivitiesRspModel.
 */
package app.bookmark

import android.view.View

import com.brirevio.nomad.mobile.android.domain.model.GetBookmarksActivitiesRspModel

import app.clicklisteners.Result
import app.clicklisteners.launchWhenStarted

class BookmarkActivitiesUpdater(private val fragment: ActivitiesDetailFragment, private val state: Result<*>) : () -> Unit {
    override fun invoke() {
        fragment.apply {
            // A load-more that is in progress is finished here. When no load is running, only the
            // no-more-data flag is updated from the same key.
            if (binding.refreshLayout.isLoading) {
                // A non-null activitiesLastKey means another page remains, which selects the refresh
                // layout call.
                if (viewModel.activitiesLastKey != null) {
                    binding.refreshLayout.finishLoadMore(true)
                } else {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
            } else {
                if (viewModel.activitiesLastKey != null) {
                    binding.refreshLayout.setNoMoreData(false)
                } else {
                    binding.refreshLayout.setNoMoreData(true)
                }
            }

            // Load-more is re-enabled on every call, whichever branch ran above.
            binding.refreshLayout.setEnableLoadMore(true)
        }

        val model = (state as? Result.Success<*>)?.value as? GetBookmarksActivitiesRspModel
        val activities = model?.activities
        // Only a successful model with an empty list shows the empty view. A failed state or a
        // null list takes the else branch and passes null to refreshRvActivities.
        if (activities != null && activities.isEmpty()) {
            fragment.binding.refreshLayout.visibility = View.GONE
            fragment.binding.emptyView.visibility = View.VISIBLE
        } else {
            fragment.binding.refreshLayout.visibility = View.VISIBLE
            fragment.binding.emptyView.visibility = View.GONE
            val list = model?.activities
            fragment.launchWhenStarted {
                fragment.refreshRvActivities(list)
            }
        }
    }
}
