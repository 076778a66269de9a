package app.bookmark

import android.view.View

import com.brirevio.nomad.mobile.android.domain.model.GetBookmarksActivitiesRspModel

import app.clicklisteners.Result
import app.clicklisteners.launchOnLifecycle

/**
 * Updates the refresh layout and the empty view from a bookmark activities result.
 */
class BookmarkActivitiesUpdater(private val fragment: ActivitiesDetailFragment, private val state: Result<*>) : () -> Unit {
    override fun invoke() {
        fragment.apply {
            if (binding.refreshLayout.v()) {
                // A non-null nextPageKey means another page remains, which selects the refresh
                // layout call.
                if (viewModel.nextPageKey != null) {
                    binding.refreshLayout.i(true)
                } else {
                    binding.refreshLayout.p()
                }
            } else {
                if (viewModel.nextPageKey != null) {
                    binding.refreshLayout.B(false)
                } else {
                    binding.refreshLayout.B(true)
                }
            }

            binding.refreshLayout.A(true)
        }

        val model = (state as? Result.Success<*>)?.data as? GetBookmarksActivitiesRspModel
        val activities = model?.activities
        // Only a successful, empty list shows the empty view. A failure or a null list keeps the
        // list visible and refreshes it with null.
        if (activities != null && activities.isEmpty()) {
            fragment.binding.refreshLayout.visibility = View.GONE
            fragment.binding.emptyView.visibility = View.VISIBLE
        } else {
            fragment.binding.refreshLayout.visibility = View.VISIBLE
            fragment.binding.emptyView.visibility = View.GONE
            val list = model?.activities
            fragment.launchOnLifecycle {
                fragment.refreshActivities(list)
            }
        }
    }
}
