package com.brirevio.nomad.mobile.android.business.travel.bookmark

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bookmark.BookmarksDetailFragmentArgs
import app.bookmark.BookmarksDetailToPlaceDetailAction
import app.bookmark.BookmarksViewModel
import app.bookmark.FilterClickListener
import app.bookmark.FilterItemToggleLambda
import app.clicklisteners.BaseFragment
import app.clicklisteners.handleResult
import app.clicklisteners.resourceString
import app.travel.list.BookmarkFilterAdapter
import app.travel.list.BookmarkFilterValuesAdapter
import app.travel.list.BookmarksDetailAdapter
import app.ui.binding.BookmarksDetailBinding
import app.ui.components.SpacingItemDecoration
import app.util.AppContextHolder
import bookmark.BookmarkFilterValuesItem
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.BookmarksItemModel
import com.brirevio.nomad.mobile.android.ui.PrimaryButton
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Screen listing the bookmarks of the type passed in the navigation arguments, with a horizontal
 * row of filters that each open a bottom sheet of selectable values.
 */
class BookmarksDetailFragment : BaseFragment<BookmarksDetailBinding>() {
    private val viewModel: BookmarksViewModel by viewModels()
    private val navArgs: BookmarksDetailFragmentArgs by navArgs()
    private var bookmarksAdapter: BookmarksDetailAdapter? = null
    private var filterAdapter: BookmarkFilterAdapter? = null
    private var filterValuesAdapter: BookmarkFilterValuesAdapter? = null

    override fun inflateContent(parentLayout: FrameLayout): BookmarksDetailBinding {
        // Inflated with attachToRoot false and then added by hand, so the returned view is the
        // layout's own root and can be cast to ConstraintLayout.
        val view = layoutInflater.inflate(R.layout.fragment_bookmarks_detail, parentLayout, false)
        parentLayout.addView(view)
        // Binds the child views, failing with the id of the first one that is missing
        var missingId = R.id.refreshLayout
        val refreshLayout: SmartRefreshLayout? = view.findViewById(R.id.refreshLayout)
        if (refreshLayout != null) {
            missingId = R.id.rv_bookmarks
            val rvBookmarks: RecyclerView? = view.findViewById(R.id.rv_bookmarks)
            if (rvBookmarks != null) {
                missingId = R.id.rv_filter
                val rvFilter: RecyclerView? = view.findViewById(R.id.rv_filter)
                if (rvFilter != null) {
                    missingId = R.id.tv_no_data
                    val tvNoData: TextView? = view.findViewById(R.id.tv_no_data)
                    if (tvNoData != null) {
                        return BookmarksDetailBinding(
                            view as ConstraintLayout,
                            refreshLayout,
                            rvBookmarks,
                            rvFilter,
                            tvNoData
                        )
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * The adapters are dropped with the view, and every later use goes through ?., so a result
     * that arrives after this point changes nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        bookmarksAdapter = null
        filterAdapter = null
        filterValuesAdapter = null
    }

    override fun setupViews() {
        // "saved" and "history" use fixed titles; any other type takes the quick link's name, or
        // an empty title when there is no quick link.
        headerText = when (navArgs.type) {
            "saved" -> resourceString(R.string.travel_bookmarks_saved_places)
            "history" -> resourceString(R.string.travel_bookmarks_history)
            else -> navArgs.quickLinkModel?.name ?: ""
        }

        filterAdapter = BookmarkFilterAdapter().apply {
            // Builds one item per value of the tapped filter, marked checked only when its key is
            // already in the applied entry with the same type key. If no entry matches, or no
            // filters are applied, every value starts unchecked.
            onFilterClick = { filter ->
                val filterValues = ArrayList<BookmarkFilterValuesItem>()
                val enabledFilters = viewModel.filters?.find { it.type_key == filter.typeKey }
                filter.values.forEach { value ->
                    if (enabledFilters?.keys?.contains(value.key) == true) {
                        filterValues.add(BookmarkFilterValuesItem(value, true))
                    } else {
                        filterValues.add(BookmarkFilterValuesItem(value, false))
                    }
                }

                val filterValuesView =
                    layoutInflater.inflate(R.layout.layout_bookmarks_filter, null, false)
                var missingId = R.id.cb_apply
                val confirmButton: PrimaryButton? = filterValuesView.findViewById(R.id.cb_apply)
                if (confirmButton != null) {
                    missingId = R.id.rv_filter_values
                    val filterValueList: RecyclerView? = filterValuesView.findViewById(R.id.rv_filter_values)
                    if (filterValueList != null) {
                        val filterValuesLayout = filterValuesView as ConstraintLayout
                        // A new values adapter is made each time a filter is opened and replaces
                        // the reference to the previous one.
                        filterValuesAdapter = BookmarkFilterValuesAdapter().apply {
                            onValueClick = FilterItemToggleLambda(this@BookmarksDetailFragment)
                        }
                        filterValuesAdapter?.let {
                            it.values.clear()
                            it.values.addAll(filterValues)
                            it.notifyDataSetChanged()
                        }
                        filterValueList.adapter = filterValuesAdapter
                        filterValueList.layoutManager = LinearLayoutManager(context)
                        filterValueList.addItemDecoration(
                            SpacingItemDecoration(
                                AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XL),
                                AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XL)
                            )
                        )

                        // The confirm action gets the applied entry for this filter type (possibly
                        // null) and the same item list the sheet shows.
                        confirmButton.setOnClickListener(
                            FilterClickListener(this@BookmarksDetailFragment, enabledFilters, filterValues)
                        )

                        showBottomSheet(filter.filterType, filterValuesLayout)
                        expandBottomSheet()
                        return@let
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + filterValuesView.resources.getResourceName(missingId)
                )
            }
        }
        // PREVENT keeps the RecyclerView from restoring saved scroll state into this adapter. The
        // list is refilled from the next load instead.
        filterAdapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
        binding.rvFilter.adapter = filterAdapter
        binding.rvFilter.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvFilter.addItemDecoration(
            SpacingItemDecoration(
                AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXS),
                AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.horizontal_margin),
                0
            )
        )
        // Only pull-to-refresh is enabled. It reloads with the filters currently held by the view
        // model, so applied filters survive a refresh.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            viewModel.getBookmarks(
                navArgs.type,
                navArgs.quickLinkModel?.key,
                viewModel.filters
            )
        }

