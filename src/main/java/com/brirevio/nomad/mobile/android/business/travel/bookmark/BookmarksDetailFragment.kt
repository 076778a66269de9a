/*
 * Shows one bookmark list, either saved places, history or a quick link, with a horizontal row of
 * filters above it and pull-to-refresh around it. setupViews wires the three adapters and starts
 * the first load of filters and bookmarks; setupObservers then routes three view-model streams:
 * navigationEvents fills the filter row, uiEvents fills the list or the empty message, and
 * errorEvents finishes a save or unsave vote. Tapping a filter opens a bottom sheet of its values,
 * pre-checked from viewModel.filters. Tapping a bookmark icon stores the row and page in the view
 * model before voting, so the vote result can update that same row afterwards.
 */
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
import app.bookmark.getBookmarks
import app.bookmark.getFilterAndBookmarks
import app.bookmark.refreshRvBookmarks
import app.bookmark.refreshRvFilter
import app.bookmark.votePlace
import app.clicklisteners.Result
import app.clicklisteners.getString as resourceString
import app.clicklisteners.launchWhenStarted
import com.brirevio.nomad.mobile.android.domain.model.GetBookmarksRspModel
import com.brirevio.nomad.mobile.android.domain.model.GetFilterRspModel
import app.travel.list.BookmarkFilterAdapter
import app.travel.list.BookmarkFilterValuesAdapter
import app.travel.list.BookmarksDetailAdapter
import com.brirevio.nomad.mobile.android.databinding.FragmentBookmarksDetailBinding
import app.ui.components.SpacingItemDecoration
import app.util.AppContextHolder
import bookmark.BookmarkFilterValuesItem
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.BookmarksItemModel
import com.brirevio.nomad.mobile.android.ui.PrimaryButton
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class BookmarksDetailFragment : BaseFragment<FragmentBookmarksDetailBinding>() {
    val viewModel: BookmarksViewModel by viewModels()
    val navArgs: BookmarksDetailFragmentArgs by navArgs()
    var bookmarksAdapter: BookmarksDetailAdapter? = null
    var filterAdapter: BookmarkFilterAdapter? = null
    var filterValuesAdapter: BookmarkFilterValuesAdapter? = null

    override fun inflateContent(parentLayout: FrameLayout): FragmentBookmarksDetailBinding {
        // Inflated with attachToRoot false and then added by hand, so it is attached exactly once.
        val view = layoutInflater.inflate(R.layout.fragment_bookmarks_detail, parentLayout, false)
        parentLayout.addView(view)
        return FragmentBookmarksDetailBinding.bind(view)
    }

    /**
     * The adapters are cleared after the view is gone so that none outlives it; each is built
     * again in setupViews when a new view is created.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        bookmarksAdapter = null
        filterAdapter = null
        filterValuesAdapter = null
    }

    override fun setupViews() {
        // "saved" and "history" use fixed strings; any other type takes the quick link's name, or
        // an empty header when no quick link was passed.
        setHeaderText(when (navArgs.type) {
            "saved" -> resourceString(R.string.travel_bookmarks_saved_places)
            "history" -> resourceString(R.string.travel_bookmarks_history)
            else -> navArgs.quickLinkModel?.name ?: ""
        })

        filterAdapter = BookmarkFilterAdapter().apply {
            // Each filter tap builds a fresh list of its values, marking each one checked when its
            // key is among the keys saved for that filter's type_key. For example, values a, b and
            // c with saved keys [b] give (a,false), (b,true), (c,false); when no entry matches,
            // all of them are unchecked.
            onFilterClick = handler@{ filter ->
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
                // missingId always holds the ID of the view currently being looked up, so if
                // either lookup fails, the exception below names the view that was missing.
                var missingId = R.id.cb_apply
                val confirmButton: PrimaryButton? = filterValuesView.findViewById(R.id.cb_apply)
                if (confirmButton != null) {
                    missingId = R.id.rv_filter_values
                    val filterValueList: RecyclerView? = filterValuesView.findViewById(R.id.rv_filter_values)
                    if (filterValueList != null) {
                        val filterValuesLayout = filterValuesView as ConstraintLayout
                        // A new values adapter replaces the field on every filter tap, so the
                        // field refers to the sheet that was opened most recently.
                        filterValuesAdapter = BookmarkFilterValuesAdapter().apply {
                            onValueClick = FilterItemToggleLambda(this@BookmarksDetailFragment)
                        }
                        // addAll copies the references to the same item objects built above, so
                        // the adapter and the confirm listener share those items.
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

                        // The confirm listener gets the saved filter entry for this type (possibly
                        // null) together with the value items that the sheet shows.
                        confirmButton.setOnClickListener(
                            FilterClickListener(this@BookmarksDetailFragment, enabledFilters, filterValues)
                        )

                        showBottomSheet(filter.filterType, filterValuesLayout)
                        expandBottomSheet()
                        // Returning here skips the throw, which is reached only when the button or
                        // the list is missing from the inflated layout.
                        return@handler
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + filterValuesView.resources.getResourceName(missingId)
                )
            }
        }
        // With PREVENT, the list does not restore its scroll state while this policy is set.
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
        // Only pull-to-refresh is enabled. A refresh reloads bookmarks alone, with the same type,
        // quick-link key and current filters, and leaves the filter row as it is.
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
                    navigate(
                        BookmarksDetailToPlaceDetailAction(id)
                    )
                }
            }

            // The page number and the tapped item are kept in the view model before the vote,
            // because the vote result later flips the saved flag on that stored item.
            onBookmarkClick = { locationModel: BookmarksItemModel, pageNumber: Int ->
                locationModel.id?.let { id ->
                    viewModel.pageNumber = pageNumber
                    viewModel.selectedItem = locationModel
                    showLoading()
                    // Only saved == true sends "unsave"; both false and null send "save".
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

        showLoadingIndicator(true)
        // The first load asks for filters and bookmarks together, passing null as the second
        // argument and the filters already held by the view model.
        viewModel.getFilterAndBookmarks(navArgs.type, null, navArgs.quickLinkModel?.key, viewModel.filters)
    }

    override fun setupObservers() {
        viewModel.navigationEvents.observe(viewLifecycleOwner) { result ->
            hideLoadingIndicator()
            // The filter result fills the filter row.
            result.handleResult(
                onSuccess = {
                    val filters = ((result as? Result.Success<*>)?.value as? GetFilterRspModel)?.filters
                    launchWhenStarted { refreshRvFilter(filters) }
                },
                onFailure = { error ->

                }
            )
        }

        // Every result, whether success or failure, ends the spinners and the pull-to-refresh
        // animation before it is handled.
        viewModel.uiEvents.observe(viewLifecycleOwner) { result ->
            hideLoadingIndicator()
            hideLoading()
            binding.refreshLayout.finishRefresh()
            result.handleResult(
                onSuccess = {
                    val bookmarks = ((result as? Result.Success<*>)?.value as? GetBookmarksRspModel)?.items
                    bookmarks?.let {
                        // A non-empty list replaces the rows and shows the list; an empty list
                        // hides the list and shows tvNoData instead.
                        if (it.isNotEmpty()) {
                            launchWhenStarted { refreshRvBookmarks(it) }

                            binding.tvNoData.visibility = View.GONE
                            binding.rvBookmarks.visibility = View.VISIBLE
                        } else {
                            binding.rvBookmarks.visibility = View.GONE
                            binding.tvNoData.visibility = View.VISIBLE
                        }
                    }
                },
                onFailure = { error ->

                }
            )
        }

        viewModel.errorEvents.observe(viewLifecycleOwner) { result ->
            hideLoading()
            result.handleResult(
                onSuccess = {
                    // The vote answers with no place, so the voted row (stored before the vote)
                    // flips its saved flag.
                    viewModel.selectedItem?.let { it.saved = it.saved != true }
                    bookmarksAdapter?.notifyDataSetChanged()
                },
                onFailure = { error ->

                }
            )
        }
    }
}
