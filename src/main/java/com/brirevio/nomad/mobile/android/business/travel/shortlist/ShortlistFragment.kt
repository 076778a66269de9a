/*
 * Runs a screen that shows one recommended place at a time in flShortlist and lets the user pin it
 * into flPinned, reject it, save it or open its details. Item views are built by createItemView
 * and held in two fields: pinnedItemView is the card in flShortlist for
 * viewModel.selectedCategory, and shortlistItemView is the card in flPinned for
 * viewModel.pendingCategory. Pinning moves the first card into the second slot, then
 * submitPinDecision asks the view model for the next item. The setupObservers callbacks hide
 * loading and redraw the cards or hint text, and a fragment result listener keeps the saved flags
 * in step with the detail screen.
 */
package com.brirevio.nomad.mobile.android.business.travel.shortlist

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.analytics.events.TravelEventLogger
import com.bumptech.glide.Glide
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.RecommendCategoryItemModel
import com.brirevio.nomad.mobile.android.manager.LocationServiceManager
import com.brirevio.nomad.mobile.android.manager.PermissionManager
import app.clicklisteners.BaseFragment
import app.clicklisteners.Result
import app.clicklisteners.handleResult
import app.clicklisteners.getDrawable
import app.clicklisteners.BaseFragment.Companion.createDialog
import com.brirevio.nomad.mobile.android.databinding.FragmentShortlistBinding
import com.brirevio.nomad.mobile.android.databinding.ItemShortlistBinding
import app.ui.drawable.GradientBuilder
import app.ui.drawable.StateDrawableBuilder
import app.shortlist.ActionShortlistFragmentToBookmarksDetailFragment
import app.shortlist.ActionShortlistFragmentToPlaceDetailFragment
import app.shortlist.ShortlistContentUpdater
import app.shortlist.rejectOrPinShortlistItem
import app.shortlist.updateSavedStatus
import app.shortlist.ShortlistFragmentArgs
import app.shortlist.ShortlistViewModel
import app.util.AppContextHolder
import app.util.NumberFormatUtil

class ShortlistFragment : BaseFragment<FragmentShortlistBinding>() {

    val viewModel: ShortlistViewModel by viewModels()

    lateinit var permissionManager: PermissionManager
    lateinit var locationServiceManager: LocationServiceManager

    var pinnedItemView: ItemShortlistBinding? = null
    var shortlistItemView: ItemShortlistBinding? = null

    private val navArgsDelegate: ShortlistFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both managers are made and registered as lifecycle observers before super.onCreate, so
        // they see every later lifecycle event of this fragment.
        permissionManager = PermissionManager(fragment = this)
        lifecycle.addObserver(permissionManager)

