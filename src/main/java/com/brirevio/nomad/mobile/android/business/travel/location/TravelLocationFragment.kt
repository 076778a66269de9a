/*
 * Lets the user pick a travel location, either the device's current position or one of a list of
 * recommended places, and hands the choice back as a fragment result. On setup it starts a
 * location permission request and launches the recommended-places load on the view model's scope.
 * Two LiveData streams on the shared EventViewModel then drive the screen: result fills the
 * RecyclerView or shows the failure panel, and error carries the current-location outcome that
 * either labels tvLastLocation or marks positioning as failed. Both ways of choosing log a click,
 * put the PlaceModel under LOCATION_OBJ with IS_CURRENT_LOCATION set to match, send it under
 * SELECTED_LOCATION_REQUEST_KEY and navigate up.
 */
package com.brirevio.nomad.mobile.android.business.travel.location

import android.Manifest
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.DrawableRes
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import app.analytics.events.TargetClickParams
import app.analytics.events.TravelEventLogger
import app.clicklisteners.BaseFragment
import app.clicklisteners.Result
import app.clicklisteners.handleResult
import app.clicklisteners.setStartDrawableRes
import com.brirevio.nomad.mobile.android.databinding.FragmentTravelLocationBinding
import app.ui.components.SpacingItemDecoration
import app.util.AppContextHolder
import app.viewmodel.EventViewModel
import app.viewmodel.GetCurLocationAction
import app.viewmodel.GetRecommendLocationsCoroutine
import app.viewmodel.PlaceListAdapter

import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.GetPlacesRspModel
import com.brirevio.nomad.mobile.android.domain.model.PlaceModel
import com.brirevio.nomad.mobile.android.manager.LocationServiceManager
import com.brirevio.nomad.mobile.android.manager.PermissionManager

import kotlinx.coroutines.launch

/**
 * Fragment for displaying the travel location selection screen.
 */
class TravelLocationFragment : BaseFragment<FragmentTravelLocationBinding>() {

    internal val viewModel: EventViewModel by viewModels()
    /**
     * Stays null until setupViews builds it, so the result observer reaches the list only through
     * a safe call.
     */
    private var adapter: PlaceListAdapter? = null

    private lateinit var permissionManager: PermissionManager
    internal lateinit var locationServiceManager: LocationServiceManager
    /**
     * Set true when a permission request starts and false once positioning either fails or yields
     * a location name.
     */
    private var isRequestingLocation = false

    companion object {

        /**
         * Resets the request flag, shows the warning icon with the failure text, and makes
         * tvLastLocation a retry button that runs the permission request again.
         */
        private fun TravelLocationFragment.showPositioningFailed() {
            isRequestingLocation = false
            showLocationText(
                R.drawable.ic_exclamation_white,
                getString(R.string.profile_location_positioning_failed)
            )
            binding.tvLastLocation.setOnClickListener { requestLocationPermission() }
        }

        private fun TravelLocationFragment.trackLocationClick(model: PlaceModel) {
            // Uses the locality name when it is present and non-empty, otherwise the country name;
            // for example, locality "" and country "Japan" give "Japan". If the country is also
            // null, no event is logged.
            val name = model.getLocalityComponentModel()?.name?.takeIf { it.isNotEmpty() }
                ?: model.getCountryComponentModel()?.name ?: return

            TravelEventLogger.a("Travel_Location_Click", TargetClickParams(name))
        }
    }

    override fun inflateContent(container: FrameLayout): ViewBinding {
        // The view is inflated without attaching and then added by hand, so the binding wraps
        // exactly this inflated layout inside the given container.
        val view = layoutInflater.inflate(R.layout.fragment_travel_location, container, false)
        container.addView(view)
        return FragmentTravelLocationBinding.bind(view)
    }

