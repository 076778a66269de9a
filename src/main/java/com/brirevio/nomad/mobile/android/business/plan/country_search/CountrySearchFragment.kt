/*
 * A country and region search screen: onCreate copies the navigation arguments into the view model
 * and requests the first result set, and a LiveData observer later pushes each result list into a
 * CountryAdapter. Typing writes the field text into viewModel.searchText, whose observer swaps the
 * search bar icon and fetches again, so every edit becomes a new search. The index bar and the
 * list track each other both ways: scrolling highlights the nearest section title, and picking a
 * letter scrolls to it. A row click either returns a country code as a fragment result or
 * navigates to plan selection.
 */
package com.brirevio.nomad.mobile.android.business.plan.country_search

import app.analytics.events.PlanEvents
import app.analytics.events.ShopHomeBuilder
import app.analytics.events.ShopTargetActionBuilder
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clicklisteners.BaseFragment
import app.clicklisteners.launchWhenStarted
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.ui.IndexBar
import ui.country.CountryAdapter
import app.plan.countrysearch.CountrySearchFragmentArgs
import app.plan.countrysearch.CountrySearchFragmentDirections
import app.plan.countrysearch.CountrySearchViewModel
import com.brirevio.nomad.mobile.android.databinding.CountrySearchBinding
import app.ui.components.SpacingItemDecoration
import app.ui.drawable.GradientBuilder
import app.util.AppContextHolder
import app.util.LocaleUtil
import java.util.Locale

class CountrySearchFragment : BaseFragment<CountrySearchBinding>() {

    private val viewModel: CountrySearchViewModel by viewModels()
    private val args: CountrySearchFragmentArgs by navArgs()

    /**
     * Starts as the region code from the arguments; "see all" and the icon tap set it to null, and
     * every later getSearchData call passes that null.
     */
    private var query: String? = null
    private var initialFlag: Boolean = false

    /**
     * Both are created in setupViews and stay null before it, so the observers and listeners use
     * safe calls and do nothing until the list exists.
     */
    private var adapter: CountryAdapter? = null
    private var layoutManager: LinearLayoutManager? = null

