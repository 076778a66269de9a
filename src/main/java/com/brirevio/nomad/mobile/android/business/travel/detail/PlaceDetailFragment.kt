/*
 * Builds the place detail page and keeps it in step with the view model. onCreate starts the
 * fetch. setupViews binds a cached place at once, and the requestResult observer binds the fetched
 * one through bindPlaceDetail. bindPlaceDetail fills in the facts, adds one section per tab and
 * one module per user-say group. tabSections is filled in tab order and links each tab position to
 * its anchor view, which lets scrollToTab jump to a section and onScrollChange mark the tab of the
 * section on screen. Vote, save and visit requests go through the view model, and their observers
 * flip the stored flag and redraw only the affected buttons or group. Scroll offset, toolbar state
 * and the selected tab are kept in the view model, so a rebuilt view returns to where it was.
 */
package com.brirevio.nomad.mobile.android.business.travel.detail

import adapters.DetailCommentsAdapter
import adapters.PlacePhotosAdapter
import adapters.WhatsOnAdapter
import app.analytics.events.TravelEventLogger
import app.analytics.events.TravelInterestDescParams
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clicklisteners.BaseFragment
import app.clicklisteners.Result
import app.clicklisteners.disableTabLongClick
import app.clicklisteners.getColor
import app.clicklisteners.getString
import app.clicklisteners.handleResult
import app.clicklisteners.setPaddingRes
import app.clicklisteners.setTextColorRes
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.GetPlaceByIdRspModel
import com.brirevio.nomad.mobile.android.domain.model.PlaceDetailModel
import com.brirevio.nomad.mobile.android.domain.model.PlaceUserSayItemModel
import com.brirevio.nomad.mobile.android.domain.model.PlaceUserSayModel
import com.brirevio.nomad.mobile.android.ui.PrimaryButton
import com.brirevio.nomad.mobile.android.ui.ShapeableImageViewWrap
import com.brirevio.nomad.mobile.android.databinding.FragmentPlaceDetailBinding
import app.ui.binding.UserSayItemBinding
import app.ui.components.SpacingItemDecoration
import app.ui.drawable.GradientBuilder
import app.ui.drawable.setRoundedBackground
import app.nav.args.ActionPlaceCommentsFragmentToUserSayAddFragment
import app.nav.args.AnchorView
import androidx.core.os.bundleOf
import app.nav.args.PlaceDetailFragmentArgs
import app.nav.args.PlaceDetailLayoutListener
import app.nav.args.PlaceDetailTabListener
import app.travel.PlaceDetailViewModel
import app.util.AppContextHolder
import app.util.NumberFormatUtil.formatFloat
import app.clicklisteners.getDimensionPixelSize
import androidx.core.graphics.Insets
import androidx.core.widget.NestedScrollView
import android.graphics.Color
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDirections

/**
 * Detail screen for one place: banner, facts, opening hours, user-say groups and tab-linked
 * modules for photos, comments and what's on. Place data comes from the travel_graph-scoped
 * travelViewModel, while vote, save and tab state live in placeDetailViewModel.
 */
