/*
 * Builds and drives the profile screen. inflateContent adds the layout to the base container,
 * checks that each required child exists and binds it. setupViews styles the cards, starts three
 * view-model loads (referral info, user profile, credits) and wires the click handlers, most of
 * which navigate by internal deep link. setupObservers renders each LiveData result as it arrives:
 * the name, initials or photo, the avatar colour, the location and the reward and referral cards.
 * A stored boolean decides whether the settings "new" badge shows, and opening settings writes
 * that boolean.
 */
package profile

import app.analytics.events.ProfileCategoryParams
import app.analytics.events.ProfileEvents
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.clicklisteners.BaseFragment
import app.clicklisteners.BaseFragment.Companion.showConfirmDialog
import app.clicklisteners.Result
import app.clicklisteners.ThrottledClickAction
import app.clicklisteners.getFormattedString
import app.clicklisteners.getString
import app.clicklisteners.handleResult
import app.clicklisteners.launchWhenStarted
import app.clicklisteners.parseColorOrNull
import app.clicklisteners.setEndDrawableRes
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.AwardInfoModel
import com.brirevio.nomad.mobile.android.domain.model.ReferralInfoRspModel
import com.brirevio.nomad.mobile.android.ui.Label
import com.brirevio.nomad.mobile.shared.remote.dto.ErrorCodes
import com.brirevio.nomad.mobile.android.databinding.FragmentProfileBinding
import app.ui.drawable.setRoundedBackground
import app.error.ActionResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.crash.Logger
import app.kvstore.KVVisitor

class ProfileFragment : BaseFragment<FragmentProfileBinding>() {
    /**
     * Obtained with viewModels(), so the view model is scoped to this fragment. Its viewModelScope
     * loads keep running when the view is destroyed.
     */
    val viewModel: ProfileViewModel by viewModels()

