package com.brirevio.nomad.mobile.android.business.travel.location

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.p_2
import androidx.compose.ui.platform.l4_2
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding

import app.analytics.events.TargetClickParams
import app.analytics.events.TravelEventLogger
import app.clicklisteners.BaseFragment
import base.Response
import base.getAppString
import base.handleResult
import base.setStartDrawableRes
import databinding.FragmentTravelLocationBinding
import app.ui.components.SpacingItemDecoration
import app.util.AppContextHolder
import app.viewmodel.EventViewModel
import app.viewmodel.GetCurLocationAction
import app.viewmodel.GetRecommendLocationsCoroutine
import app.viewmodel.PlaceListAdapter
import app.viewmodel.ShowLocationsAction

import com.braintreepayments.api.b7_2
import com.braintreepayments.api.o8_2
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

    private val viewModel: EventViewModel by viewModels()
    private var adapter: PlaceListAdapter? = null

    private lateinit var permissionManager: PermissionManager
    private lateinit var locationServiceManager: LocationServiceManager
    private var isRequestingLocation = false

    companion object {

        /**
         * Puts the label into its failed state: error icon, and tapping it asks for the location
         * permission again.
         */
        private fun TravelLocationFragment.showPositioningFailed() {
            isRequestingLocation = false
            showLocationText(
                R.drawable.ic_exclamation_white,
                getAppString(R.string.profile_location_positioning_failed)
            )
            contentBinding.tvLastLocation.setOnClickListener { requestLocationPermission() }
        }

        private fun TravelLocationFragment.trackLocationClick(model: PlaceModel) {
            // Uses the locality name unless it is null or empty, else the country name. Example:
            // locality "" and country "Peru" gives "Peru". If both are null, nothing is logged.
            val name = model.localityComponentModel?.name?.takeIf { it.isNotEmpty() }
                ?: model.countryComponentModel?.name ?: return

            TravelEventLogger.tracker.a("Travel_Location_Click", TargetClickParams(name))
        }
    }

    override fun inflateContent(container: FrameLayout): ViewBinding {
        // Inflated without attaching and then added by hand, so the binding is built from the
        // exact view placed in the container.
        val view = layoutInflater.inflate(R.layout.fragment_travel_location, container, false)
        container.addView(view)
        return FragmentTravelLocationBinding.bind(view)
    }

    /**
     * Requests the location permission from the user.
     * Shows a rationale dialog if needed.
     */
    private fun requestLocationPermission() {
        // Cleared again when positioning fails or a location name is shown.
        isRequestingLocation = true

        permissionManager.requestPermissions(
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ),
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            onGranted = GetCurLocationAction(this),
            onDenied = ShowLocationsAction(this),
            rationaleInfo = PermissionManager.RationaleInfo(
                title = getAppString(R.string.profile_location_rationale_dialog_title)
            ),
            denialInfo = PermissionManager.DenialInfo(
                title = getAppString(R.string.profile_location_denied_dialog_title),
                content = getAppString(R.string.profile_location_denied_dialog_content)
            )
        )
    }


    private fun showLocationText(@DrawableRes iconRes: Int, text: String) {
        contentBinding.tvLastLocation.apply {
            this.text = text
            setStartDrawableRes(iconRes, R.dimen.XXS)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both managers are built and observing the lifecycle before super.onCreate runs, so they
        // exist before any view setup can request permission.
        permissionManager = PermissionManager(this)
        lifecycle.addObserver(permissionManager)

        locationServiceManager = LocationServiceManager(this)
        lifecycle.addObserver(locationServiceManager)

        super.onCreate(savedInstanceState)
    }

    override fun setupViews() {
        setHeaderTextRes(R.string.discover_location_title)
        p_2.o(contentBinding.tvFailAction)

        showLoadingIndicator(false)
        // The permission request and the recommendation load start together. The label and the
        // list fill in independently.
        requestLocationPermission()
        viewModel.apply {
            // Runs in viewModelScope, so the load is tied to the view model rather than to this
            // view.
            viewModelScope.launch(block = GetRecommendLocationsCoroutine(this@apply))
        }

        adapter = PlaceListAdapter().apply {
            onPlaceClick = { model ->
                trackLocationClick(model)
                l4_2.l(
                    Bundle().apply {
                        // The picked place goes back under the same request key as a current
                        // location would, flagged as not current.
                        putSerializable("LOCATION_OBJ", model)
                        putBoolean("IS_CURRENT_LOCATION", false)
                    },
                    this@TravelLocationFragment,
                    "SELECTED_LOCATION_REQUEST_KEY"
                )
                navigateUp()
            }
        }

        contentBinding.rvLocation.adapter = adapter

        contentBinding.rvLocation.layoutManager = LinearLayoutManager(context)

        contentBinding.rvLocation.addItemDecoration(
            SpacingItemDecoration(
                defaultSpace = 0,
                verticalSpace = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXS),
                1
            )
        )

        contentBinding.tvFailAction.setOnClickListener(b7_2(this, 21))
    }

    override fun setupObservers() {
        viewModel.apply {
            result.observe(viewLifecycleOwner) { actionResult ->
                hideLoadingIndicator()
                actionResult.handleResult(
                    doOnSuccess = {
                        contentBinding.run {
                            rvLocation.visibility = View.VISIBLE
                        }

                        val placeModel = (actionResult as? Response.Success)?.data as? GetPlacesRspModel
                        val places = placeModel?.places
                        adapter?.apply {
                            this.places.run {
                                clear()
                                if (places != null) addAll(places)
                            }
                            // The whole backing list is replaced, so every row is refreshed.
                            notifyDataSetChanged()
                        }
                    },
                    doOnError = {
                        contentBinding.run {
                            // On failure the list is hidden and the failure panel is shown
                            // instead.
                            rvLocation.visibility = View.GONE
                            ctlFail.visibility = View.VISIBLE
                        }
                    }
                )
            }

            // This stream carries the current-location lookup. Only a PlaceModel with a usable
            // locality or country name counts as success, and anything else shows the positioning
            // failure.
            error.observe(viewLifecycleOwner) { actionResult ->
                actionResult.handleResult(
                    doOnSuccess = {
                        (actionResult as? Response.Success)?.data?.let { response ->
                            if (response is PlaceModel) {
                                (response.localityComponentModel?.name?.takeIf { it.isNotEmpty() }
                                    ?: response.countryComponentModel?.name)?.let { locationText ->
                                    showLocationText(R.drawable.ic_location, locationText)
                                    isRequestingLocation = false
                                    contentBinding.tvLastLocation.setOnClickListener(
                                        o8_2(14, this@TravelLocationFragment, response)
                                    )
                                    // Skips the fallback failure display below once a name has
                                    // been shown.
                                    return@handleResult
                                }
                            }
                        }

                        showPositioningFailed()
                    },
                    doOnError = { showPositioningFailed() }
                )
            }
        }
    }
}
