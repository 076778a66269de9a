/*
 * A destination search screen: the fragment builds a search bar and a vertical list of recommended
 * places, and asks the view model for popular destinations once per fragment instance. Each
 * view-model stream (popular list, search results, save/unsave votes, location errors) is observed
 * per view and sent to a handler object or to inline view changes. The load-more gesture is reused
 * to request location permission, whose grant runs SearchTextAction. Bookmark taps store the page
 * and selected item on the view model before voting. A fragment result keyed by place id copies
 * saved flags onto the cached search results.
 */
package com.brirevio.nomad.mobile.android.business.travel.search

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clicklisteners.BaseFragment
import app.clicklisteners.getString as getAppString
import app.clicklisteners.handleResult
import app.clicklisteners.launchWhenStarted
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.RecommendCategoryItemModel
import com.brirevio.nomad.mobile.android.manager.LocationServiceManager
import com.brirevio.nomad.mobile.android.manager.PermissionManager
import com.brirevio.nomad.mobile.android.databinding.FragmentDestinationSearchBinding
import app.ui.components.SpacingItemDecoration
import app.ui.drawable.GradientBuilder
import app.explore.RecommendCategoryAdapter
import kotlinx.coroutines.delay
import app.search.DestinationSearchViewModel
import app.search.DestinationToPlaceDetailAction
import app.search.EditorActionHandler
import app.search.SearchTextAction
import app.util.AppContextHolder

class DestinationSearchFragment : BaseFragment<FragmentDestinationSearchBinding>() {
    /**
     * Inflates with attachToRoot false and then adds the view by hand, so the binding is bound to
     * the inflated root, which now sits inside contentHolder.
     */
    override fun inflateContent(contentHolder: FrameLayout): FragmentDestinationSearchBinding {
        val view =  layoutInflater.inflate(R.layout.fragment_destination_search, contentHolder, false)
        contentHolder.addView(view)
        return FragmentDestinationSearchBinding.bind(view)
    }

    val viewModel: DestinationSearchViewModel by viewModels()

    /**
     * Nullable because onDestroyView clears it; every later access uses ?., so calls made after
     * the view is gone do nothing.
     */
    var destinationAdapter: RecommendCategoryAdapter? = null

