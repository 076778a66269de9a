/*
 * Shows the travel Discover screen: it inflates its layout into the base fragment's frame, checks
 * that every expected child view exists, then binds it. setupViews builds four horizontal lists,
 * listens for a chosen location and sets viewModel.refresh, whose observer picks a path. If the
 * current place has a placeId it loads the explore page; otherwise it fetches places by
 * coordinates when fine-location permission is held, or asks for that permission. viewModel.place
 * is the shared state that decides the path and drives the header and banner text. The two result
 * observers hide the loader and pass results to handleResult.
 */
package app.discover

import android.Manifest
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.analytics.events.TravelCategoryEvent
import app.analytics.events.TravelEventLogger
import app.auth4.DeepLinkNavigator
import app.clicklisteners.BaseFragment
import app.clicklisteners.getDrawable
import app.clicklisteners.getFormattedString
import app.clicklisteners.getString
import app.clicklisteners.handleResult
import app.explore.ExploreAdapter
import app.kvstore.KVVisitor
import com.brirevio.nomad.mobile.android.databinding.DiscoverBinding
import app.ui.components.SpacingItemDecoration
import app.ui.drawable.GradientBuilder
import app.ui.drawable.setRoundedBackground
import app.util.AppContextHolder
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.travel.detail.PlaceDetailFragment
import com.brirevio.nomad.mobile.android.business.travel.location.TravelLocationFragment
import com.brirevio.nomad.mobile.android.business.travel.questionnaire.QuestionnaireFragment
import com.brirevio.nomad.mobile.android.business.travel.shortlist.ShortlistFragment
import com.brirevio.nomad.mobile.android.domain.model.LandingItemModel
import com.brirevio.nomad.mobile.android.domain.model.PlaceModel
import com.brirevio.nomad.mobile.android.manager.LocationServiceManager
import com.brirevio.nomad.mobile.android.manager.PermissionManager
import com.brirevio.nomad.mobile.android.ui.LinkButton
import com.brirevio.nomad.mobile.android.ui.PrimaryButton
import kotlinx.coroutines.launch

class DiscoverFragment : BaseFragment<DiscoverBinding>() {
    /**
     * Scoped to this fragment through viewModels(), so the same instance survives view recreation
     * while the fragment lives.
     */
    internal val viewModel: DiscoverViewModel by viewModels()

    /**
     * Both managers are assigned in onCreate before super.onCreate, so any later access finds them
     * set; reading either earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var permissionManager: PermissionManager
    internal lateinit var locationServiceManager: LocationServiceManager

    /**
     * Created in setupViews and cleared in onDestroyView, so these references last only as long as
     * the view; they are null between those two points.
     */
    internal var tourAdapter: ExploreAdapter? = null
    internal var foodAdapter: ExploreAdapter? = null
    internal var thingsToDoAdapter: ExploreAdapter? = null
    internal var destinationGuideAdapter: ExploreAdapter? = null