        bookmarksAdapter = BookmarksDetailAdapter().apply {
            onItemClick = { locationModel: BookmarksItemModel ->
                locationModel.id?.let { id ->
                    navigateWithDirections(
                        BookmarksDetailToPlaceDetailAction(id)
                    )
                }
            }

            // The page number and item are stored before the vote so its result can be matched to
            // this row. A saved value of true sends "unsave"; false or null sends "save".
            onBookmarkClick = { locationModel: BookmarksItemModel, pageNumber: Int ->
                locationModel.id?.let { id ->
                    viewModel.pageNumber = pageNumber
                    viewModel.selectedItem = locationModel
                    showLoading()
                    if (locationModel.saved == true) {
                        viewModel.votePlace("unsave", id)
                    } else {
                        viewModel.votePlace("save", id)
                    }
                }
            }
        }
        bookmarksAdapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
        binding.rvBookmarks.adapter = bookmarksAdapter
        binding.rvBookmarks.layoutManager = LinearLayoutManager(context)
        binding.rvBookmarks.addItemDecoration(
            SpacingItemDecoration(
                AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.L)
            )
        )

        // First load. The second argument is null, and the indicator is hidden by whichever result
        // observer fires first.
        showLoadingIndicator(show = true)
        viewModel.getFilterAndBookmarks(navArgs.type, null, navArgs.quickLinkModel?.key, viewModel.filters)
    }

    override fun setupObservers() {
        // The indicator is hidden before the result is examined, so it goes away on both success
        // and error.
        viewModel.navigationEvents.observe(viewLifecycleOwner) { result ->
            hideLoadingIndicator()
            result.handleResult(
                onSuccess = { pair ->
                    val bookmarks = pair.second

                    if (bookmarks.isNotEmpty()) {
                        bookmarksAdapter?.items?.clear()
                        bookmarksAdapter?.items?.addAll(bookmarks)
                        bookmarksAdapter?.notifyDataSetChanged()

                        binding.tvNoData.visibility = View.GONE
                        binding.rvBookmarks.visibility = View.VISIBLE
                    } else {
                        binding.rvBookmarks.visibility = View.GONE
                        binding.tvNoData.visibility = View.VISIBLE
                    }
                },
                onError = { error ->

                }
            )
        }

        viewModel.uiEvents.observe(viewLifecycleOwner) { result ->
            hideLoadingIndicator()
            hideLoading()
            result.handleResult(
                onSuccess = { bookmarks: List<BookmarksItemModel>? ->
                    bookmarks?.let {
                        if (it.isNotEmpty()) {
                            bookmarksAdapter?.items?.clear()
                            bookmarksAdapter?.items?.addAll(it)
                            bookmarksAdapter?.notifyDataSetChanged()

                            binding.tvNoData.visibility = View.GONE
                            binding.rvBookmarks.visibility = View.VISIBLE
                        } else {
                            binding.rvBookmarks.visibility = View.GONE
                            binding.tvNoData.visibility = View.VISIBLE
                        }
                    }
                },
                onError = { error ->

                }
            )
        }

        viewModel.errorEvents.observe(viewLifecycleOwner) { result ->
            hideLoading()
            result.handleResult(
                onSuccess = { locationModel ->
                    val bookmarkUpdated = bookmarksAdapter?.items?.find { it.id == locationModel.id }
                    if (bookmarkUpdated != null) {
                        bookmarksAdapter?.items?.set(
                            bookmarksAdapter?.items?.indexOf(bookmarkUpdated) ?: 0,
                            locationModel
                        )
                    }
                    bookmarksAdapter?.notifyDataSetChanged()
                },
                onError = { error ->

                }
            )
        }
    }
}