    override fun setupViews() {
        hideTopBanner()
        val searchEdit = binding.searchBar.edtSearch

        GradientBuilder().apply {
            shape = GradientDrawable.RECTANGLE
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            setSolidColor(R.color.midnight_400, 0.0)
            setCornerRadiusRes(R.dimen.XS)
            applyTo(binding.searchBar.flSearchBarBg)
        }

        searchEdit.setHint(R.string.discover_search_destination)
        searchEdit.imeOptions = EditorInfo.IME_ACTION_SEARCH
        searchEdit.setOnEditorActionListener(EditorActionHandler(this, 0))
        searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val input = s.toString()
                // Empty text shows the search icon and turns load-more off; this watcher never
                // turns it back on, only the cached-results branch in setupViews does.
                if (TextUtils.isEmpty(input)) {
                    binding.searchBar.actionIcon.setImageResource(R.drawable.ic_search)
                    binding.refreshLayout.setEnableLoadMore(false)
                } else {
                    binding.searchBar.actionIcon.setImageResource(R.drawable.ic_delete)
                }
            }
        })

        binding.searchBar.cancelText.setOnClickListener { findNavController().popBackStack() }
        // Clearing the text fires afterTextChanged with an empty string, which resets the icon and
        // disables load-more.
        binding.searchBar.actionIcon.setOnClickListener { searchEdit.setText("") }

        // Pull-to-refresh is off; the load-more gesture instead starts the location permission
        // request.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setOnLoadMoreListener { requestLocationPermission() }

        binding.rvPopularDestination.layoutManager =
            LinearLayoutManager(context).apply {
                orientation = RecyclerView.VERTICAL
            }

        val itemDecoration = SpacingItemDecoration(AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.L))
        binding.rvPopularDestination.addItemDecoration(itemDecoration)

        // PREVENT keeps the RecyclerView from restoring scroll state onto the still-empty list;
        // updateDestinationRecyclerview switches it to ALLOW once items are posted.
        destinationAdapter = RecommendCategoryAdapter().apply {
            viewType = 1
            items = ArrayList()
            setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT)
        }

        destinationAdapter?.onItemClick = { model ->
            navigate(
                DestinationToPlaceDetailAction(model.id)
            )
        }

        // Guests go through checkAndRefresh and nothing is voted. For a logged-in user, loading
        // stays visible until voteResultState emits. A model with saved == true sends "unsave";
        // false or null sends "save".
        destinationAdapter?.onBookmarkClick = { model, pageNumber ->
            if (sessionViewModel().isLoggedIn().not()) {
                checkAndRefresh()
            } else {
                showLoading()
                model.id?.let { placeId ->
                    viewModel.pageNumber = pageNumber
                    viewModel.selectedCategory = model

                    if (model.saved == true) {
                        viewModel.votePlace("unsave", placeId, true)
                    } else {
                        viewModel.votePlace("save", placeId, true)
                    }
                }
            }
        }

        binding.rvPopularDestination.adapter = destinationAdapter

        // When the view is recreated, a non-empty cached result list is shown again and load-more
        // is enabled; a null or empty cache leaves the list empty.
        viewModel.searchResults?.let { results ->
            if (results.isNotEmpty()) {
                binding.refreshLayout.setEnableLoadMore(true)
                updateDestinationRecyclerview(items = results)
            }
        }

        // Only models whose id equals PLACE_ID and whose flag differs are changed, in place. For
        // example, id "a" saved=false with PLACE_SAVED_STATUS true becomes saved=true. A missing
        // boolean reads as false.
        setFragmentResultListener("SEARCH_UPDATE_PLACE_SAVED_STATUS_KEY") { _, bundle ->
            val placeId = bundle.getString("PLACE_ID")
            val isSaved = bundle.getBoolean("PLACE_SAVED_STATUS")

            viewModel.searchResults?.forEach { model ->
                if (model.id == placeId && model.saved != isSaved) {
                    model.saved = isSaved
                }
            }
        }
    }

    private lateinit var permissionManager: PermissionManager
    lateinit var locationServiceManager: LocationServiceManager

    fun requestLocationPermission() {
        permissionManager.requestPermissions(
            permissions = arrayOf("android.permission.ACCESS_FINE_LOCATION"),
            onGranted = SearchTextAction(this),
            rationaleInfo = PermissionManager.RationaleInfo(
                getAppString(R.string.profile_location_rationale_dialog_title)
            ),
            denialInfo = PermissionManager.DenialInfo(
                getAppString(R.string.profile_location_denied_dialog_title),
                getAppString(R.string.profile_location_denied_dialog_content)
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The managers are created and registered as observers before super.onCreate, so they
        // receive lifecycle events from creation onward. requestLocationPermission relies on the
        // lateinit permissionManager already being set here.
        permissionManager = PermissionManager(this)
        lifecycle.addObserver(permissionManager)
        locationServiceManager = LocationServiceManager(this)
        lifecycle.addObserver(locationServiceManager)
        super.onCreate(savedInstanceState)
        // Called from onCreate rather than setupViews, so a view rebuilt on back navigation does
        // not fetch again; the popularDestinations observer delivers the held value instead.
        viewModel.getPopularDestination()
    }

    override fun setupObservers() {
        // Every observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed and re-added with the next view.
        viewModel.popularDestinations.observe(viewLifecycleOwner) { result ->
            result.handleResult(
                onSuccess = PopularDestinationsUpdateHandler(result, this),
                onFailure = SearchLoadingHideHandler(this),
            )
        }

        // Both success and failure hide loading and the popular-destinations label, so after any
        // search the header no longer shows.
        viewModel.searchResultsState.observe(viewLifecycleOwner) { result ->
            hideLoading()
            binding.clPopularLabel.visibility = View.GONE
            result.handleResult(
                onSuccess = SearchRecommendationsUpdateHandler(result, this),
                onFailure = SearchCompletedHandler(this),
            )
        }

        viewModel.voteResultState.observe(viewLifecycleOwner) { result ->
            hideLoading()
            result.handleResult(
                onSuccess = SavedStatusRefreshHandler(this),
                onFailure = SearchResultForwardHandler(this),
            )
        }

        // The emitted value is ignored; any emission swaps the list header for a fixed
        // location-failure message.
        viewModel.locationErrorState.observe(viewLifecycleOwner) {
            hideLoading()
            binding.clPopularLabel.visibility = View.GONE
            binding.tvSearchFail.visibility = View.VISIBLE
            val msg = getAppString(R.string.discover_unable_retrieve_location_information)
            binding.tvSearchFail.text = msg
        }
    }

    /**
     * Replaces the adapter's list contents in place rather than assigning a new list; a null
     * argument leaves the list empty. The work waits in launchWhenStarted until the fragment is at
     * least STARTED, and does nothing if the adapter was already cleared.
     */
    fun updateDestinationRecyclerview(items: List<RecommendCategoryItemModel>?) {
        binding.tvSearchFail.visibility = View.GONE
        binding.rvPopularDestination.visibility = View.VISIBLE

        launchWhenStarted {
            destinationAdapter?.items?.let { adapterItems ->
                adapterItems.clear()
                items?.let { adapterItems.addAll(it) }
                destinationAdapter?.notifyDataSetChanged()
            }

            // Allow state restoration only after the new items have been posted.
            delay(1)
            destinationAdapter?.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.ALLOW)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The click lambdas capture the fragment, so the reference is dropped together with the
        // view that displayed it.
        destinationAdapter = null
    }
}