    /**
     * Inflates with attachToRoot false and then adds the view by hand, so the container supplies
     * layout params while the inflated view itself is what gets bound. Each child lookup fails
     * fast, naming the missing id, before the generated binding runs.
     */
    override fun inflateContent(layout: FrameLayout): ViewBinding {
        val view = layoutInflater.inflate(R.layout.fragment_profile, layout, false)
        layout.addView(view)

        // Looks up a required child view; the first missing one fails with its resource name
        fun <T : View> requireChild(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val clAvatar = requireChild<ConstraintLayout>(R.id.cl_avatar)
        val ctlCompleteProfileReward = requireChild<ConstraintLayout>(R.id.ctl_complete_profile_reward)
        val ctlReferral = requireChild<ConstraintLayout>(R.id.ctl_referral)
        val ivAvatar = requireChild<ShapeableImageView>(R.id.iv_avatar)
        requireChild<ImageView>(R.id.iv_referral_logo)
        requireChild<ImageView>(R.id.iv_reward_logo)
        // The layout root must be a NestedScrollView, or this cast throws ClassCastException.
        val root = view as NestedScrollView
        val tvAbout = requireChild<TextView>(R.id.tv_about)
        val tvAccountSettings = requireChild<TextView>(R.id.tv_account_settings)
        val tvBookmarks = requireChild<TextView>(R.id.tv_bookmarks)
        val tvCompleteProfileReward = requireChild<TextView>(R.id.tv_complete_profile_reward)
        requireChild<TextView>(R.id.tv_complete_profile_reward_desc)
        val tvHelpCenter = requireChild<TextView>(R.id.tv_help_center)
        val tvLocation = requireChild<TextView>(R.id.tv_location)
        val tvLogout = requireChild<TextView>(R.id.tv_logout)
        val tvName = requireChild<TextView>(R.id.tv_name)
        val tvNomadPoints = requireChild<TextView>(R.id.tv_nomad_points)
        val tvOrderHistory = requireChild<TextView>(R.id.tv_order_history)
        val tvPointsLabel = requireChild<Label>(R.id.tv_points_label)
        val tvPromos = requireChild<TextView>(R.id.tv_promos)
        val tvReferral = requireChild<TextView>(R.id.tv_referral)
        val tvSettingsNewFlag = requireChild<Label>(R.id.tv_settings_new_flag)
        val tvUserName = requireChild<TextView>(R.id.tv_user_name)

        // The binding is built from the inflated root, not from the FrameLayout container.
        return FragmentProfileBinding.bind(root)
    }

    /**
     * Called only when the hidden state changes between fragment transactions. The profile view
     * event is therefore sent on each re-show, and the initial show is covered at the end of
     * setupObservers.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            ProfileEvents.a("Profile_View", ProfileCategoryParams)
        }
    }

    override fun onBackPressed() {
        // Back handling is delegated entirely to the inherited exit handler.
        this.handleExitPress()
    }

    /**
     * Every observer uses viewLifecycleOwner, so observers stop with the view and a recreated view
     * does not stack duplicate observers. LiveData redelivers the latest value on observe, so
     * results that arrived before this call are still rendered.
     */
    override fun setupObservers() {
        viewModel.userProfileLiveData.observe(this.viewLifecycleOwner) {
            if (it != null) {
                // A single reference is reused, first for the nickname view and then for the
                // initials view.
                var nameRef = this@ProfileFragment.binding.tvUserName

                nameRef.text = it.nickname

                if (TextUtils.isEmpty(it.email)) {
                    this@ProfileFragment.binding.tvUserName.setEndDrawableRes(
                        R.drawable.ic_edit_todo_icon
                    )
                } else {
                    this@ProfileFragment.binding.tvUserName.setEndDrawableRes(
                        R.drawable.ic_edit_icon
                    )
                }

                val photo = it.photo
                // With no photo, up to two initials are built. For example, firstName "ada" and
                // lastName "lovelace" give "AL"; a null firstName with "smith" gives "S"; and both
                // missing give an empty text.
                if (photo == null) {
                    // Without a photo the avatar shows the upper-cased initials
                    var firstLetter = ""
                    var lastLetter = ""
                    val firstName = it.firstName
                    if (firstName != null) {
                        val firstChar = firstName.firstOrNull()
                        if (firstChar != null) {
                            firstLetter = firstChar.toString().uppercase()
                        }
                    }

                    val lastName = it.lastName
                    if (lastName != null) {
                        val lastChar = lastName.firstOrNull()
                        if (lastChar != null) {
                            lastLetter = lastChar.toString().uppercase()
                        }
                    }

                    nameRef = this@ProfileFragment.binding.tvName
                    nameRef.text = "$firstLetter$lastLetter"
                } else {
                    nameRef = this@ProfileFragment.binding.tvName
                    // The initials are cleared so they do not show over the loaded photo.
                    nameRef.text = ""
                    // Glide.with(fragment) ties the request to the fragment's lifecycle, so the
                    // load is cancelled when the fragment stops.
                    Glide.with(this@ProfileFragment).load(it.photo)
                        .into(this@ProfileFragment.binding.ivAvatar)
                }

                // The background changes only when photoColor is present and parseColorOrNull
                // accepts it. Otherwise the previous background stays.
                val photoColor = it.photoColor
                if (photoColor != null) {
                    val colorValue = parseColorOrNull(photoColor)
                    if (colorValue != null) {
                        this@ProfileFragment.binding.ivAvatar
                            .setBackgroundColor(colorValue.toInt())
                    }
                }

                // A null location shows the placeholder string resource. An empty string is shown
                // as it is.
                if (it.location == null) {
                    this@ProfileFragment.binding.tvLocation
                        .text = getString(R.string.profile_location)
                } else {
                    this@ProfileFragment.binding.tvLocation.text = it.location
                }

                val isCompleted = it.isProfileCompleted
                // Only an explicit false can show the card; null counts like true. Otherwise the
                // card is hidden.
                if (isCompleted == false) {
                    // When isProfileCompleted is false but the points are null, the card's
                    // visibility is left unchanged. For points of 50, the card shows the reward
                    // text formatted with 50.
                    val rewards = it.completedAwardsPoints
                    if (rewards != null) {
                        val amount = rewards.toInt()
                        this@ProfileFragment.binding.ctlCompleteProfileReward.visibility =
                            View.VISIBLE
                        this@ProfileFragment.binding.tvCompleteProfileReward.text =
                            getFormattedString(
                                R.string.profile_points_complete_reward, amount
                            )
                        val clickHandler =
                            EditAccountClickListener(this@ProfileFragment, 1)
                        this@ProfileFragment.binding.ctlCompleteProfileReward
                            .setOnClickListener(clickHandler)
                    }
                } else {
                    this@ProfileFragment.binding.ctlCompleteProfileReward.visibility = View.GONE
                }
            }
        }

        // The result is cast to Result<*> and handed to handleResult with two callbacks:
        // CreditsPointsUpdater built from this result, and ProgressHider.
        viewModel.creditsEventLiveData.observe(this.viewLifecycleOwner) { result ->
            val action = CreditsPointsUpdater(result, this@ProfileFragment)
            val handler = ProgressHider(this@ProfileFragment)
            (result as Result<*>).handleResult(action, handler)
        }

        viewModel.referralInfoLiveData.observe(this.viewLifecycleOwner) {
            // Each missing link ends the handler early and leaves the card as it was: a
            // non-success result, a response of another type, no award info or no price. The card
            // is only ever made visible here, never hidden.
            val result = (it as? Result.Success<*>) ?: return@observe
            val rsp = (result.value as? ReferralInfoRspModel)
            val awardInfo: AwardInfoModel = (rsp?.awardInfoModel) ?: return@observe
            val price = (awardInfo.awardPrice) ?: return@observe

            this@ProfileFragment.binding.ctlReferral
                .visibility = View.VISIBLE
            this@ProfileFragment.binding.tvReferral.text =
                getFormattedString(
                    R.string.profile_points_invite_desc, price
                )
        }

        viewModel.updateEventLiveData.observe(this.viewLifecycleOwner) {
            // Loading is hidden first, for every outcome, including token errors.
            this@ProfileFragment.hideLoading()
            if (it is Result.Failure) {
                val throwable = it.exception
                if (throwable is ActionResult.ApiErrorException) {
                    val code = throwable.code
                    // Token errors end here without the follow-up
                    if (code in ErrorCodes.TOKEN_EXCEPTION) {
                        return@observe
                    }
                }
            }
            // Successes and non-token failures both run the follow-up coroutine, and only once the
            // fragment is started.
            this@ProfileFragment.launchWhenStarted(
                ProfileObserverCoroutine(this@ProfileFragment)
            )
        }

        // This covers the first show, because onHiddenChanged does not fire for the initial state.
        if (this.isVisible) {
            ProfileEvents.a("Profile_View", ProfileCategoryParams)
        }
    }

    /**
     * The three loads run in viewModelScope, and their results reach the screen only through the
     * LiveData handled in setupObservers.
     */
    override fun setupViews() {
        this.hideTopBanner()

        this.binding.tvPointsLabel.setRoundedBackground(R.color.midnight_500, R.dimen.XXS)

        this.binding.ctlCompleteProfileReward.setRoundedBackground(R.color.midnight_400, R.dimen.M)

        this.binding.tvSettingsNewFlag.setRoundedBackground(R.color.midnight_500, R.dimen.XXS)

        this.binding.ctlReferral.setRoundedBackground(R.color.blue_400, R.dimen.M)

        // The three launches are independent, so their results can arrive in any order. Each
        // observer updates only its own views.
        viewModel.viewModelScope
            .launch(block = GetReferralInfoCoroutine(viewModel))

        viewModel.viewModelScope
            .launch(block = LoadUserProfileCoroutine(viewModel, null) as suspend CoroutineScope.() -> Unit)

        viewModel.viewModelScope
            .launch(block = GetCreditsCoroutine(viewModel))

        this.binding.clAvatar.setOnClickListener(EditAccountClickListener(this, 0))
        // Each row records its click label and then opens its page by deep link. openPage catches
        // navigation errors.
        this.binding.tvNomadPoints.setOnClickListener {
            ProfileEvents.trackProfileClick("Nomad Points")
            openPage("profile", "CreditsFragment")
        }
        this.binding.tvOrderHistory.setOnClickListener {
            ProfileEvents.trackProfileClick("Order History")
            openPage("profile", "OrderHistoryFragment")
        }
        this.binding.tvPromos.setOnClickListener {
            ProfileEvents.trackProfileClick("Promos")
            openPage("profile", "PromosFragment")
        }
        this.binding.ctlReferral.setOnClickListener {
            ProfileEvents.trackProfileClick("Referral")
            openPage("profile", "ReferralFragment")
        }
        this.binding.tvAccountSettings.setOnClickListener {
            ProfileEvents.trackProfileClick("Settings")
            // The flag write is launched separately, and navigation does not wait for it to
            // finish.
            launchWhenStarted { markWidgetFeatureViewed() }
            openPage("profile", "SettingsFragment")
        }

        // The "new" flag on settings stays until the widget feature has been viewed
        launchWhenStarted {
            // The flag is read once per setupViews run. After settings is opened, the badge is
            // only hidden when this block runs again.
            val hasViewed = KVVisitor.getBoolean("hasViewedWidgetFeatureInSettingsFlag")
            if (!hasViewed) {
                this@ProfileFragment.binding.tvSettingsNewFlag.visibility = View.VISIBLE
            } else {
                this@ProfileFragment.binding.tvSettingsNewFlag.visibility = View.GONE
            }
        }

        this.binding.tvHelpCenter.setOnClickListener {
            ProfileEvents.trackProfileClick("Help Center")
            // Help center navigates through a graph action id instead of a deep link.
            navigateSafely(R.id.action_mainPageFragment_to_help_center_graph, Bundle(), -1, false)
        }
        this.binding.tvBookmarks.setOnClickListener {
            ProfileEvents.trackProfileClick("Bookmarks")
            openPage("travel", "BookmarksSummaryFragment")
        }
        // About is the only row here that records no click event.
        this.binding.tvAbout.setOnClickListener {
            openPage("profile", "AboutFragment")
        }

        val logoutView: View = this.binding.tvLogout

        // The click is wrapped in ThrottledClickAction, and it logs and opens a confirmation
        // dialog. ClearFcmTokenAction runs only on the positive button.
        logoutView.setOnClickListener(ThrottledClickAction {
            ProfileEvents.trackProfileClick("Log Out")
            this@ProfileFragment.showConfirmDialog(
                getString(R.string.profile_log_out_dialog_title),
                getString(R.string.profile_log_out_dialog_content),
                R.string.profile_log_out,
                onPositiveClick = ClearFcmTokenAction(this@ProfileFragment)
            )
        })
    }

    /**
     * This is a suspend function, so it must be called from a coroutine. Its only caller here is
     * the settings click.
     */
    suspend fun markWidgetFeatureViewed() {
        KVVisitor.putBoolean("hasViewedWidgetFeatureInSettingsFlag", true)
    }

    /** Opens a page of a sub-graph by its internal deep link nomad://<route>/<ClassSimpleName>. */
    private fun openPage(route: String, page: String) {
        try {
            findNavController().navigate(Uri.parse("nomad://$route/$page"))
        } catch (e: Exception) {
            Logger.error("open $page exception:${e.localizedMessage}")
        }
    }
}
