/*
 * Shows a place's comments page by page. setupViews asks the travel_graph-scoped
 * PlaceDetailViewModel for the first page, then sets up the list, load-more and an edit button.
 * setupObservers passes each commentsResult to PlaceCommentsResultHandler and
 * PlaceCommentsItemHandler. Load-more calls loadMoreComments on the same view model, so later
 * pages come back through the same LiveData. Tapping a comment's photos opens the photo screen for
 * this place in comment-photo mode.
 */
package com.brirevio.nomad.mobile.android.business.travel.detail

import android.widget.FrameLayout
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clicklisteners.BaseFragment
import app.clicklisteners.getDrawable
import app.clicklisteners.handleResult
import app.nav.args.ActionPlaceCommentsFragmentToPlacePhotosFragment
import app.nav.args.ActionPlaceCommentsFragmentToUserSayAddFragment
import app.nav.args.PlaceCommentsFragmentArgs
import app.travel.PlaceDetailViewModel
import com.brirevio.nomad.mobile.android.databinding.FragmentPlaceCommentsBinding
import adapters.PlaceCommentsAdapter
import com.brirevio.nomad.mobile.android.R

class PlaceCommentsFragment : BaseFragment<FragmentPlaceCommentsBinding>() {

    // Shared with the other screens of the travel navigation graph
    private val viewModel: PlaceDetailViewModel by navGraphViewModels(R.id.travel_graph)
    private val args: PlaceCommentsFragmentArgs by navArgs()

    /**
     * Created in setupViews and set to null in onDestroyView, so it never outlives the view that
     * holds it.
     */
    var adapter: PlaceCommentsAdapter? = null

    override fun inflateContent(container: FrameLayout): FragmentPlaceCommentsBinding =
        FragmentPlaceCommentsBinding.inflate(layoutInflater, container, true)

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    override fun setupViews() {
        setHeaderTextRes(R.string.travel_place_detail_tab_comments)
        addIconButton(
            action = getDrawable(R.drawable.ic_edit_comment),
            onClick = {
                if (sessionViewModel().isLoggedIn()) {
                    val placeId = args.placeId
                    val type = args.type
                    navigate(ActionPlaceCommentsFragmentToUserSayAddFragment(placeId, type), -1, false)
                } else {
                    checkAndRefresh()
                }
            }
        )

        showLoading()
        val placeId = args.placeId
        // Only the first page is requested here. Its result reaches the commentsResult observer
        // set up in setupObservers.
        viewModel.getComments(placeId = placeId)

        // Pull-to-refresh is off. The layout is used only to load further pages.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setOnLoadMoreListener { handleLoadMore() }

        adapter = PlaceCommentsAdapter().apply {
            onPhotosChanged = handle@{ photos ->
                val fragmentPlaceId = args.placeId
                val directions = ActionPlaceCommentsFragmentToPlacePhotosFragment(fragmentPlaceId)
                val arguments = directions.arguments
                arguments["isCommentPhotos"] = true
                arguments["imageUriList"] = photos.toTypedArray()
                navigate(directions)
            }
        }.also {
            // With PREVENT, the list does not restore its saved scroll state until the policy is
            // changed.
            it.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
        }

        binding.rvComments.adapter = adapter
        binding.rvComments.layoutManager = LinearLayoutManager(context)
    }

    private fun handleLoadMore() {
        viewModel.loadMoreComments()
    }

    override fun setupObservers() {
        // Tied to the view lifecycle, so the observer is removed together with the view.
        viewModel.commentsResult.observe(viewLifecycleOwner) { result ->
            hideLoading()
            result.handleResult(PlaceCommentsResultHandler(this, result), PlaceCommentsItemHandler(this))
        }
    }
}