    /**
     * Inflates without attaching and then adds the view by hand, so contentView is the layout root
     * that both the lookups and DiscoverBinding.bind work on.
     */
    override fun inflateContent(layout: FrameLayout): ViewBinding {
        val contentView = layoutInflater.inflate(R.layout.discover, layout, false)

        layout.addView(contentView)

        // Every listed view must exist in the layout, including the ones the binding does not keep
        fun <T : View> requireChild(id: Int): T =
            contentView.findViewById<T>(id) ?: throw NullPointerException(
                "Missing required view with ID: " + contentView.resources.getResourceName(id)
            )

        // Each requireChild call throws a NullPointerException naming the resource when its id is
        // absent, so a layout missing any listed view fails here rather than later inside the
        // binding or a setup step.
        val btnLinkSpeakToUs = requireChild<LinkButton>(R.id.btn_link_speak_to_us)
        val btnSolve = requireChild<PrimaryButton>(R.id.btn_solve)
        val clBanner = requireChild<ConstraintLayout>(R.id.cl_banner)
        val clError = requireChild<ConstraintLayout>(R.id.cl_error)
        requireChild<View>(R.id.guideline)
        requireChild<View>(R.id.iv_banner_flag)
        requireChild<View>(R.id.iv_banner_logo)
        val llDestinationGuide = requireChild<LinearLayoutCompat>(R.id.ll_destination_guide)
        requireChild<View>(R.id.ll_food)
        val llFoodEmptyHint = requireChild<LinearLayoutCompat>(R.id.ll_food_empty_hint)
        val llSpeakToLocalTeam = requireChild<LinearLayoutCompat>(R.id.ll_speak_to_local_team)
        val llThingsToDo = requireChild<LinearLayoutCompat>(R.id.ll_things_to_do)
        val llThingsToDoEmptyHint = requireChild<LinearLayoutCompat>(R.id.ll_things_to_do_empty_hint)
        val llTours = requireChild<LinearLayoutCompat>(R.id.ll_tours)
        val nsvDiscover = requireChild<NestedScrollView>(R.id.nsv_discover)
        val rvDestinationGuide = requireChild<RecyclerView>(R.id.rv_destination_guide)
        val rvFood = requireChild<RecyclerView>(R.id.rv_food)
        val rvThingsToDo = requireChild<RecyclerView>(R.id.rv_things_to_do)
        val rvTours = requireChild<RecyclerView>(R.id.rv_tours)
        val tvBannerDesc = requireChild<TextView>(R.id.tv_banner_desc)
        requireChild<View>(R.id.tv_banner_title)
        requireChild<View>(R.id.tv_destination_guide)
        val tvErrorDesc = requireChild<TextView>(R.id.tv_error_desc)
        requireChild<View>(R.id.tv_error_title)
        val tvFood = requireChild<TextView>(R.id.tv_food)
        requireChild<View>(R.id.tv_food_content)
        requireChild<View>(R.id.tv_food_empty_hint)
        requireChild<View>(R.id.tv_food_let_us_know)
        val tvSpeakToUsTitle = requireChild<TextView>(R.id.tv_speak_to_us_title)
        requireChild<View>(R.id.tv_things_to_do)
        requireChild<View>(R.id.tv_things_to_do_content)
        requireChild<View>(R.id.tv_things_to_do_empty_hint)
        requireChild<View>(R.id.tv_things_to_do_let_us_know)
        requireChild<View>(R.id.tv_tours)
        requireChild<View>(R.id.tv_tours_content)

        // Binds the same contentView that was just checked, so every binding view used below
        // refers to a view confirmed above.
        return DiscoverBinding.bind(contentView)
    }