class PlaceDetailFragment :
    BaseFragment<FragmentPlaceDetailBinding>(), NestedScrollView.OnScrollChangeListener {
    /**
     * Both delegates ask the same graph for the same ViewModel class, so they resolve to one
     * shared instance. The two names only split place data from page state.
     */
    val placeDetailViewModel: PlaceDetailViewModel by navGraphViewModels(R.id.travel_graph)
    val travelViewModel: PlaceDetailViewModel by navGraphViewModels(R.id.travel_graph)
    val args: PlaceDetailFragmentArgs by navArgs()
    /**
     * Keyed by tab name, it holds each horizontal list's first visible item and that item's left
     * edge. onDestroyView does not clear it, so lists go back to their old position when the view
     * is rebuilt.
     */
    val tabScrollPositions = mutableMapOf<String, Pair<Int, Int>>()
    /**
     * One AnchorView per tab, in tab order, so a tab's position is its index here. Emptied in
     * onDestroyView and refilled by bindPlaceDetail.
     */
    val tabSections = ArrayList<AnchorView>()
    /**
     * Keys 0 to 6 run from Sunday to Saturday and are looked up by each opening-hours entry's day.
     * A day outside this range finds no name.
     */
    val weekdayNames by lazy { listOf(
        0 to getString(R.string.travel_place_detail_opening_day_sunday),
        1 to getString(R.string.travel_place_detail_opening_day_monday),
        2 to getString(R.string.travel_place_detail_opening_day_tuesday),
        3 to getString(R.string.travel_place_detail_opening_day_wednesday),
        4 to getString(R.string.travel_place_detail_opening_day_thursday),
        5 to getString(R.string.travel_place_detail_opening_day_friday),
        6 to getString(R.string.travel_place_detail_opening_day_saturday)
    ).toMap() }

    var photosAdapter: PlacePhotosAdapter? = null
    var commentsAdapter: DetailCommentsAdapter? = null
    var whatsOnAdapter: WhatsOnAdapter? = null
    var globalLayoutListener: PlaceDetailLayoutListener? = null
    /**
     * The container of the last user-say group voted on, kept so the userSay observer can redraw
     * that group in place.
     */
    var userSayContainer: ViewGroup? = null

    // Scrolls the page to the section that belongs to the selected tab.
    fun scrollToTab(tab: TabLayout.Tab?, fromToolbar: Boolean) {
        // The section name is stored in every case, but the position and the scroll change only
        // when a tab is given.
        placeDetailViewModel.selectedSection = tab?.text.toString()
        if (tab != null) {
            placeDetailViewModel.selectedTabPosition = tab.position
        }
        // Subtracting the toolbar height brings the section's top to just under the toolbar. When
        // the tab did not come from the toolbar, the in-page tab bar's height is subtracted too.
        // Example: anchor top 1200, toolbar 150 and tab bar 100 give 1050 from the toolbar and 950
        // otherwise.
        val scrollY = tab?.let {
            if (fromToolbar) {
                tabSections[it.position].anchorView.top - binding.clBar.height
            } else {
                tabSections[it.position].anchorView.top - binding.clBar.height - binding.travelTabSelector.root.height
            }
        }
        if (scrollY != null) {
            // Keeps onScrollChange from re-selecting tabs while the smooth scroll passes other
            // sections. Nothing in this method sets the flag back.
            placeDetailViewModel.scrollEnabled = false
            binding.nestedScrollview.smoothScrollTo(0, scrollY)
        }
    }

    /**
     * Restores the scroll position kept from the last view of this place.
     */
    fun scrollToPendingSection() {
        // pendingScroll is written on every scroll step by onScrollChange.
        binding.nestedScrollview.scrollTo(0, placeDetailViewModel.pendingScroll)
    }

    /**
     * Keeps the scroll position, turns the toolbar solid once half the title has scrolled under
     * it, shows the toolbar's tab bar once the in-page one reaches the toolbar, and while the user
     * scrolls marks the tab of the deepest section that has reached the toolbar.
     */
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        placeDetailViewModel.pendingScroll = scrollY
        // The toolbar turns solid once half the title has passed under it. Example: banner 600,
        // toolbar 150 and title 80 give 490, so from scrollY 490 the toolbar has a solid
        // background and shows its own sign group.
        val scrollLimit = binding.ivBanner.height - binding.clBar.height + binding.tvTitle.height / 2
        // Stored so that bindPlaceDetail can restore the solid toolbar on a rebuilt view.
        placeDetailViewModel.toolbarSolid = scrollY >= scrollLimit
        if (scrollY >= scrollLimit) {
            binding.clTravelSign.visibility = View.GONE
            binding.clToolbarSign.visibility = View.VISIBLE
            binding.clBar.setBackgroundColor(getColor(R.color.primary_background))
        } else {
            binding.clTravelSign.visibility = View.VISIBLE
            binding.clToolbarSign.visibility = View.GONE
            binding.clBar.setBackgroundColor(Color.TRANSPARENT)
        }

        // The toolbar's bar shows at the limit but hides only below the limit plus its own height,
        // so scrolling near the threshold does not toggle it on every frame.
        val stickyLimit = binding.travelTabSelector.root.top - binding.clBar.height
        // stickyLimit is the scrollY at which the in-page tab bar's top reaches the bottom of the
        // toolbar.
        val toolbarTabs = binding.toolbarTabSelector.tabLayout
        val pageTabs = binding.travelTabSelector.tabLayout
        // The current visibility of the toolbar's tab bar decides which branch runs. Only the tab
        // layout that is meant to be showing is moved to the stored selected position.
        if (binding.toolbarTabSelector.root.visibility == View.GONE) {
            if (scrollY >= stickyLimit) {
                // hasUserSayVoted stores whether the toolbar tab bar is showing. bindPlaceDetail
                // reads it to show that bar again on a rebuilt view.
                placeDetailViewModel.hasUserSayVoted = true
                binding.toolbarTabSelector.root.visibility = View.VISIBLE
                toolbarTabs.setScrollPosition(placeDetailViewModel.selectedTabPosition, 0f, true)
            } else {
                pageTabs.setScrollPosition(placeDetailViewModel.selectedTabPosition, 0f, true)
            }
        } else {
            if (scrollY < stickyLimit + binding.toolbarTabSelector.root.height) {
                placeDetailViewModel.hasUserSayVoted = false
                binding.toolbarTabSelector.root.visibility = View.GONE
                pageTabs.setScrollPosition(placeDetailViewModel.selectedTabPosition, 0f, true)
            } else {
                toolbarTabs.setScrollPosition(placeDetailViewModel.selectedTabPosition, 0f, true)
            }
        }

        // Checks sections from the last to the first and picks the deepest one whose top has
        // reached the toolbar's bottom edge. Example: tops 0, 800 and 1500 with toolbar 100 at
        // scrollY 750 skip 1400 and match 700, so tab 1 is selected.
        if (placeDetailViewModel.scrollEnabled) {
            for (i in tabSections.indices.reversed()) {
                if (scrollY >= tabSections[i].anchorView.top - binding.clBar.height) {
                    // Both tab layouts are moved only when the section changes, which avoids
                    // resetting them on every scroll step.
                    if (placeDetailViewModel.selectedTabPosition != i) {
                        pageTabs.setScrollPosition(i, 0f, true)
                        toolbarTabs.setScrollPosition(i, 0f, true)
                    }
                    placeDetailViewModel.selectedTabPosition = i
                    // Stops at the first match, so earlier sections, which are also above the
                    // line, cannot override it.
                    return
                }
            }
        }
    }

    /**
     * Inflated without attaching, added to the container by hand, then bound.
     */
    override fun inflateContent(container: FrameLayout): FragmentPlaceDetailBinding {
        val binding =
            FragmentPlaceDetailBinding.bind(
                layoutInflater.inflate(
                    R.layout.fragment_place_detail,
                    container,
                    false
                ).also { container.addView(it) })
        return binding
    }

    override fun applyTopInset(insets: Insets) {
        // Only the toolbar is padded by the top inset. The rest of the layout keeps its own
        // padding.
        binding.clBar.updatePadding(top = insets.top)
    }

    override fun setupViews() {
        hideTopBanner()
        // The details card gets a rounded midnight background with radius L, and the reserve
        // button gets padding L.
        binding.clDetails.setRoundedBackground(R.color.midnight_400, R.dimen.L)
        binding.tvReserve.setPaddingRes(R.dimen.L)
        val gradientBuilder = GradientBuilder()
        gradientBuilder.shape = 0
        gradientBuilder.width = -1
        gradientBuilder.height = -1
        gradientBuilder.setSolidColor(R.color.primary_background, 0.0)
        gradientBuilder.setCornerRadiiDimen(R.dimen.XXL, R.dimen.XXL)
        gradientBuilder.applyTo(binding.ivBannerBg)

        // Both back paths pop one level in the navigation stack.
        binding.clBack.setOnClickListener { findNavController().navigateUp() }

        // A cached place is bound at once. Without one, the loading indicator stays until the
        // requestResult observer binds the result of the fetch started in onCreate.
        args.placeId?.let { placeId ->
            showLoadingIndicator(true)
            travelViewModel.getCachedPlace(placeId)?.let {
                it.place?.let { place ->
                    hideLoadingIndicator()
                    bindPlaceDetail(place)
                }
            }
        }
    }

    override fun setupObservers() {
        // Only a Result.Success that wraps a GetPlaceByIdRspModel with a place gets bound. In
        // every case the indicator is hidden first.
        travelViewModel.requestResult.observe(viewLifecycleOwner) { result ->
            hideLoadingIndicator()
            result.handleResult({
                ((result as? Result.Success<*>)?.value as? GetPlaceByIdRspModel)?.place?.let { place ->
                    bindPlaceDetail(place)
                }
            }, {})
        }
        // Loading shown by onVisitClicked is hidden. The first handler flips userVoted and rebinds
        // the visit buttons so that their listeners send the opposite action next time. trackEvent
        // logs whether the result was a Result.Success.
        placeDetailViewModel.userSayVote.observe(viewLifecycleOwner) {
            hideLoading()
            it.handleResult({
                placeDetailViewModel.userVoted = !placeDetailViewModel.userVoted
                bindVisitButton(placeDetailViewModel.placeId, placeDetailViewModel.userVoted)
            }, {})
            trackEvent("Visit Place", it is Result.Success)
        }
        // Same pattern for the save state: userSayVoted is flipped, and both save buttons are
        // rebound with the new value.
        placeDetailViewModel.placeVote.observe(viewLifecycleOwner) {
            hideLoading()
            it.handleResult({
                placeDetailViewModel.userSayVoted = !placeDetailViewModel.userSayVoted
                bindSaveButton(placeDetailViewModel.placeId, placeDetailViewModel.userSayVoted)
            }, {})
            trackEvent("Save Place", it is Result.Success)
        }
        // votePending was set by onVoteClicked. When true, the stored group is redrawn as vote
        // rows, otherwise as food tiles, in the container saved at that time.
        placeDetailViewModel.userSay.observe(viewLifecycleOwner) {
            hideLoading()
            it.handleResult({
                if (placeDetailViewModel.votePending) {
                    renderVoteItems(
                        placeDetailViewModel.selectedUserSay,
                        userSayContainer,
                        placeDetailViewModel.positiveVoteAction,
                        placeDetailViewModel.placeId
                    )
                } else {
                    renderFoodItems(
                        placeDetailViewModel.selectedUserSay,
                        userSayContainer,
                        placeDetailViewModel.positiveVoteAction,
                        placeDetailViewModel.placeId
                    )
                }
            }, {})
        }
    }

    /**
     * Called from setupViews for a cached place and from the requestResult observer. Views are
     * only switched to visible here, never hidden, so a field missing from the place keeps the
     * layout's own visibility.
     */
    fun bindPlaceDetail(place: PlaceDetailModel) {
        binding.nestedScrollview.visibility = View.VISIBLE
        Glide.with(this@PlaceDetailFragment).load(place.banner).into(binding.ivBanner)

        // Visited and saved are null-safe: null counts as false. The buttons are bound right away
        // with those values.
        placeDetailViewModel.run {
            placeId = place.id
            userVoted = place.visited == true
            bindVisitButton(placeDetailViewModel.placeId, userVoted)
            userSayVoted = place.saved == true
            bindSaveButton(placeDetailViewModel.placeId, userSayVoted)
        }

        // Both share buttons, on the banner and on the toolbar, send the title as plain text
        // through the system chooser.
        binding.ivTravelShare.setOnClickListener {
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, place.title)
            }
            startActivity(Intent.createChooser(intent, null))
        }
        binding.ivToolbarShare.setOnClickListener {
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, place.title)
            }
            startActivity(Intent.createChooser(intent, null))
        }

        // TextUtils.isEmpty is true for null as well as for empty text, so both leave the title
        // hidden.
        if (!TextUtils.isEmpty(place.title)) {
            binding.tvTitle.visibility = View.VISIBLE
            binding.tvTitle.text = place.title
        }

        if (!TextUtils.isEmpty(place.description)) {
            binding.tvDesc.visibility = View.VISIBLE
            binding.tvDesc.text = place.description
        }

        place.rating?.let {
            val rating = it.toFloat()
            binding.llRating.visibility = View.VISIBLE
            binding.tvGoogleRating.visibility = View.VISIBLE
            // Shown as text with pattern 0.0, while the rating bar gets the raw value.
            binding.tvRating.text = formatFloat(rating, "0.0")
            binding.ratingbar.rating = rating
        }

        if (place.openingHours.isNotEmpty()) {
            binding.tvOpeningHours.visibility = View.VISIBLE

            // Each row reads "<day>: <status>". "Closed" adds that literal, "Opened" with no
            // closing time adds the all-day string, and otherwise it adds "opens - closes", for
            // example "<day>: 09:00 - 17:00". Any other status yields only "<day>: ", and a day
            // missing from weekdayNames yields an empty row.
            for (index in place.openingHours.indices) {
                val content = StringBuilder()
                val model = place.openingHours[index]
                weekdayNames[model.day]?.run {
                    content.append("$this: ")
                    when (model.status) {
                        "Closed" -> {
                            content.append("Closed")
                        }

                        "Opened" -> {
                            if (TextUtils.isEmpty(model.closes)) {
                                content.append(getString(R.string.travel_place_detail_opening_hours_all_day))
                            } else {
                                content.append("${model.opens} - ${model.closes}")
                            }
                        }
                    }
                }
                // The first entry goes on the line that is always shown. Later entries go into a
                // collapsed list that ivMore toggles.
                if (index == 0) {
                    binding.tvOpeningHours1.visibility = View.VISIBLE
                    binding.tvOpeningHours1.text = content.toString()
                } else {
                    // Testing for GONE means the toggle listener is set only once, when the second
                    // entry is reached.
                    if (binding.ivMore.visibility == View.GONE) {
                        binding.ivMore.visibility = View.VISIBLE
                        binding.ivMore.setOnClickListener {
                            binding.llOthersOpeningHours.visibility =
                                if (binding.llOthersOpeningHours.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                        }
                    }

                    val text = content.toString()
                    val textView = TextView(context)
                    textView.text = text
                    textView.setTextAppearance(R.style.font_heading_XS)
                    textView.setTextColorRes(R.color.primary_text)
                    // Each extra row takes the full width and sits XXXS below the row above it.
                    textView.layoutParams = LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                        LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(
                            0,
                            AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXXS),
                            0,
                            0
                        )
                    }

                    binding.llOthersOpeningHours.addView(textView)
                }
            }
        }

        if (!TextUtils.isEmpty(place.averageSpend)) {
            binding.tvAverageSpend.visibility = View.VISIBLE
            binding.tvAverageSpendValue.visibility = View.VISIBLE
            binding.tvAverageSpendValue.text = place.averageSpend
        }

        if (!TextUtils.isEmpty(place.locationAddress)) {
            binding.tvAddress.visibility = View.VISIBLE
            binding.tvAddressValue.visibility = View.VISIBLE

            // With a location link, the address is underlined, tinted blue and opens the link on
            // tap. Without one, it is plain text.
            if (!TextUtils.isEmpty(place.locationUrl)) {
                val text = SpannableStringBuilder(place.locationAddress)
                val underlineSpan = UnderlineSpan()
                // The !! holds here, because the enclosing isEmpty check has already ruled out a
                // null address.
                text.setSpan(
                    underlineSpan,
                    0,
                    place.locationAddress!!.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )

                binding.tvAddressValue.setTextColor(getColor(R.color.primary_blue))
                binding.tvAddressValue.text = text

                binding.tvAddressValue.setOnClickListener {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(place.locationUrl))
                    startActivity(intent)
                }
            } else {
                binding.tvAddressValue.setTextColor(getColor(R.color.primary_text))
                binding.tvAddressValue.text = place.locationAddress
            }
        }

        if (!TextUtils.isEmpty(place.phoneNumber)) {
            binding.tvPhoneNumber.visibility = View.VISIBLE
            binding.tvPhoneNumberValue.visibility = View.VISIBLE
            binding.tvPhoneNumberValue.text = place.phoneNumber
        }

        // The button shows if either value is present. A reservation link wins: the button opens
        // the link, and only without one does it dial the number.
        if (!TextUtils.isEmpty(place.reservationNumber) || !TextUtils.isEmpty(place.reservationLink)) {
            binding.tvReserve.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(place.reservationLink)) {
                binding.tvReserve.setOnClickListener {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(place.reservationLink))
                    startActivity(intent)
                }
            } else {
                binding.tvReserve.setOnClickListener {
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${place.reservationNumber}"))
                    startActivity(intent)
                }
            }
        }

        // The order here sets each tab's position and the order of tabSections, which scrollToTab
        // and onScrollChange index by position. What's On is added only when the place has
        // entries.
        val tabs = arrayListOf(
            getString(R.string.travel_place_detail_tab_users_say),
            getString(R.string.travel_place_detail_tab_photos),
            getString(R.string.travel_place_detail_tab_comments),
        )

        if (place.whatsOn.isNotEmpty()) {
            tabs.add(getString(R.string.travel_place_detail_tab_what_is_on))
        }

        // The users-say tab anchors to the existing clUsersSay block. Every other tab gets a
        // common module appended to llRoot, and so appears in tab order below it.
        tabs.forEach { name ->
            if (name == getString(R.string.travel_place_detail_tab_users_say)) {
                tabSections.add(AnchorView(binding.clUsersSay, name))
                return@forEach
            }

            val view = layoutInflater.inflate(R.layout.layout_common_module, binding.llRoot, false)
                .also { binding.llRoot.addView(it) }
            var clModule = view as ConstraintLayout
            var pbAddNew = view.findViewById<PrimaryButton>(R.id.pb_add_new)
            var recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview)
            var tvEmptyHint = view.findViewById<TextView>(R.id.tv_empty_hint)
            var tvModuleName = view.findViewById<TextView>(R.id.tv_module_name)
            var tvViewMore = view.findViewById<TextView>(R.id.tv_view_more)

            tabSections.add(AnchorView(clModule, name))

            tvModuleName.text = name
            // Every module list scrolls sideways, spaced with XXS and horizontal_margin through
            // SpacingItemDecoration.
            val llm = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.HORIZONTAL }
            recyclerView.layoutManager = llm

            val marginRight = getDimensionPixelSize(R.dimen.XXS)
            val marginLeft = getDimensionPixelSize(R.dimen.horizontal_margin)
            recyclerView.addItemDecoration(
                SpacingItemDecoration(
                    marginRight,
                    marginLeft,
                    0
                )
            )
            // On every horizontal scroll, stores the first visible item and its left edge under
            // this tab's name.
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val position = layoutManager.findFirstVisibleItemPosition()
                    val view = layoutManager.findViewByPosition(position)
                    val offset = view?.left ?: 0

                    tabScrollPositions[name] = Pair(position, offset)
                }
            })

            // A saved position is restored, with the spacing taken off the stored offset:
            // horizontal_margin for the first item and XXS for any other, the same sizes given to
            // the decoration. Example: item 3 at left 40 with XXS 8 scrolls to item 3 at offset
            // 32.
            tabScrollPositions[name]?.let {
                var firstPosition = it.first
                var offset = it.second
                if (firstPosition == 0) offset -= getDimensionPixelSize(R.dimen.horizontal_margin)
                else offset -= getDimensionPixelSize(R.dimen.XXS)
                llm.scrollToPositionWithOffset(it.first, offset)
            }

            // With no photos, the module shows only its empty hint. Otherwise view more opens the
            // photo screen, and the list gets one URL per photo.
            if (name == getString(R.string.travel_place_detail_tab_photos)) {
                if (place.photos.isEmpty()) {
                    tvViewMore.visibility = View.GONE
                    recyclerView.visibility = View.GONE
                    tvEmptyHint.visibility = View.VISIBLE
                } else {
                    tvViewMore.setOnClickListener {
                        navigateSafely(R.id.placePhotosFragment, bundleOf("placeId" to placeDetailViewModel.placeId))
                    }
                    photosAdapter = PlacePhotosAdapter(0)
                    recyclerView.adapter = photosAdapter

                    val urls = arrayListOf<String>()
                    // Uses each photo's thumbnail, falls back to the full photo, and skips entries
                    // that have neither.
                    place.photos.forEach {
                        if (!TextUtils.isEmpty(it.thumbnail)) {
                            urls.add(it.thumbnail!!)
                        } else if (!TextUtils.isEmpty(it.photo)) {
                            urls.add(it.photo!!)
                        }
                    }
                    photosAdapter?.apply {
                        photos.clear()
                        photos.addAll(urls)
                        notifyDataSetChanged()
                    }
                }
            } else if (name == getString(R.string.travel_place_detail_tab_comments)) {
                // With no comments, the empty hint and an add button replace the list. The button
                // opens the add screen for this place, titled with the name shown on screen.
                if (place.comments.isEmpty()) {
                    tvViewMore.visibility = View.GONE
                    recyclerView.visibility = View.GONE
                    tvEmptyHint.visibility = View.VISIBLE

                    pbAddNew.visibility = View.VISIBLE
                    pbAddNew.setOnClickListener {
                        trackEvent("Edit Comment", true)
                        // The add screen's arguments come from the directions object but are
                        // passed by destination id through navigateSafely.
                        navigateSafely(R.id.userSayAddFragment, (ActionPlaceCommentsFragmentToUserSayAddFragment(placeDetailViewModel.placeId, binding.tvTitle.text.toString()) as NavDirections).arguments)
                    }
                } else {
                    tvViewMore.setOnClickListener {
                        val action =
                            PlaceDetailFragmentDirections.actionPlaceDetailFragmentToCommentListFragment(
                                binding.tvTitle.text.toString(),
                                placeDetailViewModel.placeId ?: ""
                            )
                        navigate(action)
                    }
                    commentsAdapter = DetailCommentsAdapter()
                    commentsAdapter?.comments?.addAll(place.comments)
                    recyclerView.adapter = commentsAdapter
                }
            } else if (name == getString(R.string.travel_place_detail_tab_what_is_on)) {
                tvViewMore.setOnClickListener {
                    navigateSafely(R.id.placeWhatIsOnFragment, bundleOf("placeId" to placeDetailViewModel.placeId))
                }

                // Tapping an item opens its detail page. View more opens the full What's On list
                // for this place.
                whatsOnAdapter = WhatsOnAdapter(0).apply {
                    onItemClick = {
                        val action = PlaceDetailFragmentDirections.actionPlaceDetailFragmentToWhatIsOnDetailFragment(it)
                        navigate(action)
                    }
                }
                whatsOnAdapter?.items?.addAll(place.whatsOn)
                recyclerView.adapter = whatsOnAdapter
            }
        }

        // Registered only after every module has been added to llRoot.
        globalLayoutListener = PlaceDetailLayoutListener(this)
        binding.llRoot.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

        // Restores the toolbar state that onScrollChange saved for the previous view, before any
        // scrolling happens.
        if (placeDetailViewModel.toolbarSolid) {
            binding.clTravelSign.visibility = View.GONE
            binding.clToolbarSign.visibility = View.VISIBLE
            binding.clBar.setBackgroundColor(getColor(R.color.primary_background))
        }
        if (placeDetailViewModel.hasUserSayVoted) {
            binding.toolbarTabSelector.root.visibility = View.VISIBLE
        }

        // Both layouts get the same tab list. Only the last flag differs: true for the toolbar
        // bar, false for the in-page one.
        setupTabs(binding.toolbarTabSelector.tabLayout, tabs, true)
        setupTabs(binding.travelTabSelector.tabLayout, tabs, false)

        // affinityRating is scaled by 100 and truncated, so 0.736 gives a progress of 73. A
        // missing rating shows 0 and 0.00.
        binding.progressBar.progress =
            (((place.affinityRating ?: 0f) * 100).toInt())
        binding.tvAffinityValue.text = formatFloat(place.affinityRating ?: 0f, "0.00")

        // One module per user-say group, added to llUsersSay. An empty group hides its items and
        // view more, and shows its hint.
        place.userSay.forEach { userSay ->
            val view = layoutInflater.inflate(R.layout.layout_user_say_module, binding.llUsersSay, false)
                .also { binding.llUsersSay.addView(it) }
            val tvEmptyHint = view.findViewById<TextView>(R.id.tv_empty_hint)
            val tvUserSayName = view.findViewById<TextView>(R.id.tv_user_say_name)
            val llItems = view.findViewById<LinearLayoutCompat>(R.id.ll_items)
            val pbAddNew = view.findViewById<PrimaryButton>(R.id.pb_add_new)
            val tvViewMore = view.findViewById<TextView>(R.id.tv_view_more)

            tvUserSayName.text = userSay.name
            if (userSay.items.isEmpty()) {
                llItems.visibility = View.GONE
                tvViewMore.visibility = View.GONE
                tvEmptyHint.visibility = View.VISIBLE
            }
            // Empty "What users did" and "What users ate" groups offer an add button. Empty "The
            // Good" and "The Not-so-good" groups offer none. View more and add both open the same
            // user-say detail screen.
            when (userSay.type) {
                "What users did" -> {
                    if (userSay.items.isEmpty()) {
                        pbAddNew.visibility = View.VISIBLE
                        pbAddNew.setOnClickListener {
                            onCreateItemClicked(userSay, "What users did")
                        }
                    } else {
                        tvViewMore.setOnClickListener {
                            onCreateItemClicked(userSay, "What users did")
                        }
                        renderVoteItems(userSay, llItems, true, place.id)
                    }
                }

                "What users ate" -> {
                    if (userSay.items.isEmpty()) {
                        pbAddNew.visibility = View.VISIBLE
                        pbAddNew.setOnClickListener {
                            onCreateItemClicked(userSay, "What users ate")
                        }
                    } else {
                        tvViewMore.setOnClickListener {
                            onCreateItemClicked(userSay, "What users ate")
                        }
                        renderFoodItems(userSay, llItems, true, place.id)
                    }
                }

                "The Good" -> {
                    if (userSay.items.isNotEmpty()) {
                        tvViewMore.setOnClickListener {
                            onCreateItemClicked(userSay, "The Good")
                        }
                        renderVoteItems(userSay, llItems, true, place.id)
                    }
                }

                "The Not-so-good" -> {
                    // Ends the work for this group only. Its module has already been added and
                    // shows the empty hint.
                    if (userSay.items.isEmpty()) return@forEach
                    tvViewMore.setOnClickListener {
                        onCreateItemClicked(userSay, "The Not-so-good")
                    }
                    // Only this group is drawn with the negative icon set.
                    renderVoteItems(userSay, llItems, false, place.id)
                }
            }
        }
        TravelEventLogger.a("Travel_Item_View", TravelInterestDescParams(place.category, place.title))
    }

    fun renderVoteItems(
        model: PlaceUserSayModel?,
        container: ViewGroup?,
        positiveVoteAction: Boolean?,
        placeId: String?
    ) {
        // Does nothing without a container, a model or at least one item. Otherwise it clears old
        // rows, so a redraw replaces them rather than adding to them.
        if (container == null || model == null || model.items.isEmpty()) return
        container.removeAllViews()

        if (model.items.size > 1) {
            // Sorts the model's own list, so the order on screen and the index passed to
            // onVoteClicked both follow vote count.
            model.items.sortByDescending { it.voteCount ?: 0 }
        }

        // After sorting, the first count is the highest, and every bar is scaled against it.
        // Counts 10 and 4 give a full bar and a 40% bar. With a top count of 0, every bar stays
        // empty.
        var max = model.items[0].voteCount ?: 0
        model.items.forEachIndexed { index, subModel ->
            var itemBinding = UserSayItemBinding.inflate(layoutInflater, container, true)
            itemBinding.progressBar.max = max
            itemBinding.progressBar.progress = subModel.voteCount ?: 0

            var iv = itemBinding.voteIcon
            // The filled icons ic_action2 and ic_action4 mark an item the user has picked.
            // positiveVoteAction chooses between the positive and negative icon sets.
            when {
                subModel.selected == true -> {
                    if (positiveVoteAction == true) {
                        iv.setImageResource(R.drawable.ic_action2)
                    } else {
                        iv.setImageResource(R.drawable.ic_action4)
                    }
                }
                else -> {
                    if (positiveVoteAction == true) {
                        iv.setImageResource(R.drawable.ic_action)
                    } else {
                        iv.setImageResource(R.drawable.ic_action3)
                    }
                }
            }
            itemBinding.userSayItemName.text = subModel.name
            itemBinding.voteCountText.text = (subModel.voteCount ?: 0).toString()
            iv.setOnClickListener {
                // Passing true makes the userSay observer redraw this group with renderVoteItems.
                onVoteClicked(model, container, positiveVoteAction, placeId, index, subModel, true)
            }
        }
    }

    fun renderFoodItems(
        model: PlaceUserSayModel?,
        container: ViewGroup?,
        positiveVoteAction: Boolean?,
        placeId: String?
    ) {
        // Same guard and in-place sort as renderVoteItems, but the rows here are image tiles with
        // no progress bar.
        if (container == null || model == null || model.items.isEmpty()) return
        container.removeAllViews()

        if (model.items.size > 1) {
            model.items.sortByDescending { it.voteCount ?: 0 }
        }

        model.items.forEachIndexed { index, subModel ->
            val layout = layoutInflater.inflate(R.layout.layout_user_say_what_ate_item, container, false)
                .also { container.addView(it) }
            val clFoodBg = layout.findViewById<ShapeableImageViewWrap>(R.id.cl_food_bg)
            val ivVote = layout.findViewById<AppCompatImageView>(R.id.iv_vote)
            val tvFoodName = layout.findViewById<TextView>(R.id.tv_food_name)
            val tvVoteCount = layout.findViewById<TextView>(R.id.tv_vote_count)

            if (subModel.image != null)
                Glide.with(this@PlaceDetailFragment).load(subModel.image).into(clFoodBg.getImageView())
            tvFoodName.text = subModel.name
            tvVoteCount.text = (subModel.voteCount ?: 0).toString()
            // Food tiles always use the positive icon set, whatever positiveVoteAction is.
            when {
                subModel.selected == true -> {
                    ivVote.setImageResource(R.drawable.ic_action2)
                }
                else -> {
                    ivVote.setImageResource(R.drawable.ic_action)
                }
            }
            ivVote.setOnClickListener {
                // Passing false makes the userSay observer redraw this group with renderFoodItems.
                onVoteClicked(model, container, positiveVoteAction, placeId, index, subModel, false)
            }
        }
    }

    fun onCreateItemClicked(model: PlaceUserSayModel, operation: String) {
        val placeId = placeDetailViewModel.placeId
        val categoryName = model.name
        val canCreation = model.canCreation
        // Returns without navigating when the place id, the group name or canCreation is null.
        if (placeId == null || categoryName == null || canCreation == null) {
            return
        }
        val action =
            PlaceDetailFragmentDirections.actionPlaceDetailFragmentToUserSayDetailFragment(
                placeId = placeId,
                operationType = operation,
                categoryName = categoryName,
                canCreate = canCreation
            )
        navigate(action, -1, false)
    }

    fun trackEvent(action: String, success: Boolean) {
        // Every event carries the title currently shown and the screen name "Place Detail".
        TravelEventLogger.trackTravelClick(binding.tvTitle.text.toString(), "Place Detail", action, success)
    }

    /**
     * The listeners capture marked as it is now. After each result, the observer has to call this
     * again with the new state, or the next tap would repeat the same request.
     */
    fun bindSaveButton(placeId: String?, marked: Boolean) {
        if (marked) {
            binding.ivTravelMark.setImageResource(R.drawable.ic_travel_marked_new)
            binding.ivToolbarMark.setImageResource(R.drawable.ic_travel_marked_new)
        } else {
            binding.ivTravelMark.setImageResource(R.drawable.ic_travel_to_mark_new)
            binding.ivToolbarMark.setImageResource(R.drawable.ic_travel_to_mark_new)
        }

        binding.ivTravelMark.setOnClickListener {
            onSaveClicked(placeId, marked)
        }
        binding.ivToolbarMark.setOnClickListener {
            onSaveClicked(placeId, marked)
        }
    }

    /**
     * Same pattern as bindSaveButton, for the visited state. The placeVote and userSayVote
     * observers rebind these buttons.
     */
    fun bindVisitButton(placeId: String?, visited: Boolean) {
        if (visited) {
            binding.ivTravelVisit.setImageResource(R.drawable.ic_travel_visited_new)
            binding.ivToolbarVisit.setImageResource(R.drawable.ic_travel_visited_new)
        } else {
            binding.ivTravelVisit.setImageResource(R.drawable.ic_travel_visit_new)
            binding.ivToolbarVisit.setImageResource(R.drawable.ic_travel_visit_new)
        }

        binding.ivTravelVisit.setOnClickListener {
            onVisitClicked(placeId, visited)
        }
        binding.ivToolbarVisit.setOnClickListener {
            onVisitClicked(placeId, visited)
        }
    }

    /**
     * A logged-out user goes through checkAndRefresh and nothing is sent. Otherwise marked chooses
     * "unsave" or "save".
     */
    fun onSaveClicked(placeId: String?, marked: Boolean) {
        if (!sessionViewModel().isLoggedIn()) {
            checkAndRefresh()
            return
        }

        showLoading()
        placeId?.let {
            if (marked) {
                placeDetailViewModel.votePlace("unsave", it, true)
            } else {
                placeDetailViewModel.votePlace("save", it, true)
            }
        }
    }

    /**
     * A logged-out user goes through checkAndRefresh. Otherwise visited chooses "unvisited" or
     * "visited".
     */
    fun onVisitClicked(placeId: String?, visited: Boolean) {
        if (!sessionViewModel().isLoggedIn()) {
            checkAndRefresh()
            return
        }

        showLoading()
        placeId?.let {
            if (visited) {
                placeDetailViewModel.votePlace("unvisited", it, false)
            } else {
                placeDetailViewModel.votePlace("visited", it, false)
            }
        }
    }

    fun onVoteClicked(
        model: PlaceUserSayModel,
        container: ViewGroup?,
        positiveVoteAction: Boolean?,
        placeId: String?,
        index: Int,
        subModel: PlaceUserSayItemModel,
        vote: Boolean
    ) {
        if (!sessionViewModel().isLoggedIn()) {
            checkAndRefresh()
            return
        }
        // Nothing is sent for a group with no type, a missing place id or an item with no id, and
        // loading is not shown in those cases.
        if (model.type.isNullOrEmpty() || placeId.isNullOrEmpty()) return
        if (subModel.id.isNullOrEmpty()) return

        showLoading()
        // The group, container and flags are kept here so the userSay observer can redraw the
        // same group in the same container once the server answers.
        userSayContainer = container
        placeDetailViewModel.apply {
            selectedUserSay = model
            this.positiveVoteAction = positiveVoteAction
            votePosition = index
            votePending = vote

            // The last argument is true for an item that is not selected, or whose selected is
            // null, and false for one that is selected.
            voteUserSay(model.type!!, placeId, subModel.id!!, subModel.selected != true)
        }
        // Logged as a success when the request is sent, before any answer arrives.
        when (model.type) {
            "The Not-so-good" -> {
                trackEvent("Vote The Not So Good", true)
            }

            "What users ate" -> {
                trackEvent("Vote What Users Ate", true)
            }

            "What users did" -> {
                trackEvent("Vote What Users Did", true)
            }

            "The Good" -> {
                trackEvent("Vote The Good", true)
            }
        }
    }

    /**
     * travelViewModel is scoped to the travel_graph graph and outlives this fragment, so its loading
     * flag and cached detail are reset here and again in onDestroy.
     */
    override fun onBackPressed() {
        // Removing the observer first keeps a late place result from being bound into a view that
        // is being left.
        travelViewModel.apply {
            requestResult.removeObservers(viewLifecycleOwner)
            isFirstPage = false
            args.placeId?.run {
                placeId = this
                placeDetail = null
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the view exists, so the fetch is already under way when setupObservers
        // starts watching requestResult.
        travelViewModel.isFirstPage = true
        args.placeId?.run {
            travelViewModel.getPlace(this)
        }
    }

    override fun onDestroy() {
        travelViewModel.apply {
            isFirstPage = false
            args.placeId?.run {
                placeId = this
                placeDetail = null
            }
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        photosAdapter = null
        commentsAdapter = null
        whatsOnAdapter = null
        // tabSections points at views from the destroyed layout, so it is emptied.
        // tabScrollPositions is kept for the next view.
        tabSections.clear()
    }

    fun setupTabs(
        tabLayout: TabLayout,
        tabs: ArrayList<String>,
        fromParent: Boolean
    ) {
        placeDetailViewModel.apply {
            // The first call sets the selected section to the first tab. Later calls, and rebuilt
            // views, keep the stored one.
            selectedSection = selectedSection ?: tabs[0]
        }

        // Tabs are rebuilt from scratch. addTab's second argument selects the tab whose text
        // matches the stored section.
        tabLayout.removeAllTabs()
        tabs.forEach {
            tabLayout.run {
                newTab().also { tab ->
                    tab.text = it
                    addTab(tab, it == placeDetailViewModel.selectedSection)
                }
            }
        }
        tabLayout.disableTabLongClick()
        tabLayout.addOnTabSelectedListener(PlaceDetailTabListener(this, fromParent, tabLayout))
    }
}

// Orders user says by vote count, highest first; a missing count counts as 0
internal val UserSayVoteCountDescending = Comparator<PlaceUserSayItemModel> { first, second ->
    compareValues(second.voteCount ?: 0, first.voteCount ?: 0)
}

/**
 * Wraps a lambda as a LiveData Observer of Any?.
 */
internal fun LiveDataObserverWrapper(onChanged: (it: Any?) -> Unit): Observer<Any?> =
    Observer(onChanged)

/**
 * Throws IllegalStateException when the fragment has no arguments bundle.
 */
internal fun ArgumentsProvider(fragment: Fragment): Bundle =
    fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")

/**
 * Finds the travel_graph entry on the back stack. NavController throws if that graph is not on it.
 */
internal fun NavGraphProvider(fragment: Fragment): NavBackStackEntry =
    fragment.findNavController().getBackStackEntry(R.id.travel_graph)

/**
 * Reading value resolves the lazy back stack entry the first time it is used.
 */
internal fun ViewModelStoreProvider(backStackEntry: Lazy<NavBackStackEntry>): ViewModelStore =
    backStackEntry.value.viewModelStore

internal fun CreationExtrasProvider(backStackEntry: Lazy<NavBackStackEntry>): CreationExtras =
    backStackEntry.value.defaultViewModelCreationExtras

internal fun ViewModelFactoryProvider(backStackEntry: Lazy<NavBackStackEntry>): ViewModelProvider.Factory =
    backStackEntry.value.defaultViewModelProviderFactory

internal fun FragmentProvider(fragment: Fragment): Fragment = fragment

/**
 * Throws ClassCastException when the supplied object is not a ViewModelStoreOwner.
 */
internal fun OwnerProvider(provideFactory: () -> Any): ViewModelStoreOwner =
    provideFactory() as ViewModelStoreOwner

internal fun OwnerStoreProvider(owner: Lazy<ViewModelStoreOwner>): ViewModelStore =
    owner.value.viewModelStore

// Falls back to empty extras when the owner provides no defaults
internal fun OwnerExtrasProvider(owner: Lazy<ViewModelStoreOwner>): CreationExtras =
    (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty

// Falls back to the fragment's factory when the owner provides none
internal fun OwnerFactoryProvider(
    fragment: Fragment,
    owner: Lazy<ViewModelStoreOwner>
): ViewModelProvider.Factory =
    (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        ?: fragment.defaultViewModelProviderFactory