    override fun inflateContent(layout: FrameLayout): CountrySearchBinding {
        return CountrySearchBinding.inflate(layoutInflater, layout, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        query = args.regionCode
        initialFlag = args.isFromRegionPlan

        viewModel.plan = args.planModel
        viewModel.isShowNetwork = args.isShowNetwork

        // The first fetch runs before any view exists; its result reaches the list through the
        // searchResults observer registered later in setupObservers.
        viewModel.getSearchData(query, initialFlag)
    }

    override fun setupObservers() {
        // Each emission replaces the adapter contents outright, and a null list leaves it empty;
        // the index bar selection is reset first, then the titles are rebuilt from the new items.
        viewModel.searchResults.observe(viewLifecycleOwner) { countries ->
            binding.indexBar.resetSelection()

            adapter?.also { adapter ->
                adapter.items.clear()
                countries?.let { adapter.items.addAll(it) }
                adapter.notifyDataSetChanged()
            }
            updateIndexBar()
        }
        // An empty field shows the search icon and fetches without text; any other text shows the
        // delete icon and passes the text along. Clearing the field is therefore enough to
        // refetch.
        viewModel.searchText.observe(viewLifecycleOwner) { text ->
            if (TextUtils.isEmpty(text)) {
                binding.searchBar.iconView.setImageResource(R.drawable.ic_search)
                viewModel.getSearchData(query, initialFlag)
            } else {
                binding.searchBar.iconView.setImageResource(R.drawable.ic_delete)
                viewModel.getSearchData(query, initialFlag, text)
            }
        }
    }

    private fun updateIndexBar() {
        adapter?.let { adapter ->
            // Items of type 0 carry the index titles shown in the index bar
            val titles = adapter.items.filter { it.itemType == 0 }.map { it.data.toString() }
            // The bar is kept only for languages other than Japanese and Korean and with more than
            // two titles: three English titles go to updateList, while two titles, or any Korean
            // locale, hide it. The kept branch does not itself set visibility here.
            val currentLanguage = LocaleUtil.getContextLocale().language
            if (currentLanguage != Locale.JAPANESE.language
                && currentLanguage != Locale.KOREAN.language
                && titles.size > 2
            ) {
                updateList(titles)
            } else {
                binding.indexBar.visibility = View.GONE
            }
        }
    }

    private fun updateList(titles: List<String>) {
        launchWhenStarted {
            CountrySearchListUpdate(titles)
        }
    }

    override fun setupViews() {
        // Background drawable of the search bar
        GradientBuilder().apply {
            shape = GradientDrawable.RECTANGLE
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            setSolidColor(R.color.midnight_400, 0.0)
            setCornerRadiusRes(R.dimen.XS)
        }.also { value ->
            value.applyTo(binding.searchBar.flSearchBarBg)
        }

        // Every scroll step recomputes which section title should be highlighted.
        binding.rvCountry.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateHoverIndex()
            }
        })
        binding.indexBar.setOnHoverListener(object : IndexBar.HoverListener {
            override fun onIndexSelected(index: String) {
                adapter?.also { adapter ->
                    val idx = adapter.items.indexOfFirst { value -> value.itemType == 0 && value.data is String && value.data == index }
                    if (idx != -1) {
                        layoutManager?.scrollToPositionWithOffset(idx, 0)
                    }
                }
            }

            override fun onHoverEnd() {
            }
        })
        binding.searchBar.cancelText.setOnClickListener { navigateBack() }

        val title = args.title
        if (title != null) {
            setHeaderText(title)
        } else {
            hideTopBanner()
        }

        if (args.isShowSearchBar) {
            binding.searchBar.root.visibility = View.VISIBLE
        } else {
            binding.searchBar.root.visibility = View.GONE
        }

        // With a plan the hint changes and no event is sent; only the plan-less search logs the
        // Search_View event.
        if (viewModel.plan != null) {
            binding.searchBar.edtSearch.setHint(R.string.country_search_hint_2)
        } else {
            PlanEvents.a("Search_View", ShopHomeBuilder)
        }

        adapter = CountryAdapter().apply {
            // When isClickable is false, no click handlers are set here.
            if (args.isClickable) {
                onCountryClick = { code, condition ->
                    if (condition != null) {
                        // The Search_Complete event is sent only when a condition comes with the
                        // click.
                        PlanEvents.a("Search_Complete", ShopTargetActionBuilder(condition))
                    }
                    if (hasDestination(R.id.helpCenterFragment)) {
                        val result: Bundle = Bundle().apply {
                            putString("COUNTRY_CODE", code)
                        }
                        setFragmentResult("SELECT_ITEM_REQUEST_KEY", result)
                        navigateBack()
                    } else {
                        val action = CountrySearchFragmentDirections.actionCountrySearchFragmentToPlanSelectFragment()
                            .setCountryCode(code)
                        navigate(action, R.id.countrySearchFragment, true)
                    }
                }

                onRegionClick = { code ->
                    PlanEvents.a("Search_Complete", ShopTargetActionBuilder(code))
                    val action = CountrySearchFragmentDirections.actionCountrySearchFragmentToPlanSelectFragment()
                        .setRegionCode(code)
                    navigate(action, R.id.countrySearchFragment, true)
                }

                // An empty field can't trigger the searchText observer, so the fetch is made
                // directly; otherwise clearing the field sets searchText to empty and the observer
                // refetches without the dropped query.
                onSeeAllClick = {
                    query = null
                    if (TextUtils.isEmpty(viewModel.searchText.value)) {
                        viewModel.getSearchData(query, initialFlag)
                    } else {
                        binding.searchBar.edtSearch.text?.clear()
                    }
                    hideKeyboard()
                }
            }
        }
        binding.rvCountry.adapter = adapter
        layoutManager = LinearLayoutManager(context)
        binding.rvCountry.layoutManager = layoutManager
        binding.rvCountry.addItemDecoration(
            SpacingItemDecoration(
                AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.L),
                AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.L),
                1
            )
        )

        val editText = binding.searchBar.edtSearch
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Each change sends the whole text to the view model, so every keystroke leads to a
            // fetch through the searchText observer.
            override fun afterTextChanged(s: Editable?) {
                viewModel.searchText.value = s.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        binding.searchBar.iconView.setOnClickListener {
            // The icon acts as a clear button only while text is present; with an empty field a
            // tap does nothing.
            if (TextUtils.isEmpty(viewModel.searchText.value)) {
                return@setOnClickListener
            }
            // Dropping the query and clearing the field makes the observer fetch the full list
            // without text.
            query = null
            hideKeyboard()
            if (TextUtils.isEmpty(viewModel.searchText.value)) {
                viewModel.getSearchData(query, initialFlag)
            } else {
                binding.searchBar.edtSearch.text?.clear()
            }
        }
    }

    private fun hideKeyboard() {
        // This returns when the fragment has no activity, and it hides the keyboard only when the
        // input method is active and a focused view has a window token.
        val activity = activity ?: return
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (manager.isActive) {
            if (activity.currentFocus?.windowToken != null) {
                manager.hideSoftInputFromWindow(activity.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    fun updateHoverIndex() {
        // A missing layout manager gives -1, and so does an empty list, which reports no visible
        // position; both fail the range check below and leave the bar unchanged.
        val position = layoutManager?.findFirstVisibleItemPosition() ?: -1
        adapter?.also { adapter ->
            var index: String? = null
            if (position < 0 || position > adapter.items.size - 1) return@also
            // Walk back to the nearest index title above the first visible item
            var pos = position
            var item = adapter.items[pos]
            // With items [title "A", c1, c2, title "B", c3], a first visible position of 2 walks
            // back to 0 and highlights "A", while position 4 stops at 3 and highlights "B". If no
            // title lies above, the loop ends at 0 on a non-title row and nothing is set.
            while (item.itemType != 0 && (pos - 1) >= 0) {
                item = adapter.items[--pos]
            }
            if (item.itemType == 0) {
                index = item.data as String
            }
            index?.let { binding.indexBar.setHoverIndex(it) }
        }
    }
}