        locationServiceManager = LocationServiceManager(fragment = this)
        lifecycle.addObserver(locationServiceManager)
        super.onCreate(savedInstanceState)
    }

    override fun inflateContent(parent: FrameLayout): FragmentShortlistBinding {
        // The view is inflated without attaching it, added to the parent by hand, and then bound,
        // so the returned binding wraps the view now inside parent.
        val contentView = layoutInflater.inflate(R.layout.fragment_shortlist, parent, false)
        parent.addView(contentView)
        return FragmentShortlistBinding.bind(contentView)
    }

    /**
     * The item bindings are fields that outlive the view, so their roots are taken out of their
     * containers before the view hierarchy is torn down.
     */
    override fun onDestroyView() {
        pinnedItemView?.let {
            binding.flShortlist.removeView(it.root)
        }
        shortlistItemView?.let {
            binding.flPinned.removeView(it.root)
        }
        super.onDestroyView()
    }

    override fun setupObservers() {
        with(viewModel) {
            // Each emission first hides the loading indicator, then passes the result and two
            // handlers built on this fragment to handleResult.
            navigationEvent.observe(viewLifecycleOwner) { result ->
                hideLoadingIndicator()
                // show the fetched item in the shortlist area
                result.handleResult(
                    ShortlistLoadedHandler(result, this@ShortlistFragment),
                    ShortlistItemAddedHandler(this@ShortlistFragment)
                )
            }
            // Any emission here, whatever its value, replaces the hint with the location-failure
            // message.
            eventLiveData.observe(viewLifecycleOwner) {
                hideLoadingIndicator()
                binding.tvFetchHint.text =
                    getString(R.string.discover_unable_retrieve_location_information)
            }
            // Answers to pin or reject requests; in the first branch the current card is cleared
            // before ShortlistPinnedHandler runs.
            toastEvent.observe(viewLifecycleOwner) { result ->
                hideLoading()
                result.handleResult(
                    {
                        // show the next item after pinning or rejecting
                        clearPinnedItem()
                        ShortlistPinnedHandler(result, this@ShortlistFragment).invoke()
                    },
                    ShortlistRejectHandler(this@ShortlistFragment)
                )
            }
            // Save toggles for the card in flShortlist arrive here, matching toggleSaved calls
            // with isCurrentItem true; the second branch redraws that card's bookmark from
            // selectedCategory's stored flag.
            dialogEvent.observe(viewLifecycleOwner) { result ->
                hideLoading()
                result.handleResult(
                    ShortlistSavedToggleHandler(this@ShortlistFragment),
                    {
                        updateSavedIcon(pinnedItemView, viewModel.selectedCategory)
                    }
                )
                // The event is logged for every result, with success taken as result being
                // Result.Success.
                logShortlistEvent(viewModel.selectedCategory?.title, "Save Place", result is Result.Success)
            }
            // Same flow as dialogEvent, but for the card in flPinned and pendingCategory, matching
            // toggleSaved calls with isCurrentItem false.
            finishEvent.observe(viewLifecycleOwner) { result ->
                hideLoading()
                result.handleResult(
                    ShortlistPinSavedToggleHandler(this@ShortlistFragment),
                    {
                        updateSavedIcon(shortlistItemView, viewModel.pendingCategory)
                    }
                )
                logShortlistEvent(viewModel.pendingCategory?.title, "Save Place", result is Result.Success)
            }
        }
    }

    override fun setupViews() {
        setHeaderTextRes(R.string.discover_shortlisted_title)

        // control bar background
        GradientBuilder()
            .run {
                setSolidColor(R.color.midnight_400, 0.0)
                setCornerRadiiDimen(topLeft = R.dimen.XXL, topRight = R.dimen.XXL)
                applyTo(binding.clControl)
            }
        GradientBuilder()
            .run {
                setStrokeWidthRes(R.dimen.border)
                setStrokeColorRes(R.color.midnight_300)
                // Dash width and gap both use the M dimension, so dashes and gaps are the same
                // length.
                dashWidth = AppContextHolder.context.resources.getDimension(R.dimen.M)
                dashGap = AppContextHolder.context.resources.getDimension(R.dimen.M)
                // One builder is applied to both areas, so they share the same dashed outline.
                setCornerRadiusRes(R.dimen.L)
                // pinned area background
                applyTo(binding.llPinned)
                // shortlist area background
                applyTo(binding.llShortlist)
            }
        // buttons
        StateDrawableBuilder()
            .run {
                // The negated state_enabled entry matches a view that is disabled; the null entry
                // is the fallback for every other state.
                addDrawableState(R.drawable.ic_btn_cross_disable, -android.R.attr.state_enabled)
                addDrawableState(R.drawable.ic_btn_cross, null)
                build().also { stateDrawable ->
                    binding.ivCross.setImageDrawable(stateDrawable)
                }
            }
        StateDrawableBuilder()
            .run {
                addDrawableState(R.drawable.ic_btn_pin_disable, -android.R.attr.state_enabled)
                addDrawableState(R.drawable.ic_btn_pin, null)
                build().also { stateDrawable ->
                    binding.ivPin.setImageDrawable(stateDrawable)
                }
            }
        // Signed-out users are sent through checkAndRefresh and nothing is logged; signed-in users
        // log the tap and open the bookmarks screen.
        addIconButton(getDrawable(R.drawable.ic_history_new)) {
            if (!sessionViewModel().isLoggedIn()) {
                checkAndRefresh()
            } else {
                logShortlistEvent(null, "Bookmark History", true)

                navigate(ActionShortlistFragmentToBookmarksDetailFragment())
            }
        }

        // get argument
        with(navArgsDelegate) {
            // The view model reads these values later in submitPinDecision; questions stays null
            // when no request model was passed.
            viewModel.searchText = landingItemKey
            viewModel.questions = shortlistItemReqModel?.questions
        }

        // Content is loaded only after fine location permission is granted; denial or rationale
        // only shows the given dialog texts.
        permissionManager.requestPermissions(
            permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            onGranted = {
                // getLocation asks for location services itself when they are off.
                ShortlistContentUpdater(this).invoke()
            },
            rationaleInfo = PermissionManager.RationaleInfo(
                getString(R.string.profile_location_rationale_dialog_title)
            ),
            denialInfo = PermissionManager.DenialInfo(
                getString(R.string.profile_location_denied_dialog_title),
                getString(R.string.profile_location_denied_dialog_content)
            )
        )

        with(binding) {
            ivPin.setOnClickListener {
                onPinRequested()
            }
            // The cross button only removes the current card and resets the hint; it calls no view
            // model method.
            ivCross.setOnClickListener {
                // cross shortlist item
                clearPinnedItem()
            }
        }

        // get save item status update from Detail Fragment
        setFragmentResultListener("SHORTLIST_UPDATE_PLACE_SAVED_STATUS_KEY") { _, bundle ->
            val placeId = bundle.getString("PLACE_ID")
            // getBoolean yields false when the key is absent, so a bundle with no status counts as
            // not saved.
            val isSaved = bundle.getBoolean("PLACE_SAVED_STATUS")

            // Updates the current card only when the ids match and the flag differs; for example
            // id p1 with saved false and an incoming true sets saved to true and shows the marked
            // icon. When both the bundle id and selectedCategory are null, the id test passes and
            // updateSavedIcon shows the unsaved icon.
            if ((viewModel.selectedCategory?.id == placeId) &&
                (viewModel.selectedCategory == null || viewModel.selectedCategory?.saved != isSaved)
            ) {
                viewModel.selectedCategory?.saved = isSaved
                updateSavedIcon(pinnedItemView, viewModel.selectedCategory)
            }
            // Same check for the pinned card, so one place id can update both cards when they show
            // the same place.
            if (viewModel.pendingCategory?.id == placeId &&
                (viewModel.pendingCategory == null || viewModel.pendingCategory?.saved != isSaved)
            ) {
                viewModel.pendingCategory?.saved = isSaved
                updateSavedIcon(shortlistItemView, viewModel.pendingCategory)
            }
        }
    }

    /**
     * Builds a detached card for one category; the caller adds it to a container. Gestures and
     * taps are wired to this category, and pinShortlistItem later rewires them for the pinned
     * slot.
     */
    internal fun createItemView(categoryResModel: RecommendCategoryItemModel): ItemShortlistBinding {
        val newItemShortlistBinding = ItemShortlistBinding.inflate(layoutInflater)

        // background
        GradientBuilder()
            .run {
                setSolidColor(R.color.midnight_800, 0.6)
                setCornerRadiiDimen(
                    bottomLeft = R.dimen.L,
                    bottomRight = R.dimen.L
                )
                // Only the bottom corners are rounded on the content strip.
                applyTo(newItemShortlistBinding.clContent)
            }
        GradientBuilder()
            .run {
                setSolidColor(R.color.midnight_400, 0.0)
                setCornerRadiusRes(R.dimen.L)
                setStrokeColorRes(R.color.midnight_300)
                setStrokeWidthRes(R.dimen.border)
                applyTo(newItemShortlistBinding.flRoot)
            }
        GradientBuilder()
            .run {
                setSolidColor(R.color.midnight_500, 0.0)
                setCornerRadiusRes(R.dimen.XXS)
                applyTo(newItemShortlistBinding.tvPinned)
            }
        // category cover picture
        Glide.with(this)
            .load(categoryResModel.banner)
            .into(newItemShortlistBinding.ivBackground)
        // The swipe right listener clears the card first and then sends a reject request, while
        // the swipe down listener goes through onPinRequested so an existing pin can be confirmed
        // before it is replaced.
        newItemShortlistBinding.ivBackground.also { ivBackground ->
            // swipe right rejects the item
            ivBackground.onScrollRightListener = {
                clearPinnedItem()
                submitPinDecision(false)
            }
            // swipe down pins the item
            ivBackground.onScrollDownListener = {
                onPinRequested()
            }
            // The listener captures categoryResModel, so the detail screen opens for the place
            // this card was built with.
            ivBackground.setOnClickListener {
                // view shortlist item detail
                navigate(ActionShortlistFragmentToPlaceDetailFragment(categoryResModel.id))
            }
        }
        // category title
        newItemShortlistBinding.tvTitle.also {
            // TextUtils.isEmpty treats null and an empty string alike, so either hides the title.
            if (!TextUtils.isEmpty(categoryResModel.title)) {
                it.visibility = View.VISIBLE
                it.text = categoryResModel.title
            } else {
                it.visibility = View.GONE
            }
        }
        // category description
        newItemShortlistBinding.tvDescription.also {
            if (!TextUtils.isEmpty(categoryResModel.description)) {
                it.visibility = View.VISIBLE
                it.text = categoryResModel.description
            } else {
                it.visibility = View.GONE
            }
        }
        // category saved
        newItemShortlistBinding.ivBookmark.also {
            // A null saved flag counts as not saved.
            if (categoryResModel.saved == true) {
                it.setImageResource(R.drawable.ic_travel_marked_new)
            } else {
                it.setImageResource(R.drawable.ic_travel_to_mark_new)
            }
            // saved is read when the icon is tapped, not when the card is built, so later changes
            // to this object's flag are used.
            it.setOnClickListener {
                toggleSaved(categoryResModel.id, categoryResModel.saved, true)
            }
        }
        // category distance
        newItemShortlistBinding.tvDistance.also {
            // Only null hides the distance; an empty string leaves an empty but visible label.
            if (categoryResModel.distance != null) {
                it.visibility = View.VISIBLE
                it.text = categoryResModel.distance
            } else {
                it.visibility = View.GONE
                it.text = ""
            }
        }
        // category state
        newItemShortlistBinding.tvPinned.also {
            // The pinned badge starts hidden and is shown only by pinShortlistItem.
            it.visibility = View.GONE
        }
        // category rating
        with(newItemShortlistBinding) {
            val ratingF = categoryResModel.rating?.toFloat()
            if (ratingF != null) {
                // The separator is shown only when both distance and rating are visible; for a
                // card with rating 4 and no distance, the rating row appears without vLine.
                if (tvDistance.visibility == View.VISIBLE) {
                    vLine.visibility = View.VISIBLE
                }
                llRating.visibility = View.VISIBLE
                // ratingF drives both the text label and the rating bar, so they always show the
                // same value.
                tvRating.text = NumberFormatUtil.formatFloat(ratingF, "0.0")
                ratingbar.rating = ratingF
            }
        }
        return newItemShortlistBinding
    }

    internal fun updateSavedIcon(
        selectedItemView: ItemShortlistBinding?,
        selectedCategory: RecommendCategoryItemModel?
    ) {
        // Does nothing for a null card; a null category or a null saved flag shows the unsaved
        // icon.
        selectedItemView?.let { itemShortlistBinding ->
            if (selectedCategory?.saved == true) {
                itemShortlistBinding.ivBookmark.setImageResource(R.drawable.ic_travel_marked_new)
            } else {
                itemShortlistBinding.ivBookmark.setImageResource(R.drawable.ic_travel_to_mark_new)
            }
        }
    }

    internal fun showEmptyState() {
        // A new builder sets no dash values, so this replaces the dashed shortlist outline from
        // setupViews with a plain stroked one.
        GradientBuilder()
            .run {
                shape = 0
                width = -1
                height = -1
                setSolidColor(R.color.midnight_400, 0.0)
                setCornerRadiusRes(R.dimen.L)
                setStrokeColorRes(R.color.midnight_300)
                setStrokeWidthRes(R.dimen.border)
                applyTo(binding.llShortlist)
            }
        binding.tvFetchHint.text =
            getString(R.string.discover_shortlisted_not_find)
    }

    fun toggleSaved(placeId: String?, saved: Boolean?, isCurrentItem: Boolean) {
        // Signed-out users get checkAndRefresh and no request is sent.
        if (!sessionViewModel().isLoggedIn()) {
            checkAndRefresh()
        } else {
            showLoading()
            if (placeId != null) {
                // A true flag sends unsave; false or null sends save. isCurrentItem is passed on
                // so the view model can tell which card the request is for.
                if (saved == true) {
                    // unsave
                    viewModel.updateSavedStatus("unsave", placeId, isCurrentItem)
                } else {
                    // save
                    viewModel.updateSavedStatus("save", placeId, isCurrentItem)
                }
            }
        }
    }

    fun onPinRequested() {
        // flPinned holding more than one child means a card is already pinned, so replacing it
        // needs confirmation, but only when there is a current card to pin; otherwise
        // pinShortlistItem runs at once and returns early if there is nothing to pin.
        if (binding.flPinned.childCount > 1 && pinnedItemView != null && viewModel.selectedCategory != null) {
            createDialog(
                title = getString(R.string.discover_shortlisted_pinned_replace_title),
                message = getString(R.string.discover_shortlisted_pinned_replace_content),
                positiveTextRes = R.string.checkout_confirm_phone_unlocked_dialog_yes,
                negativeTextRes = R.string.checkout_confirm_phone_unlocked_dialog_no,
                onPositiveClick = {
                    pinShortlistItem()
                }
            )
        } else {
            pinShortlistItem()
        }
    }

    /**
     * Moves the current card from flShortlist into the pinned slot and then sends a pin request.
     */
    fun pinShortlistItem() {
        // Both the card and its category are needed; without either the method does nothing.
        val view = pinnedItemView ?: return
        if (viewModel.selectedCategory == null) return

        // The card and category are copied into the pinned fields before clearPinnedItem, which
        // nulls pinnedItemView and selectedCategory.
        shortlistItemView = view
        viewModel.pendingCategory = viewModel.selectedCategory
        // The card must leave flShortlist before flPinned.addView below, because Android rejects
        // adding a view that already has a parent.
        clearPinnedItem()
        shortlistItemView?.also { newItemShortlistBinding ->
            with(binding) {
                // only one pinned item is kept
                if (flPinned.childCount > 1) {
                    // The earlier pinned card is taken to be the last child, above the base child
                    // counted by the childCount check.
                    flPinned.removeViewAt(flPinned.childCount - 1)
                }
                // item view background
                GradientBuilder()
                    .run {
                        shape = 0
                        width = -1
                        height = -1
                        setSolidColor(R.color.midnight_400, 0.0)
                        setCornerRadiusRes(R.dimen.L)
                        setStrokeColorRes(R.color.lemon_300)
                        setStrokeWidthRes(R.dimen.border)
                        // The lemon stroke marks this card as pinned, unlike the midnight stroke
                        // set in createItemView.
                        applyTo(newItemShortlistBinding.flRoot)
                    }

                newItemShortlistBinding.tvPinned.visibility = View.VISIBLE
                // Rebinding the listeners makes the pinned card use pendingCategory and
                // isCurrentItem false, so its save results arrive through finishEvent.
                newItemShortlistBinding.ivBookmark.setOnClickListener {
                    toggleSaved(viewModel.pendingCategory?.id, viewModel.pendingCategory?.saved, false)
                }
                newItemShortlistBinding.ivBackground.also { ivBackground ->
                    // view pinned item detail
                    ivBackground.setOnClickListener {
                        viewModel.pendingCategory?.also { categoryReqModel ->
                            navigate(ActionShortlistFragmentToPlaceDetailFragment(categoryReqModel.id))
                        }
                    }
                    ivBackground.disallowIntercept = false
                }

                flPinned.addView(newItemShortlistBinding.root)
                showSnackbar(R.string.discover_shortlisted_pinned)
            }
        }
        // The pin request is sent even when the confirm dialog replaced an earlier pin.
        submitPinDecision(requirePin = true)
        logShortlistEvent(null, "Pin Shortlist", true)
    }

    fun submitPinDecision(requirePin: Boolean) {
        val sortKey = viewModel.sortKey
        val searchString = viewModel.searchText
        val landingItemId = viewModel.lastQuery
        // The request is skipped silently, and no loading is shown, unless sortKey, searchText and
        // lastQuery are all set.
        if (searchString == null || landingItemId == null || sortKey == null) return
        // true sends pin and false sends reject to rejectOrPinShortlistItem.
        val operation = if (requirePin) "pin" else "reject"
        showLoading()
        viewModel.rejectOrPinShortlistItem(operation, sortKey, searchString, landingItemId, viewModel.questions)
    }

    fun clearPinnedItem() {
        with(binding) {
            // More than one child means a current card sits above the base child; the card is
            // assumed to be the last child, and both its field and its category are cleared.
            if (flShortlist.childCount > 1) {
                flShortlist.removeViewAt(flShortlist.childCount - 1)
                pinnedItemView = null
                viewModel.selectedCategory = null
            }
            // The fetch hint is reset even when no card was removed.
            tvFetchHint.text = getString(R.string.discover_shortlisted_fetch_new_recommend)
        }
    }

    internal fun logShortlistEvent(eventValue: String?, eventAction: String, result: Boolean) {
        // Every shortlist event is logged under the Shortlist screen name, with eventValue usually
        // the place title or null.
        TravelEventLogger.trackTravelClick(eventValue, "Shortlist", eventAction, result)
    }
}
