/*
 * Lets the user pick a profile location from an indexed, searchable list of countries, with a
 * second level of states, and shows a current-location row at the top. onCreate attaches the
 * permission and location managers. setupViews builds the adapter, index bar and search watcher,
 * starts the permission request and loads the full list. After that, the view model's LiveData
 * drives the screen: searchText reloads area data, listItems refills the adapter and index bar,
 * and profileUpdate closes the screen once a save succeeds. A picked country is held in
 * viewModel.pendingCountry until it is saved directly or a state under it is saved.
 */
package com.brirevio.nomad.mobile.android.business.onboard.location_picker

import android.Manifest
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
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.clicklisteners.BaseFragment
import app.clicklisteners.getFormattedString
import app.clicklisteners.getString as getStringRes
import app.clicklisteners.handleResult
import app.clicklisteners.setStartDrawableRes
import app.areaselect.AreaIndexAdapter
import app.onboard.locationpicker.LocationPickerViewModel
import com.brirevio.nomad.mobile.android.databinding.LocationPickerBinding
import app.ui.components.SpacingItemDecoration
import app.ui.drawable.GradientBuilder
import app.util.AppContextHolder
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.manager.LocationServiceManager
import com.brirevio.nomad.mobile.android.manager.PermissionManager
import com.brirevio.nomad.mobile.android.ui.IndexBar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LocationPickerFragment : BaseFragment<LocationPickerBinding>() {

    /**
     * Created in onCreate; reading it before onCreate throws UninitializedPropertyAccessException.
     */
    internal lateinit var permissionManager: PermissionManager

    internal lateinit var locationServiceManager: LocationServiceManager

    /**
     * Scoped to this fragment by viewModels(), so the list, search text and pending selection
     * survive configuration changes.
     */
    internal val viewModel: LocationPickerViewModel by viewModels()

    /**
     * Null until setupViews runs; every use goes through ?. so callbacks that fire earlier do
     * nothing.
     */
    private var areaAdapter: AreaIndexAdapter? = null
    private var linearLayoutManager: LinearLayoutManager? = null

    /**
     * Set to true when a request starts and reset to false only on denial.
     */
    internal var permissionRequested = false

    override fun inflateContent(parentView: FrameLayout): ViewBinding {
        // Inflated with attachToRoot false and then added by hand, so the binding is bound to this
        // root inside the base fragment's container.
        val rootView = layoutInflater.inflate(R.layout.location_picker, parentView, false)
        parentView.addView(rootView)
        return LocationPickerBinding.bind(rootView)
    }

    override fun setupObservers() {
        viewModel.location.observe(viewLifecycleOwner) { result ->
            result.handleResult(
                CurrentLocationCallback(result, this),
                RefreshListCallback(this)
            )
        }
        // Each new list re-enables search, resets the index bar selection and replaces the adapter
        // contents wholesale before scrolling back to the top.
        viewModel.listItems.observe(viewLifecycleOwner) { items ->
            binding.searchBar.searchEdit.isEnabled = true
            hideLoadingIndicator()
            binding.indexBar.resetSelection()
            areaAdapter?.apply {
                this.items.clear()
                // A null list leaves the adapter empty rather than keeping the old rows.
                if (items != null) {
                    this.items.addAll(items)
                }
                notifyDataSetChanged()
            }
            viewLifecycleOwner.lifecycleScope.launch {
                binding.rvCountry.scrollToPosition(0)
            }
            areaAdapter?.apply {
                // item type 0 marks a header row
                val indexString = this.items
                    .filter { it.itemType == 0 }
                    .map { "${it.data}" }

                // The index bar is only filled when there are more than two header rows; with just
                // headers "A" and "B" it is hidden instead.
                if (indexString.size > 2) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        binding.indexBar.setRealIndexList(indexString)
                    }
                } else {
                    binding.indexBar.visibility = View.GONE
                }
            }
        }
        // A profile save disables the search box, and on failure the layout drops back to the
        // country view with the L top margin.
        viewModel.updateResult.observe(viewLifecycleOwner) { result ->
            binding.searchBar.searchEdit.isEnabled = false
            hideLoadingIndicator()
            result.handleResult(
                onFailure = {
                    binding.actionBar.visibility = View.GONE
                    val layoutParams = binding.searchBar.root.layoutParams as ViewGroup.MarginLayoutParams

                    layoutParams.topMargin = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.L)

                    binding.searchBar.root.layoutParams = layoutParams
                    viewModel.clearSearchText()
                }
            )
        }
        // Empty or null text shows the search icon and loads the unfiltered list; typing "Fr"
        // shows the delete icon and calls getAreaData("Fr").
        viewModel.searchText.observe(viewLifecycleOwner) { text ->
            if (text.isNullOrEmpty()) {
                binding.searchBar.actionIcon.setImageResource(R.drawable.ic_search)
                viewModel.getAreaData(null)
            } else {
                binding.searchBar.actionIcon.setImageResource(R.drawable.ic_delete)
                viewModel.getAreaData(text)
            }
        }
        // On success the screen waits 500 ms and then pops itself off the back stack; on failure
        // the error is shown and the screen stays open.
        viewModel.profileUpdate.observe(viewLifecycleOwner) { result ->
            hideLoading()
            result.handleResult(
                {
                    // This uses the fragment's lifecycleScope, not the view's, so the delayed pop
                    // is cancelled only if the fragment itself is destroyed.
                    lifecycleScope.launch {
                        delay(500)
                        parentFragmentManager.popBackStackImmediate()
                    }
                },
                { showError(it) }
            )
        }
    }

    override fun setupViews() {
        showLoadingIndicator(false)

        val gradient = GradientBuilder().apply {
            shape = GradientDrawable.RECTANGLE
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        gradient.setSolidColor(R.color.midnight_400, 0.0)
        gradient.setCornerRadiusRes(R.dimen.XS)
        gradient.applyTo(binding.searchBar.flSearchBarBg)

        // Shown before the permission result arrives so the denial or not-found message has a
        // place to appear.
        binding.ctlLastLocation.visibility = View.VISIBLE

        requestLocationPermissions()

        viewModel.getAreaData(null)

        binding.rvCountry.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Returns -1 when nothing is visible; the indices check below turns that into no
                // hover update.
                val position = linearLayoutManager?.findFirstVisibleItemPosition() ?: return

                areaAdapter?.let { adapter ->
                    val previousHeaderString = if (position in adapter.items.indices) {
                        adapter.items.filterIndexed { index, item ->
                            index <= position && item.itemType == 0
                        }.lastOrNull()?.let { it.data as String }
                    } else {
                        null
                    }

                    if (previousHeaderString != null) {
                        binding.indexBar.setHoverIndex(previousHeaderString)
                    }
                }
            }
        })

        binding.indexBar.setOnHoverListener(object : IndexBar.HoverListener {
            override fun onHoverEnd() {
            }

            override fun onIndexSelected(index: String) {
                // Looks up the header row whose data equals the tapped letter and returns early
                // when there is none (-1).
                val position = areaAdapter?.items?.indexOfFirst { locationPickerItem ->
                    locationPickerItem.itemType == 0 &&
                            locationPickerItem.data is String &&
                            locationPickerItem.data == index
                }?.takeIf { it >= 0 } ?: return

                // Offset 0 puts the header at the very top of the list.
                linearLayoutManager?.scrollToPositionWithOffset(position, 0)
            }
        })

        binding.searchBar.cancelText.setOnClickListener {
            viewModel.clearSearchText()
        }

        binding.ivBack.setOnClickListener {
            onBackPressed()
        }

        hideTopBanner()

        areaAdapter = AreaIndexAdapter().apply {
            // Picking a country hides the keyboard and remembers it. A country with no states is
            // saved at once; otherwise the action bar and title appear and its states are listed.
            countrySelectedListener = { country ->
                activity?.apply {
                    val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    if (imm.isActive && currentFocus?.windowToken != null) {
                        imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    }
                }
                viewModel.pendingCountry = country.country

                if (country.states.isEmpty()) {
                    val locationName = "${viewModel.pendingCountry}"
                    showLoading()
                    viewModel.updateUserLocationProfile(locationName)
                } else {
                    binding.actionBar.visibility = View.VISIBLE
                    val layoutParams = binding.searchBar.root.layoutParams as ViewGroup.MarginLayoutParams

                    layoutParams.topMargin = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXXS)

                    binding.searchBar.root.layoutParams = layoutParams
                    binding.tvTitle.text = country.country ?: ""

                    // When no search is active, the current first visible row is kept in
                    // pendingRequestId; with a filter active it is set to 0.
                    if (TextUtils.isEmpty(viewModel.searchText.value)) {
                        linearLayoutManager?.let {
                            viewModel.pendingRequestId = it.findFirstVisibleItemPosition()
                        }
                    } else {
                        viewModel.pendingRequestId = 0
                    }
                    viewModel.showState(country.states)
                }
                binding.searchBar.searchEdit.apply {
                    // The watcher is detached while the box is cleared, so setText("") never
                    // reaches viewModel.searchText and the searchText observer does not run.
                    removeTextChangedListener(searchTextWatcher)
                    setText("")
                    binding.searchBar.actionIcon.setImageResource(R.drawable.ic_search)
                    addTextChangedListener(searchTextWatcher)
                }
            }
        }
        areaAdapter?.apply {
            stateSelectedListener = { state ->
                val locationName = getFormattedString(R.string.profile_location_current, state.state, viewModel.pendingCountry)
                showLoading()
                viewModel.updateUserLocationProfile(locationName)
            }
        }

        binding.rvCountry.apply {
            adapter = areaAdapter
            // Kept in a field so the scroll listener and index jumps can query and scroll the
            // list.
            linearLayoutManager = LinearLayoutManager(this@LocationPickerFragment.context)
            layoutManager = linearLayoutManager
            addItemDecoration(SpacingItemDecoration(0, AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXS), 1))
        }

        binding.searchBar.searchEdit.addTextChangedListener(searchTextWatcher)

        binding.searchBar.actionIcon.setOnClickListener {
            viewModel.clearSearchText()
        }
    }

    override fun onBackPressed() {
        // While states are shown, back clears the search box silently, restores the country layout
        // with the L margin and returns to the country list; otherwise the default back handling
        // runs.
        if (viewModel.showingStates) {
            binding.searchBar.searchEdit.apply {
                removeTextChangedListener(searchTextWatcher)
                setText("")
                binding.searchBar.actionIcon.setImageResource(R.drawable.ic_search)
                addTextChangedListener(searchTextWatcher)
            }
            binding.actionBar.visibility = View.GONE
            val layoutParams = binding.searchBar.root.layoutParams as ViewGroup.MarginLayoutParams

            layoutParams.topMargin = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.L)

            binding.searchBar.root.layoutParams = layoutParams
            viewModel.showCountry(null)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both managers are created and registered as lifecycle observers before super.onCreate
        // runs.
        permissionManager = PermissionManager(this)
        lifecycle.addObserver(permissionManager)
        locationServiceManager = LocationServiceManager(this)
        lifecycle.addObserver(locationServiceManager)
        super.onCreate(savedInstanceState)
    }

    /**
     * Asks for coarse and fine location. If granted, the current location is fetched. If denied, a
     * failure message appears and tapping the last-location row asks again, replacing the previous
     * click listener each time.
     */
    private fun requestLocationPermissions() {
        permissionRequested = true
        permissionManager.requestPermissions(
            arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
            writePermission = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
            onGranted = {
                viewModel.getLocation(locationServiceManager)
            },
            onDenied = {
                permissionRequested = false
                showLastLocation(R.drawable.ic_exclamation_white, getStringRes(R.string.profile_location_positioning_failed))
                binding.tvLastLocation.setOnClickListener {
                    requestLocationPermissions()
                }
            },
            rationaleInfo = PermissionManager.RationaleInfo(getStringRes(R.string.profile_location_rationale_dialog_title)),
            denialInfo = PermissionManager.DenialInfo(
                getStringRes(R.string.profile_location_denied_dialog_title),
                getStringRes(R.string.profile_location_denied_dialog_content)
            )
        )
    }

    private val searchTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Only the final text is forwarded; the other two callbacks do nothing.
            viewModel.searchText(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

    }

    internal fun onLocationUnavailable() {
        // Shows the not-found message with the warning icon in the last-location row.
        showLastLocation(R.drawable.ic_exclamation_white, getString(R.string.profile_location_not_found))
    }

    internal fun showLastLocation(iconRes: Int, text: String) {
        binding.tvLastLocation.text = text
        binding.tvLastLocation.setStartDrawableRes(iconRes, R.dimen.XXS)
    }
}