    /**
     * The managers are built and added as lifecycle observers before super.onCreate runs, so they
     * exist before any base-class setup and follow this fragment's lifecycle from creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        permissionManager = PermissionManager(this)
        lifecycle.addObserver(permissionManager)

        // apply returns the manager itself, so the field holds the same instance that was
        // registered as an observer.
        locationServiceManager = LocationServiceManager(this).apply {
            lifecycle.addObserver(this)
        }

        super.onCreate(savedInstanceState)
    }

    /**
     * The adapters are dropped after the base class tears down the view; setupViews recreates them
     * when a new view is built.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        tourAdapter = null
        foodAdapter = null
        thingsToDoAdapter = null
        destinationGuideAdapter = null
    }

    /**
     * Acts only on becoming hidden, storing true under the flag key; showing the fragment again
     * writes nothing. The write runs in lifecycleScope, so it is cancelled if the fragment is
     * destroyed first.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            lifecycleScope.launch {
                KVVisitor.putBoolean("discoverShowGuidelineFlag", true)
            }
        }
    }

    override fun setupObservers() {
        // A null place is ignored. The header takes the locality name when it is non-empty and
        // otherwise the country name. With locality "" and country "Japan" the header reads
        // "Japan"; when neither name exists the header is left unchanged.
        viewModel.place.observe(viewLifecycleOwner) { place ->
            place?.also { data ->
                val headerTitle = when {
                    !data.getLocalityComponentModel()?.name.isNullOrEmpty() -> data.getLocalityComponentModel()?.name
                    data.getCountryComponentModel() != null -> data.getCountryComponentModel()?.name
                    else -> null
                }

                headerTitle?.also {
                    setHeaderText(it)
                }

                // The banner text changes only when a country name exists; otherwise it keeps its
                // previous text.
                data.getCountryComponentModel()?.name?.also {
                    binding.tvBannerDesc.text = getFormattedString(
                        R.string.discover_call_card_content,
                        it
                    )
                }
            }
        }

        // Fires each time refresh is set. An empty or missing placeId means no place has been
        // chosen yet, so the location path is used; otherwise the explore page is loaded for the
        // known place.
        viewModel.refresh.observe(viewLifecycleOwner) {
            val placeId = viewModel.place.value?.placeId

            if (placeId.isNullOrEmpty()) {
                val fineLocationPermission = permissionManager.hasAllPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                )

                // With permission already granted, no dialog appears and the coordinate fetch
                // starts at once behind a full-screen loader.
                if (fineLocationPermission) {
                    showLoadingIndicator(hideContent = true)
                    viewModel.fetchCoordinatePlaces(locationServiceManager)
                } else {
                    // A visible fragment asks the system for permission without denial info. A
                    // hidden one only swaps in the in-page prompt, so no dialog appears over
                    // another screen.
                    if (!isHidden) {
                        requestLocationPermission(disableDialog = false)
                    } else {
                        showLocationPermissionPrompt()
                    }
                }
            } else {
                // Reads place.value again, so if it became null since the check above, no load
                // starts and the loader is not shown.
                viewModel.place.value?.placeId?.also {
                    showLoadingIndicator(hideContent = true)
                    viewModel.loadExplorePage(it)
                }
            }
        }

        // The loader is hidden before the result is handled, whichever handler handleResult then
        // uses.
        viewModel.coordinatePlaces.observe(viewLifecycleOwner) { result ->
            hideLoadingIndicator()
            result.handleResult(
                PlaceSelectedAction(result, this),
                DiscoverDismissAction(this)
            )
        }

        viewModel.explorePage.observe(viewLifecycleOwner) { result ->
            hideLoadingIndicator()
            result.handleResult(
                ExplorePageBinder(result, this),
                PermissionResultHandler(
                    this
                )
            )
        }
    }

    override fun setupViews() {
        resetHeader()
        setHeaderTextRes(R.string.discover_page_title)

        // One builder is set up once and applied to both empty-hint layouts, so they share the
        // same stroke, corner radius and fill.
        val emptyHintBackground = GradientBuilder()
            .apply {
                shape = GradientDrawable.RECTANGLE
                width = -1
                height = -1
                setSolidColor(R.color.midnight_400, 0.0)
                setCornerRadiusRes(R.dimen.M)
                setStrokeWidthRes(R.dimen.border)
                setStrokeColorRes(R.color.midnight_300)
            }

        emptyHintBackground.applyTo(binding.llFoodEmptyHint)
        emptyHintBackground.applyTo(binding.llThingsToDoEmptyHint)

        // The banner gets its own rounded background, separate from the empty-hint style.
        binding.clBanner.setRoundedBackground(R.color.midnight_300, R.dimen.L)

        // The location icon records the click under "Travel Location" before navigating, so
        // tracking reads the header text as it is at tap time.
        addIconButton(
            action = getDrawable(R.drawable.ic_location_travel),
            onClick = {
                trackExploreClick("Travel Location")
                DeepLinkNavigator.navigateToDeepLink(
                    fragment = this,
                    parentRoute = "travel",
                    destinationClass = TravelLocationFragment::class.java
                )
            }
        )

        // Spacing comes from the application context's resources rather than the fragment's,
        // giving the item gap (XXS) and the edge gap (XL).
        val xxsSpacing = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXS)
        val xlSpacing = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XL)
        // A single decoration instance is shared by all four lists, so they all use the same
        // spacing.
        val explorePagePictureDecoration = SpacingItemDecoration(
            itemSpacing = xxsSpacing,
            edgeSpacing = xlSpacing,
            orientation = RecyclerView.HORIZONTAL
        )

        // With PREVENT, RecyclerView holds back restoring a list's saved layout state while the
        // policy stays set, for each of the four adapters.
        val preventStateRestore =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT

        binding.rvTours.apply {
            addItemDecoration(explorePagePictureDecoration)

            layoutManager = LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
            )

            // Tours wire only onTextSelected, treating the value as a URL to open; no
            // item-selection handler is set for this list.
            tourAdapter = ExploreAdapter().apply {
                stateRestorationPolicy = preventStateRestore
            }

            tourAdapter?.onTextSelected = { url ->
                openWebPage(url)
            }

            adapter = tourAdapter
        }

        binding.rvFood.apply {
            addItemDecoration(explorePagePictureDecoration)

            layoutManager = LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
            )

            foodAdapter = ExploreAdapter().apply {
                stateRestorationPolicy = preventStateRestore
            }

            // Food treats the selected text as a placeId and passes it as the deep-link argument
            // to PlaceDetailFragment; whole-item taps go to openLandingItem instead.
            foodAdapter?.onTextSelected = { placeId ->
                DeepLinkNavigator.navigateToDeepLink(
                    fragment = this@DiscoverFragment,
                    parentRoute = "travel",
                    destinationClass = PlaceDetailFragment::class.java,
                    arguments = mutableMapOf("placeId" to placeId),
                )
            }

            foodAdapter?.onItemSelected = { landingItem ->
                openLandingItem(landingItem)
            }

            adapter = foodAdapter
        }

        // Things-to-do is wired exactly like food: text selection opens place details and item
        // selection goes through openLandingItem.
        binding.rvThingsToDo.apply {
            addItemDecoration(explorePagePictureDecoration)

            layoutManager = LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
            )

            thingsToDoAdapter = ExploreAdapter().apply {
                stateRestorationPolicy = preventStateRestore
            }

            thingsToDoAdapter?.onTextSelected = { placeId ->
                DeepLinkNavigator.navigateToDeepLink(
                    fragment = this@DiscoverFragment,
                    parentRoute = "travel",
                    destinationClass = PlaceDetailFragment::class.java,
                    arguments = mutableMapOf("placeId" to placeId),
                )
            }

            thingsToDoAdapter?.onItemSelected = { landingItem ->
                openLandingItem(landingItem)
            }

            adapter = thingsToDoAdapter
        }

        // The destination guide is wired like tours: only text selection, opened as a web page.
        binding.rvDestinationGuide.apply {
            addItemDecoration(explorePagePictureDecoration)

            layoutManager = LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
            )

            destinationGuideAdapter = ExploreAdapter().apply {
                stateRestorationPolicy = preventStateRestore
            }

            destinationGuideAdapter?.onTextSelected = { url ->
                openWebPage(url)
            }

            adapter = destinationGuideAdapter
        }

        // Registered on the parent fragment's own parent manager under this key and tied to the
        // view lifecycle. Bundles whose location object is not a PlaceModel are ignored. Setting
        // place.value updates the header but does not set refresh.
        requireParentFragment().parentFragmentManager.setFragmentResultListener(
            "SELECTED_LOCATION_REQUEST_KEY",
            viewLifecycleOwner
        ) { _, bundle ->
            (PlaceArgs.getLocationObject(bundle) as? PlaceModel)?.also {
                viewModel.place.value = it
            }
        }

        // Setting refresh to Unit runs the refresh observer above, so each call to setupViews
        // starts a fresh load or permission check.
        viewModel.viewModelScope.launch {
            viewModel.refresh.value = Unit
        }

        TravelEventLogger.a("Travel_View", TravelCategoryEvent)
    }

    override fun onBackPressed() {
        handleExitPress()
    }

    /**
     * Questionnaire items need a non-null key. If canSkipQuestionnaire is exactly true they go to
     * the shortlist, passing the key as landingItemKey; if it is false or null they go to the
     * questionnaire, passing the key as questionnaireType. Other items open jumpLink, and nothing
     * happens when it is null.
     */
    private fun openLandingItem(landingItemModel: LandingItemModel) {
        if (landingItemModel.isQuestionnaire()) {
            landingItemModel.key?.also {
                if (landingItemModel.canSkipQuestionnaire == true) {
                    DeepLinkNavigator.navigateToDeepLink(
                        fragment = this,
                        parentRoute = "travel",
                        destinationClass = ShortlistFragment::class.java,
                        arguments = mutableMapOf(
                            "landingItemKey" to it
                        )
                    )
                } else {
                    DeepLinkNavigator.navigateToDeepLink(
                        fragment = this,
                        parentRoute = "travel",
                        destinationClass = QuestionnaireFragment::class.java,
                        arguments = mutableMapOf(
                            "questionnaireType" to it
                        )
                    )
                }
            }
        } else {
            landingItemModel.jumpLink?.also {
                openWebPage(it)
            }
        }
    }