    /**
     * Requests the location permission from the user.
     * Shows a rationale dialog if needed.
     */
    private fun requestLocationPermission() {
        isRequestingLocation = true

        // Coarse and fine location are both requested. On grant, GetCurLocationAction runs with
        // this fragment; on denial, the screen falls back to the positioning-failed state.
        permissionManager.requestPermissions(
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ),
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            onGranted = GetCurLocationAction(this),
            onDenied = { showPositioningFailed() },
            rationaleInfo = PermissionManager.RationaleInfo(
                title = getString(R.string.profile_location_rationale_dialog_title)
            ),
            denialInfo = PermissionManager.DenialInfo(
                title = getString(R.string.profile_location_denied_dialog_title),
                content = getString(R.string.profile_location_denied_dialog_content)
            )
        )
    }


    private fun showLocationText(@DrawableRes iconRes: Int, text: String) {
        // Shared by the success and failure paths, so the label text and its leading icon always
        // change together.
        binding.tvLastLocation.apply {
            this.text = text
            setStartDrawableRes(iconRes, R.dimen.XXS)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both managers are created and registered as lifecycle observers before super.onCreate,
        // so they exist before the fragment's own creation runs; requestLocationPermission depends
        // on permissionManager being initialised.
        permissionManager = PermissionManager(this)
        lifecycle.addObserver(permissionManager)

        locationServiceManager = LocationServiceManager(this)
        lifecycle.addObserver(locationServiceManager)

        super.onCreate(savedInstanceState)
    }

    override fun setupViews() {
        setHeaderTextRes(R.string.discover_location_title)
        // The underline flag is OR-ed in so the paint flags the retry text already has are kept.
        binding.tvFailAction.paintFlags = binding.tvFailAction.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        showLoadingIndicator(false)
        // The permission request and the recommended-places load are started independently; each
        // reports back through its own LiveData stream.
        requestLocationPermission()
        viewModel.apply {
            viewModelScope.launch { GetRecommendLocationsCoroutine(this@apply).run() }
        }

        adapter = PlaceListAdapter().apply {
            // Places picked from the list are always reported with IS_CURRENT_LOCATION false,
            // unlike the current-location label.
            onPlaceClick = { model ->
                trackLocationClick(model)
                setFragmentResult(
                    "SELECTED_LOCATION_REQUEST_KEY",
                    Bundle().apply {
                        putSerializable("LOCATION_OBJ", model)
                        putBoolean("IS_CURRENT_LOCATION", false)
                    }
                )
                navigateUp()
            }
        }

        binding.rvLocation.adapter = adapter

        binding.rvLocation.layoutManager = LinearLayoutManager(context)

        // Adds XXS spacing between rows and none at the list edges.
        binding.rvLocation.addItemDecoration(
            SpacingItemDecoration(
                itemSpacing = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXS),
                edgeSpacing = 0,
                orientation = RecyclerView.VERTICAL
            )
        )

        // Retrying hides the failure panel and loads the recommended places again.
        binding.tvFailAction.setOnClickListener {
            binding.ctlFail.visibility = View.GONE
            showLoadingIndicator(false)
            viewModel.viewModelScope.launch { GetRecommendLocationsCoroutine(viewModel).run() }
        }
    }

    override fun setupObservers() {
        viewModel.apply {
            result.observe(viewLifecycleOwner) { actionResult ->
                hideLoadingIndicator()
                // The loading indicator is hidden before branching, so it goes away on both
                // success and failure.
                actionResult.handleResult(
                    onSuccess = {
                        binding.run {
                            rvLocation.visibility = View.VISIBLE
                        }

                        val placeModel = (actionResult as? Result.Success<*>)?.value as? GetPlacesRspModel
                        val places = placeModel?.places
                        adapter?.apply {
                            this.places.run {
                                // Clearing first keeps rows from an earlier load out of a retry's
                                // results; notifyDataSetChanged then redraws the whole list.
                                clear()
                                if (places != null) addAll(places)
                            }
                            notifyDataSetChanged()
                        }
                    },
                    onFailure = {
                        binding.run {
                            rvLocation.visibility = View.GONE
                            ctlFail.visibility = View.VISIBLE
                        }
                    }
                )
            }

            // This stream carries the current-location outcome. Only a Success whose value is a
            // PlaceModel with a usable locality or country name updates the label; every other
            // case shows positioning failure.
            error.observe(viewLifecycleOwner) { actionResult ->
                actionResult.handleResult(
                    onSuccess = {
                        (actionResult as? Result.Success<*>)?.value?.let { response ->
                            if (response is PlaceModel) {
                                (response.getLocalityComponentModel()?.name?.takeIf { it.isNotEmpty() }
                                    ?: response.getCountryComponentModel()?.name)?.let { locationText ->
                                    showLocationText(R.drawable.ic_location, locationText)
                                    isRequestingLocation = false
                                    // Tapping the current location picks it, flagged as current.
                                    binding.tvLastLocation.setOnClickListener {
                                        // Tapping the label replaces the earlier retry listener
                                        // and reports this place with IS_CURRENT_LOCATION true.
                                        trackLocationClick(response)
                                        setFragmentResult(
                                            "SELECTED_LOCATION_REQUEST_KEY",
                                            Bundle().apply {
                                                putSerializable("LOCATION_OBJ", response)
                                                putBoolean("IS_CURRENT_LOCATION", true)
                                            }
                                        )
                                        navigateUp()
                                    }
                                    // Returning here skips the showPositioningFailed call below,
                                    // which handles every case that has no usable name.
                                    return@handleResult
                                }
                            }
                        }

                        showPositioningFailed()
                    },
                    onFailure = { showPositioningFailed() }
                )
            }
        }
    }
}
