/*
 * Shows a paged list of bookmark comments that the user can sort, inside a parent fragment.
 * setupViews wires the sort toggle, the load-more listener and the adapter, then requests the
 * first page. setupObservers hides the loader and passes each commentsState result to the
 * visibility and result handlers. The view model is scoped to the parent fragment, so sort types
 * and the paging key are shared with anything else using it.
 */
package app.bookmark

import android.graphics.drawable.StateListDrawable
import android.widget.FrameLayout
import android.widget.RadioButton
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clicklisteners.BaseFragment
import app.clicklisteners.getDrawable
import app.clicklisteners.handleResult
import app.clicklisteners.setEndDrawable
import app.travel.list.BookmarkCommentAdapter
import com.brirevio.nomad.mobile.android.databinding.CommentsDetailBinding
import app.ui.drawable.StateDrawableBuilder
import app.clicklisteners.setTextSizeRes
import com.brirevio.nomad.mobile.android.R

class CommentsDetailFragment : BaseFragment<CommentsDetailBinding>() {
    var commentsAdapter: BookmarkCommentAdapter? = null
    /**
     * Owned by requireParentFragment, so sort state and loaded comments survive this fragment's
     * view being rebuilt.
     */
    val viewModel by viewModels<CommentsAndActivitiesViewModel>({ requireParentFragment() })

    override fun inflateContent(container: FrameLayout): CommentsDetailBinding {
        return CommentsDetailBinding.inflate(layoutInflater, container, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the adapter keeps it from outliving the view, and setupViews builds a fresh one
        // each time.
        commentsAdapter = null
    }

    override fun setupObservers() {
        // Every emission ends the loading indicator started in setupViews, whatever the result
        // holds.
        viewModel.commentsState.observe(viewLifecycleOwner) { result ->
            hideLoadingIndicator()
            result.handleResult(
                UpdateCommentsVisibility(this@CommentsDetailFragment, result),
                OnResultHandler(this@CommentsDetailFragment)
            )
        }
    }

    override fun setupViews() {
        hideTopBanner()
        val binding = requireBinding()
        binding.tvFilterType.setTextSizeRes(R.dimen.L)
        // Any value other than "ASC" is shown as latest-first.
        if (viewModel.commentsSortType == "ASC") {
            binding.tvFilterType.text = app.clicklisteners.getString(R.string.travel_bookmarks_my_comments_order_by_oldest)
        } else {
            binding.tvFilterType.text = app.clicklisteners.getString(R.string.travel_bookmarks_my_comments_order_by_latest)
        }
        binding.tvFilterType.setOnClickListener {
            // Activities are flipped only when they matched the comments' old order. For example,
            // ASC/ASC becomes DESC/DESC, but ASC/DESC leaves activities at DESC.
            if (viewModel.commentsSortType == "ASC") {
                if (viewModel.commentsSortType == "ASC" && viewModel.activitiesSortType == "ASC") {
                    viewModel.activitiesSortType = "DESC"
                }
                viewModel.commentsSortType = "DESC"

            } else {
                if (viewModel.commentsSortType == "DESC" && viewModel.activitiesSortType == "DESC") {
                    viewModel.activitiesSortType = "ASC"
                }
                viewModel.commentsSortType = "ASC"

            }


            // A null key restarts paging from the beginning, because the sort order has just
            // changed.
            viewModel.getBookmarksComments(viewModel.commentsSortType, null)
        }
        // Pull-to-refresh is off, so only load-more at the bottom fetches, continuing from
        // commentsLastKey.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.getBookmarksComments(viewModel.commentsSortType, viewModel.commentsLastKey)
        }
        commentsAdapter = BookmarkCommentAdapter().apply {
            onCommentClick = { placeId ->
                val action = CommentsToPlaceDetailAction(placeId)
                navigate(action)
            }
            onPhotosClick = { uriList, placeId ->
                val action = CommentsToPlacePhotosAction(placeId)
                action.arguments.put("isCommentPhotos", true)
                action.arguments.put("imageUriList", uriList.toTypedArray())
                navigate(action)
            }
        }
        // PREVENT means the RecyclerView never restores its saved scroll state into this adapter.
        commentsAdapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
        binding.rvComments.adapter = commentsAdapter
        val layoutManager = LinearLayoutManager(context)
        binding.rvComments.layoutManager = layoutManager

        showLoadingIndicator(false)
        // The first page is requested with a null key, using whatever sort the shared view model
        // already holds.
        viewModel.getBookmarksComments(viewModel.commentsSortType, null)
    }

    fun requireBinding(): CommentsDetailBinding {
        return binding
    }

    companion object {
        @JvmStatic
        fun applyCheckedStateDrawable(button: RadioButton) {
            val mStateList: ArrayList<StateDrawableBuilder.StateBean> = ArrayList()
            val checkedState = android.R.attr.state_checked
            val defaultDrawable = getDrawable(R.drawable.ic_checkbox_default_bg)
            val checkedDrawable = getDrawable(R.drawable.ic_checkbox_checked_bg)
            checkedDrawable?.let { mStateList.add(StateDrawableBuilder.StateBean(checkedState, it)) }
            // The default drawable carries no state, so it matches any state
            defaultDrawable?.let { mStateList.add(StateDrawableBuilder.StateBean(null, it)) }
            val drawable = StateListDrawable()
            for (bean in mStateList) {
                val state = bean.drawableState
                // A null state becomes an empty array, the catch-all entry.
                drawable.addState(if (state == null) IntArray(0) else intArrayOf(state), bean.drawable)
            }
            button.setEndDrawable(drawable, null, null)
        }
    }

}
