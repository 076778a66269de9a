/*
 * Shows a bookmarked-activities list inside a parent fragment. It uses the
 * CommentsAndActivitiesViewModel owned by that parent, so the sort type and activitiesState live
 * at the parent's scope. setupViews sets up the sort toggle, pull-to-refresh and adapter
 * navigation, then requests the first load. setupObservers hides the loader and hands each
 * activitiesState result to handleResult. The adapter exists only between setupViews and
 * onDestroyView, so refresh helpers such as refreshRvActivities reach it through null-safe calls.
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
import app.travel.list.ActivitiesDetailAdapter
import com.brirevio.nomad.mobile.android.databinding.ActivitiesDetailBinding
import app.ui.drawable.StateDrawableBuilder
import app.clicklisteners.setTextSizeRes
import com.brirevio.nomad.mobile.android.R

class ActivitiesDetailFragment :
    BaseFragment<ActivitiesDetailBinding>() {

    companion object {
        const val INITIAL_VALUE = 0
        /**
         * Builds a StateListDrawable and sets it as the button's end drawable. StateListDrawable
         * uses the first entry whose states match, and an empty state set matches anything, so the
         * checked entry must be added before the default one. A drawable that fails to load is
         * left out.
         */
        fun RadioButton.styleCheckboxButton() {
            val listStateBean = ArrayList<StateDrawableBuilder.StateBean>()
            val listStateColor = ArrayList<Any>()
            val checkedState: Int? = android.R.attr.state_checked

            getDrawable(R.drawable.ic_checkbox_checked_bg)?.let {
                listStateBean.add(StateDrawableBuilder.StateBean(checkedState, it))
            }
            getDrawable(R.drawable.ic_checkbox_default_bg)?.let {
                // A null drawableState marks the catch-all entry, which the loop turns into an
                // empty state array.
                listStateBean.add(StateDrawableBuilder.StateBean(null, it))
            }
            val drawable = StateListDrawable()
            for (stateBean in listStateBean) {
                val state = stateBean.drawableState
                drawable.addState(
                    if (state == null) IntArray(0) else intArrayOf(state),
                    stateBean.drawable
                )
            }
            setEndDrawable(drawable, null, null)
        }
    }

    /**
     * Nullable because it is created in setupViews and cleared in onDestroyView.
     */
    var adapter: ActivitiesDetailAdapter? = null

    /**
     * The parent fragment owns this ViewModel, so other fragments under the same parent get the
     * same instance. requireParentFragment throws if this fragment has no parent fragment.
     */
    val viewModel: CommentsAndActivitiesViewModel by viewModels(ownerProducer = { requireParentFragment() })


    /**
     * Inflates without attaching, adds the view by hand, then binds that same root view.
     */
    override fun inflateContent(layout: FrameLayout): ActivitiesDetailBinding {
        val view = layoutInflater.inflate(R.layout.activities_detail, layout, false)
        layout.addView(view)
        return ActivitiesDetailBinding.bind(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the adapter with the view, because the fragment can outlive its view.
        this.adapter = null
    }

    override fun setupObservers() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Every result
        // hides the loader, whichever way handleResult routes it.
        viewModel.activitiesState.observe(viewLifecycleOwner) { result ->
            hideLoadingIndicator()
            result.handleResult(
                BookmarkActivitiesUpdater(
                    this,
                    result
                ),
                BookmarkResultHandler(
                    this
                )
            )
        }
    }

    override fun setupViews() {
        hideTopBanner()

        binding.tvFilterType.setTextSizeRes(R.dimen.L)
        // Only "ASC" shows the oldest-first label. Any other value shows latest-first.
        if (viewModel.activitiesSortType == "ASC")
            binding.tvFilterType.text =
                app.clicklisteners.getString(R.string.travel_bookmarks_my_comments_order_by_oldest)
        else binding.tvFilterType.text =
            app.clicklisteners.getString(R.string.travel_bookmarks_my_comments_order_by_latest)

        // Flips the order and loads the first page in it.
        binding.tvFilterType.setOnClickListener {
            // Toggles "ASC" to "DESC", and anything else to "ASC". For example, "DESC" becomes
            // "ASC" and the label switches to oldest.
            viewModel.activitiesSortType = if (viewModel.activitiesSortType == "ASC") "DESC" else "ASC"
            binding.tvFilterType.text = app.clicklisteners.getString(
                if (viewModel.activitiesSortType == "ASC") R.string.travel_bookmarks_my_comments_order_by_oldest
                else R.string.travel_bookmarks_my_comments_order_by_latest
            )
            viewModel.getBookmarksActivities(viewModel.activitiesSortType, null)
        }


        // Load-more is off, so the list changes only through full reloads.
        binding.refreshLayout.setEnableLoadMore(false)

        // Pull-to-refresh repeats the initial request using the current sort type.
        binding.refreshLayout.setOnRefreshListener { viewModel.getBookmarksActivities(viewModel.activitiesSortType, null) }

        adapter = ActivitiesDetailAdapter().apply {
            onItemClick = { placeId ->
                navigate(CommentsToPlaceDetailAction(placeId))
            }
        }
        adapter?.onPhotoClick = { photos, placeId ->
            navigate(
                CommentsToPlacePhotosAction(placeId).apply {
                    // Flags the destination as showing comment photos and passes the photo list as
                    // an array.
                    arguments.put("isCommentPhotos", true)
                    arguments.put("imageUriList", photos.toTypedArray())
                }
            )
        }
        // Hold back scroll state restoration until the list has been filled
        adapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT

        binding.rvActivities.adapter = adapter
        binding.rvActivities.layoutManager = LinearLayoutManager(context)
        // The loader stays up until the observer receives the first result.
        showLoadingIndicator(false)

        viewModel.getBookmarksActivities(viewModel.activitiesSortType, null)
    }
}
