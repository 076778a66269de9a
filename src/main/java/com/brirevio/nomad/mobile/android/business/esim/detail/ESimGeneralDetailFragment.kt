/*
 * Shows the details of one eSim plan. It inflates its layout by hand into the host frame, then
 * asks the view model for the eSims of the ICCID passed in the navigation arguments. The screen is
 * filled from three LiveData streams. The order stream fills the provider header, amount and
 * duration, and wires the chat bot, help centre and plan-details links. The grouped-eSim stream
 * sets the title, the tappable dial note and the installation button, and starts a
 * review-condition check. The flag stream shows an in-app review when it emits true. Going back
 * posts an empty fragment result before the normal back handling.
 */
package com.brirevio.nomad.mobile.android.business.esim.detail

import app.analytics.events.AppReviewParams
import app.analytics.events.EventNameRule
import app.analytics.events.WalletPlanTracker
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import binding.ESimGeneralDetailBinding
import app.ui.binding.ProviderInfoBinding
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.ui.LinkButton
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.clicklisteners.BaseFragment
import app.clicklisteners.getFormattedString
import app.clicklisteners.launchWhenStarted
import app.esim.ui.ESimGeneralDetailFragmentArgs
import app.esim.ui.ESimPlanViewModel
import app.esim.ui.ReviewConditionCheck
import app.esim.ui.ESimGeneralDetailToAddESimNowAction
import app.esim.ui.ESimGeneralDetailToManualInstallDirections
import com.brirevio.nomad.mobile.android.domain.model.ESimFullStatus
import com.brirevio.nomad.mobile.android.domain.model.PlanModel
import app.esim.ui.ESimGeneralDetailToChatbotPrepareDirections
import app.esim.ui.ESimGeneralDetailToHelpCenterDirections
import app.analytics.events.PlanEvents
import app.ui.drawable.GradientBuilder
import app.util.showInAppReview
import kotlinx.coroutines.launch

