/*
 * Shows a two-column grid of bookmark categories above a vertical list of quick links, and logs
 * analytics for the screen. setupViews builds both adapters and links their click callbacks to
 * navigation and click tracking. It then shows the loading indicator and asks the view model for
 * the bookmark summary. setupObservers receives each result, hides the indicator and passes the
 * result to handleResult together with this fragment. onDestroyView clears both adapters, and the
 * next setupViews call creates new ones.
 */
package com.brirevio.nomad.mobile.android.business.travel.bookmark

import app.travel.list.BookmarksSummaryAdapter
import app.travel.list.QuickLinkAdapter
import analytics.BookmarkClickParams
import analytics.BookmarkViewParams
import app.analytics.events.TravelEventLogger
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.navigation.ActionOnlyNavDirections
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.brirevio.nomad.mobile.android.databinding.FragmentBookmarksSummaryBinding
import app.bookmark.BookmarksSummaryToDetailAction
import app.bookmark.EventsViewModel
import com.brirevio.nomad.mobile.android.R
import app.clicklisteners.BaseFragment
import app.bookmark.getBookmarksSummary
import app.clicklisteners.getString as getResourceString
import app.clicklisteners.handleResult
import app.clicklisteners.getDimensionPixelSize

class BookmarksSummaryFragment: BaseFragment<FragmentBookmarksSummaryBinding>() {

    private val viewModel by viewModels<EventsViewModel>()

    var bookmarksAdapter: BookmarksSummaryAdapter? = null
    var quickLinksAdapter: QuickLinkAdapter? = null

    /**
     * The content is inflated without attaching it, added to the frame by hand, and then bound.
     * The binding therefore wraps the inflated content rather than the container.
     */
    override fun inflateContent(layout: FrameLayout): ViewBinding {
        val content = layoutInflater.inflate(R.layout.fragment_bookmarks_summary, layout, false)
        layout.addView(content)
        return FragmentBookmarksSummaryBinding.bind(content)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapters are created again in each setupViews call, so clearing them here stops the
        // fragment from keeping them after their RecyclerViews are gone.
        bookmarksAdapter = null
        quickLinksAdapter = null
    }

    override fun setupObservers() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Every
        // emission hides the loading indicator before the result is handled, whatever its outcome.
        viewModel.events.observe(viewLifecycleOwner) { result ->
            hideLoadingIndicator()
            result.handleResult(SummaryLoadAction(result, this), SummaryResultHandler(this))
        }
    }

    override fun setupViews() {
        setHeaderText(getResourceString(R.string.travel_bookmarks_title))

        bookmarksAdapter = BookmarksSummaryAdapter().apply {
            // Taps are dispatched on itemTypeName. "saved_places" and "history" use the same
            // detail action with different keys, "my_comments" uses a fixed action id, and any
            // other type is ignored without tracking or navigation.
            onItemClick = { bookmarkItem ->
                when (bookmarkItem.itemTypeName) {
                    "saved_places" -> {
                        trackBookmarkClick(null, "Bookmark Saved Places")
                        navigate(BookmarksSummaryToDetailAction("saved"))
                    }
                    "my_comments" -> {
                        trackBookmarkClick(null, "Bookmark My Comments")
                        navigate(ActionOnlyNavDirections(R.id.action_bookmarksSummaryFragment_to_commentsAndActivitiesFragment))
                    }
                    "history" -> {
                        trackBookmarkClick(null, "Bookmark History")
                        navigate(BookmarksSummaryToDetailAction("history"))
                    }
                    else -> Unit
                }
            }
        }
        // PREVENT stops RecyclerView from restoring saved scroll state for this adapter.
        bookmarksAdapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
        binding.rvBookmarks.adapter = bookmarksAdapter
        binding.rvBookmarks.layoutManager = GridLayoutManager(context, 2)
        // Every cell gets the same XXXS offset on all four sides, so neighbouring cells in the
        // two-column grid are separated by twice that value.
        binding.rvBookmarks.addItemDecoration(object: RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.left = getDimensionPixelSize(R.dimen.XXXS)
                outRect.right = getDimensionPixelSize(R.dimen.XXXS)
                outRect.top =  getDimensionPixelSize(R.dimen.XXXS)
                outRect.bottom = getDimensionPixelSize(R.dimen.XXXS)
            }
        })

        quickLinksAdapter = QuickLinkAdapter().apply {
            onQuickLinkClick = { quickLinkModel ->
                trackBookmarkClick(quickLinkModel.name, "Quick Link")
                navigate(BookmarksSummaryToDetailAction("quick_links").apply {
                    // The tapped quick link is sent to the detail screen under the
                    // "quickLinkModel" key.
                    arguments.put("quickLinkModel", quickLinkModel)
                })
            }
        }
        quickLinksAdapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
        binding.rvQuickLink.adapter = quickLinksAdapter
        binding.rvQuickLink.layoutManager = LinearLayoutManager(context)

        // The indicator is shown before the request starts. The observer hides it when the result
        // arrives.
        showLoadingIndicator(true)
        viewModel.getBookmarksSummary()

        TravelEventLogger.a("Travel_Bookmarks_View", BookmarkViewParams(null))
    }

    // Sends the bookmark screen click event to analytics.
    private fun trackBookmarkClick(linkName: String?, clickTarget: String) {
        // linkName is null for grid taps and holds the quick link's name for quick-link taps.
        // clickTarget holds the fixed label for each kind of tap.
        TravelEventLogger.a("Travel_Bookmarks_Click", BookmarkClickParams(linkName, clickTarget))
    }
}
