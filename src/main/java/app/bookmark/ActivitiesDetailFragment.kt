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
import app.dispatch.RefreshListener
import app.travel.list.ActivitiesDetailAdapter
import app.ui.binding.ActivitiesDetailBinding
import app.ui.drawable.StateDrawableBuilder
import app.ui.text.setTextSize
import com.braintreepayments.api.b7_2
import com.braintreepayments.api.i8_2
import com.brirevio.nomad.mobile.android.R

class ActivitiesDetailFragment :
    BaseFragment<ActivitiesDetailBinding>() {

    companion object {
        const val INITIAL_VALUE = 0
        /**
         * Builds a checked/unchecked end drawable. StateListDrawable uses the first entry whose
         * state set matches, and an empty set matches every state, so the entry with a null state
         * must stay after the checked one.
         */
        fun RadioButton.styleCheckboxButton() {
            val listStateBean = ArrayList<StateDrawableBuilder.StateBean>()
            val listStateColor = ArrayList<Any>()
            val checkedState: Int? = android.R.attr.state_checked

            getDrawable(R.drawable.ic_checkbox_checked_bg)?.let {
                i8_2.c(it, checkedState, listStateBean)
            }
            getDrawable(R.drawable.ic_checkbox_default_bg)?.let {
                i8_2.c(it, null, listStateBean)
            }
            val drawable = StateListDrawable()
            for (stateBean in listStateBean) {
                val state = stateBean.state
                // A null state becomes an empty state set, which acts as the fallback for any
                // state.
                drawable.addState(
                    if (state == null) IntArray(0) else intArrayOf(state),
                    stateBean.drawable
                )
            }
            setEndDrawable(endDrawable = drawable)
        }
    }

    var adapter: ActivitiesDetailAdapter? = null

    /**
     * Scoped to the parent fragment, so the loaded list and sort type outlive this view. Throws if
     * this fragment is not hosted inside another fragment.
     */
    val viewModel: ActivitiesDetailViewModel by viewModels(ownerProducer = { requireParentFragment() })


    override fun inflateContent(layout: FrameLayout): ActivitiesDetailBinding {
        val view = layoutInflater.inflate(R.layout.fragment_activities_detail, layout, false)
        layout.addView(view)
        return ActivitiesDetailBinding.bind(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The refresh functions reach the adapter through a null-check, so after this they do
        // nothing instead of updating a detached list.
        this.adapter = null
    }

    override fun setupObservers() {
        viewModel.activitiesState.observe(viewLifecycleOwner) { result ->
            hideLoadingIndicator()
            result.handleResult(
                SubmitAction(
                    this,
                    result
                ),
                CodeStateHandler(
                    this
                )
            )
        }
    }

    override fun setupViews() {
        hideTopBanner()

        binding.tvFilterType.setTextSize(R.dimen.L)
        // Only the exact value "ASC" shows the oldest-first label. Any other value, including
        // null, shows latest-first.
        if (viewModel.activitiesSortType == "ASC")
            binding.tvFilterType.text =
                app.clicklisteners.getString(R.string.travel_bookmarks_my_comments_order_by_oldest)
        else binding.tvFilterType.text =
            app.clicklisteners.getString(R.string.travel_bookmarks_my_comments_order_by_latest)

        binding.tvFilterType.setOnClickListener(b7_2(this, 19))


        // Paging is off, so each load must return the whole list.
        binding.refreshLayout.setEnableLoadMore(false)

        binding.refreshLayout.setOnRefreshListener(RefreshListener(this, 12))

        adapter = ActivitiesDetailAdapter().apply {
            onItemClick = { placeId ->
                navigateWithDirections(
                    PlaceNavigationRequest(placeId = placeId)
                )
            }
        }
        adapter?.onPhotoClick = { photos, placeId ->
            navigateWithDirections(
                PhotoGalleryRequest(id = placeId).apply {
                    this.setIsCommentPhotos(true)
                    this.setImageUriList(photos.toTypedArray())
                }
            )
        }
        // Hold back scroll state restoration until the list has been filled
        adapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT

        binding.rvActivities.adapter = adapter
        binding.rvActivities.layoutManager = LinearLayoutManager(context)
        // The observer hides this indicator whenever a result arrives, whether it succeeded or
        // failed.
        showLoadingIndicator(false)

        // Reloads with the stored sort type, so a recreated view keeps the order the user picked.
        viewModel.loadActivities(viewModel.activitiesSortType, null)
    }
}