class ESimGeneralDetailFragment : BaseFragment<ESimGeneralDetailBinding>() {

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * All view access in setupObservers and setupViews goes through this helper rather than
         * the binding property directly.
         */
        fun getBinding(fragment: ESimGeneralDetailFragment): ESimGeneralDetailBinding {
            return fragment.binding
        }
    }

    /**
     * Supplies the ICCID that setupViews passes to getESims.
     */
    private val args by navArgs<ESimGeneralDetailFragmentArgs>()
    val viewModel: ESimPlanViewModel by viewModels()

    /**
     * Inflates without attaching, then adds the root to the frame itself. It builds the binding
     * from children that must all exist. The root must be a ConstraintLayout, or the cast at the
     * return fails.
     */
    override fun inflateContent(frameLayout: FrameLayout): ESimGeneralDetailBinding {
        val rootView = layoutInflater.inflate(R.layout.fragment_esim_general_detail, frameLayout, false)
        frameLayout.addView(rootView)
        // Looks up a required child view; a missing one fails with its resource name
        fun <T : View> requireChild(id: Int): T =
                rootView.findViewById<T>(id)
                        ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        val btnLinkChatBot = requireChild<LinkButton>(R.id.btn_link_chat_bot)
        val btnLinkHelpCenter = requireChild<LinkButton>(R.id.btn_link_help_center)
        val btnLinkInstallationInstruction = requireChild<LinkButton>(R.id.btn_link_installation_instruction)
        val btnLinkPlanDetails = requireChild<LinkButton>(R.id.btn_link_plan_details)
        val ctlDay = requireChild<ConstraintLayout>(R.id.ctl_day)
        // ctl_root, nsv_layout and v_space are looked up only so that a layout lacking them fails
        // here; they are not kept in the binding.
        requireChild<ConstraintLayout>(R.id.ctl_root)
        // The header include is wrapped in its own binding, whose service, speed and provider
        // views the order observer fills.
        val layoutHeader = requireChild<View>(R.id.layout_header).run { ProviderInfoBinding.bind(this) }
        requireChild<NestedScrollView>(R.id.nsv_layout)
        val refreshLayout = requireChild<SmartRefreshLayout>(R.id.refreshLayout)
        val tvDaysUnit = requireChild<TextView>(R.id.tv_days_unit)
        val tvDaysValue = requireChild<TextView>(R.id.tv_days_value)
        val tvDialNote = requireChild<TextView>(R.id.tv_dial_note)
        val tvTotalAmount = requireChild<TextView>(R.id.tv_total_amount)
        requireChild<View>(R.id.v_space)
        return ESimGeneralDetailBinding(
                rootView = rootView as ConstraintLayout,
                btnLinkChatBot = btnLinkChatBot,
                btnLinkHelpCenter = btnLinkHelpCenter,
                btnLinkInstallationInstruction = btnLinkInstallationInstruction,
                btnLinkPlanDetails = btnLinkPlanDetails,
                ctlDay = ctlDay,
                layoutHeader = layoutHeader,
                refreshLayout = refreshLayout,
                tvDaysUnit = tvDaysUnit,
                tvDaysValue = tvDaysValue,
                tvDialNote = tvDialNote,
                tvTotalAmount = tvTotalAmount)
    }

    override fun setupObservers() {
        // Runs on every order emission. The click listeners are replaced each time, so they act on
        // the order from the latest emission.
        viewModel.orders.observe(viewLifecycleOwner, { orderModel ->
            getBinding(this@ESimGeneralDetailFragment).layoutHeader.serviceValue.setText(orderModel?.planModel?.serviceType)
            getBinding(this@ESimGeneralDetailFragment).layoutHeader.speedValue.setText(orderModel?.planModel?.speed)

            // With a country code, the header shows either the formatted network or the plain
            // provider. Without one, the icon, title and value are hidden.
            if (orderModel?.planModel?.countryCode != null) {
                val orderPlanModel = orderModel.planModel
                // A null result means there is no network text for this country, so the provider
                // title and name are used instead.
                val formattedNetwork = orderPlanModel?.formattedNetwork(orderPlanModel.countryCode)
                if (formattedNetwork != null) {
                    getBinding(this@ESimGeneralDetailFragment).layoutHeader.providerTitle.setText(getString(R.string.country_plan_network_title))
                    getBinding(this@ESimGeneralDetailFragment).layoutHeader.providerValue.setText(formattedNetwork)
                } else {
                    getBinding(this@ESimGeneralDetailFragment).layoutHeader.providerTitle.setText(getString(R.string.country_plan_provider_title))
                    getBinding(this@ESimGeneralDetailFragment).layoutHeader.providerValue.setText(orderPlanModel?.provider)
                }
            } else {
                getBinding(this@ESimGeneralDetailFragment).layoutHeader.providerIcon.visibility = View.GONE
                getBinding(this@ESimGeneralDetailFragment).layoutHeader.providerTitle.visibility = View.GONE
                getBinding(this@ESimGeneralDetailFragment).layoutHeader.providerValue.visibility = View.GONE
            }

            getBinding(this@ESimGeneralDetailFragment).tvTotalAmount.setText("${orderModel?.planModel?.formattedAmountAndUnit} ${getString(R.string.esim_time_valid)}")
            // A missing duration shows as "0".
            getBinding(this@ESimGeneralDetailFragment).tvDaysValue.setText((orderModel?.planModel?.duration ?: 0).toString())
            getBinding(this@ESimGeneralDetailFragment).tvDaysUnit.setText(orderModel?.planModel?.formattedDurationUnit?.lowercase())
            getBinding(this@ESimGeneralDetailFragment).btnLinkChatBot.setOnClickListener {
                // The grouped eSims are read when the link is tapped, not when this order was
                // emitted.
                navigate(ESimGeneralDetailToChatbotPrepareDirections(viewModel.groupedESims.value))
            }
            getBinding(this@ESimGeneralDetailFragment).btnLinkHelpCenter.setOnClickListener {
                val directions = ESimGeneralDetailToHelpCenterDirections()
                // The help centre receives the order captured by this emission through the
                // "orderModel" argument.
                directions.arguments["orderModel"] = orderModel
                navigate(directions)
            }
            // Availability is fetched in a coroutine once the fragment is started. The chat bot
            // link's visibility is set only after that call returns, and a new check starts on
            // each order emission.
            launchWhenStarted {
                getBinding(this@ESimGeneralDetailFragment).btnLinkChatBot.isVisible = viewModel.isChatBotAvailable()
            }
            getBinding(this@ESimGeneralDetailFragment).btnLinkPlanDetails.visibility = View.VISIBLE
            // A tap does nothing when the plan has no detail link. Otherwise it records a
            // plan-detail view from "wallet detail" and opens the link with the plan-details
            // title.
            getBinding(this@ESimGeneralDetailFragment).btnLinkPlanDetails.setOnClickListener {
                orderModel?.planModel?.planDetailLink?.let { link ->
                    PlanEvents.trackPlanDetailView("wallet detail")
                    openWebPage(link, getString(R.string.country_plan_plan_details))
                }
            }
        })

        viewModel.groupedESims.observe(viewLifecycleOwner, {
            // The first emission ends the loading indicator started in setupViews.
            hideLoadingIndicator()
            val destinationSimpleInfo = it.destinationSimpleInfo
            val name = destinationSimpleInfo?.name
            // A null destination name leaves the header text unchanged.
            if (name != null) {
                setHeaderText(name)
            }
            // The dial note is shown only when the eSim has a customer service number. Its prefix
            // is bolded and the number becomes a link that opens the dialler.
            it.eSimModel?.customerServiceNumber?.let { dialNumber ->
                getBinding(this@ESimGeneralDetailFragment).tvDialNote.visibility = View.VISIBLE
                val dialNotePrefix = getString(R.string.esim_dial_note_prefix)
                val completeDialNoteText = getFormattedString(R.string.esim_dial_note, dialNotePrefix, dialNumber)
                // Both positions come from the first match in the formatted text. For example, if
                // it reads "Tip: call 555", the prefix "Tip:" spans 0 to 4 and the number spans 10
                // to 13. If the number also occurs earlier in the text, that earlier match is the
                // one styled.
                val startDialNotePrefix = completeDialNoteText.indexOf(dialNotePrefix)
                val endDialNotePrefix = startDialNotePrefix + dialNotePrefix.length
                val startDialNumber = completeDialNoteText.indexOf(dialNumber)
                val endDialNumber = startDialNumber + dialNumber.length
                val spannableStringBuilder = SpannableStringBuilder(completeDialNoteText).apply {
                    setSpan(StyleSpan(Typeface.BOLD), startDialNotePrefix, endDialNotePrefix, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                applyClickableSpan(spannableStringBuilder, startDialNumber, endDialNumber, R.color.primary_blue, getBinding(this@ESimGeneralDetailFragment).tvDialNote, {
                    // ACTION_DIAL opens the dialler with the number filled in and does not place
                    // the call.
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$dialNumber")))
                })
            }
            getBinding(this@ESimGeneralDetailFragment).btnLinkInstallationInstruction.visibility = View.VISIBLE
            // The listener reads the grouped-eSim value captured by this emission, not the latest
            // one.
            getBinding(this@ESimGeneralDetailFragment).btnLinkInstallationInstruction.setOnClickListener { _ ->
                val provider = it.curOrderModel?.planModel?.provider
                val eSimStatus = it.eSimFullStatus
                // Without an ICCID the click does nothing.
                it.eSimModel?.iccid?.let { iccid ->
                    if (PlanModel.isSupportDirectInstall(provider)
                        && PlanModel.isNeedCheckInstallStatus(provider)
                        && eSimStatus == ESimFullStatus.NotInstalled) {
                        val action = ESimGeneralDetailToAddESimNowAction(iccid)
                        action.arguments["provider"] = provider
                        navigate(action, -1, false)
                    } else {
                        val action = ESimGeneralDetailToManualInstallDirections(iccid)
                        action.arguments["provider"] = provider
                        navigate(action, -1, false)
                    }
                }
            }

            // The plan view is tracked on every grouped-eSim emission, not only the first.
            WalletPlanTracker.trackESimPlanView(it)

            // The check runs in the view model's scope, so it is not tied to this view's
            // lifecycle. Each emission starts a new check, which is given its own coroutine scope.
            viewModel.viewModelScope.launch { ReviewConditionCheck(viewModel).run(this) }
        })

        // When the flag is true, a review-view event is logged and the in-app review is shown. A
        // false value does nothing.
        viewModel.flag.observe(viewLifecycleOwner, {
            if (it) {
                EventNameRule.INSTANCE.a("App_Review_View", AppReviewParams)
                showInAppReview(requireActivity(), ESimGeneralLaunchAction(this@ESimGeneralDetailFragment))
            }
        })
    }

    override fun onBackPressed() {
        // Posts an empty bundle under this key before the default back handling, so any listener
        // registered for it is notified that this screen is being left.
        setFragmentResult("JUMP_MANAGE_PAGE_REQUEST_KEY", Bundle())
        super.onBackPressed()
    }

    /**
     * Styles the borders, shows the loading indicator and disables load-more, then requests the
     * eSims for the navigation ICCID. The indicator stays up until the grouped-eSim observer hides
     * it.
     */
    override fun setupViews() {
        getBinding(this@ESimGeneralDetailFragment).ctlDay.setupDrawableBorderBackground(
                colorRes = R.color.midnight_400,
                dimenRes = R.dimen.L
        )

        getBinding(this@ESimGeneralDetailFragment).tvDialNote.setupDrawableBorderBackground(
                colorRes = R.color.midnight_300,
                dimenRes = R.dimen.L
        )
        showLoadingIndicator(true)
        getBinding(this@ESimGeneralDetailFragment).refreshLayout.setEnableLoadMore(false)
        viewModel.getESims(args.iccid)
    }
}

// A border of the colour with corners of the radius (resource ids).
private fun View.setupDrawableBorderBackground(colorRes: Int, dimenRes: Int) {
    // The stroke width is always the XXXS dimension; only the colour and corner radius come from
    // the caller. The built drawable is applied to the receiving view.
    GradientBuilder().apply {
        setStrokeColorRes(colorRes)
        setStrokeWidthRes(R.dimen.XXXS)
        setCornerRadiusRes(dimenRes)
    }.applyTo(this)
}