    /**
     * Denial info is built only when disableDialog is true, as it is from the prompt's Allow
     * button; the refresh observer passes false and so sends null. Granting starts the coordinate
     * fetch, and a denial shows the in-page prompt.
     */
    private fun requestLocationPermission(disableDialog: Boolean) {
        permissionManager.requestPermissions(
            permissions = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
            ),
            onGranted = {
                showLoadingIndicator(hideContent = true)
                viewModel.fetchCoordinatePlaces(locationServiceManager)
            },
            onDenied = {
                showLocationPermissionPrompt()
            },
            rationaleInfo = PermissionManager.RationaleInfo(
                title = getString(R.string.profile_location_rationale_dialog_title),
            ),
            denialInfo = if (disableDialog) {
                PermissionManager.DenialInfo(
                    title = getString(R.string.profile_location_denied_dialog_title),
                    content = getString(R.string.profile_location_denied_dialog_content),
                )
            } else {
                null
            }
        )
    }

    /**
     * These are extensions on DiscoverFragment, so they read its binding and view model just as
     * member code does.
     */
    companion object {
        /**
         * Hides the scroll content and shows the error panel. Its button asks for permission
         * again, this time with denial info.
         */
        internal fun DiscoverFragment.showLocationPermissionPrompt() {
            binding.nsvDiscover.visibility = View.GONE
            binding.clError.visibility = View.VISIBLE
            binding.tvErrorDesc.text =
                getString(R.string.discover_enable_location_permission)
            binding.btnSolve.visibility = View.VISIBLE
            binding.btnSolve.setText(getString(R.string.discover_allow_location))
            binding.btnSolve.setOnClickListener {
                requestLocationPermission(disableDialog = true)
            }
        }

        /**
         * Uses the same error panel, but its button retries the coordinate fetch directly, without
         * checking permission first.
         */
        internal fun DiscoverFragment.showLocationError() {
            binding.nsvDiscover.visibility = View.GONE
            binding.clError.visibility = View.VISIBLE
            binding.tvErrorDesc.text =
                getString(R.string.discover_unable_retrieve_location_information)
            binding.btnSolve.visibility = View.VISIBLE
            binding.btnSolve.setText(getString(R.string.discover_refresh))
            binding.btnSolve.setOnClickListener {
                showLoadingIndicator(hideContent = true)
                viewModel.fetchCoordinatePlaces(locationServiceManager)
            }
        }

        /**
         * Uses the base header's current title text as the item description, and always reports
         * success as true.
         */
        internal fun DiscoverFragment.trackExploreClick(action: String) {
            TravelEventLogger.trackTravelClick(
                itemDescription = baseBinding.tvTitle.text.toString(),
                travelPage = "Explore Page",
                target = action,
                success = true
            )
        }
    }
}
