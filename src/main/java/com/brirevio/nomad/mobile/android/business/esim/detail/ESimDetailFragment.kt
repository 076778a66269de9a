/*
 * Shows the detail page of one eSIM, picked by the iccid in the navigation arguments, with its
 * status, validity, data usage, provider info and action links. setupViews starts the load and
 * wires pull-to-refresh, and setupObservers reacts to the view model's LiveData. The curOrder
 * stream fills the provider panel and link buttons. The groupedESim stream resets the status views
 * and then rebuilds them for the current status. For an active eSIM it starts an add-on plan load,
 * and a non-empty addOnPlans result later turns the confirm button into an "add more" button.
 * Results posted back to this screen trigger refreshes, and a failed eSimResult pops the page.
 */
package com.brirevio.nomad.mobile.android.business.esim.detail

import android.os.Bundle
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.clicklisteners.BaseFragment
import app.clicklisteners.ThrottledClickAction
import app.clicklisteners.handleResult
import app.clicklisteners.launchWhenStarted
import app.clicklisteners.getColor
import app.clicklisteners.getFormattedString
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.ESimFinalStatus
import com.brirevio.nomad.mobile.android.domain.model.ESimFullStatus
import com.brirevio.nomad.mobile.android.domain.model.GroupedESimModel
import com.brirevio.nomad.mobile.android.domain.model.PlanModel
import com.brirevio.nomad.mobile.android.databinding.ESimDetailBinding
import app.esim.ui.ESimDetailFragmentArgs
import app.esim.ui.ESimPlanViewModel
import app.esim.ui.ESimDetailToHelpCenterDirections
import app.esim.ui.ESimNotActivatePromptLambda
import app.esim.ui.ESimDetailClickListener
import app.esim.ui.ESimDetailToPlanSelectAction
import app.esim.ui.ESimDetailToChatbotPrepareDirections
import app.ui.binding.ProviderInfoBinding
import amount.convertAmount
import app.analytics.events.EventNameRule
import app.analytics.events.PlanEvents
import app.util.showInAppReview
import com.brirevio.nomad.mobile.android.domain.model.OrderModel
import kotlinx.coroutines.launch
import app.analytics.events.AppReviewParams
import app.analytics.events.WalletPlanTracker
import app.util.NumberFormatUtil
import app.util.TimeFormatUtil

/**
 * Each status change redraws from a reset state, and click listeners are set again on every
 * emission, so whichever handler was set last wins.
 */
class ESimDetailFragment : BaseFragment<ESimDetailBinding>() {
    /**
     * Supplies the iccid that is used for the first load, for every refresh and for the hand-off
     * to the general detail screen.
     */
    val args by navArgs<ESimDetailFragmentArgs>()
    val viewModel by viewModels<ESimPlanViewModel>()

    override fun inflateContent(parent: FrameLayout) = ESimDetailBinding.inflate(layoutInflater, parent, true)

    /**
     * Binds the first child of the providerInfo container again on every access, so it needs the
     * view binding to be alive.
     */
    private val providerInfo get() = ProviderInfoBinding.bind(binding.providerInfo.getChildAt(0))

    private fun openHelpCenter(order: OrderModel?) {
        val directions = ESimDetailToHelpCenterDirections()
        // The order may be null and is passed through as the "orderModel" argument unchanged.
        directions.arguments["orderModel"] = order
        navigate(directions)
    }

    // Nothing is tracked or opened without a plan detail link.
    private fun showPlanDetails(order: OrderModel?) {
        order?.planModel?.planDetailLink?.let { link ->
            PlanEvents.trackPlanDetailView("wallet detail")
            openWebPage(link, getString(R.string.country_plan_plan_details))
        }
    }

    override fun onBackPressed() {
        // The "your plans" button goes through this override, so it also posts this empty result
        // before popping.
        setFragmentResult("JUMP_MANAGE_PAGE_REQUEST_KEY", Bundle())
        super.onBackPressed()
    }

    override fun setupViews() {
        // The indicator stays up until the first groupedESim emission hides it.
        showLoadingIndicator(true)
        viewModel.loadESimData(args.iccid)

        // The refresh ends in the refreshResult observer, which calls finishRefresh with the
        // emitted flag.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.refreshCurESim(args.iccid)
        }

        // Another screen can post this key to force a reload. The loading overlay shown here is
        // cleared when refreshResult emits.
        setFragmentResultListener("REFRESH_CUR_ESIM_REQUEST_KEY") { _, _ ->
            showLoading()
            viewModel.refreshCurESim(args.iccid)
        }
    }

    override fun setupObservers() {
        // A false value does nothing. A true value logs the review event and shows the in-app
        // review, then tells the view model when the review flow ends.
        viewModel.showAppReview.observe(viewLifecycleOwner) {
            if (it) {
                EventNameRule.INSTANCE.a("App_Review_View", AppReviewParams)
                showInAppReview(requireActivity()) {
                    viewModel.onAppReviewFinished()
                }
            }
        }

        observeLoading(viewModel)

        viewModel.refreshResult.observe(viewLifecycleOwner) { isEnabled ->
            hideLoading()
            binding.refreshLayout.finishRefresh(isEnabled)
        }

        // Runs on every order emission, so the links and their listeners are set again each time
        // and capture that emission's order.
        viewModel.curOrder.observe(viewLifecycleOwner) { esim ->
            providerInfo.serviceValue.text = esim?.planModel?.serviceType
            providerInfo.speedValue.text = esim?.planModel?.speed

            // With a country code, the title says "network" when a formatted network exists and
            // falls back to the provider name otherwise. Without a country code, the icon, title
            // and value are all hidden.
            esim?.planModel?.countryCode?.let { countryCode ->
                esim.planModel?.formattedNetwork(countryCode)?.let {
                    providerInfo.providerTitle.text = getString(R.string.country_plan_network_title)
                    providerInfo.providerValue.text = it
                }
                    ?: run {
                        providerInfo.providerTitle.text = getString(R.string.country_plan_provider_title)
                        providerInfo.providerValue.text = esim.planModel?.provider
                    }

            } ?: kotlin.run {
                providerInfo.providerIcon.isVisible = false
                providerInfo.providerTitle.isVisible = false
                providerInfo.providerValue.isVisible = false
            }


            binding.btnLinkRemoveEsim.setOnClickListener {
                navigateSafely(R.id.action_eSimDetailFragment_to_confirmRemoveEsimDialog)
            }

            binding.btnLinkInstallationInstruction.isVisible = true
            binding.btnLinkInstallationInstruction.setOnClickListener {
                navigateSafely(R.id.action_global_installationSettingFragment)
            }

            binding.btnLinkChatBot.setOnClickListener {
                // Passes the view model's grouped eSIM value as read at click time, not at the
                // moment the listener was set.
                navigate(ESimDetailToChatbotPrepareDirections(viewModel.mutableGroupedESims.value))
            }

            binding.btnLinkHelpCenter.setOnClickListener {
                openHelpCenter(esim)
            }

            // isChatBotAvailable is called from a coroutine, so the chatbot link's visibility is
            // set once that call returns and not at the same moment as the other views.
            launchWhenStarted {
                binding.btnLinkChatBot.isVisible = viewModel.isChatBotAvailable()
            }

            binding.btnLinkPlanDetails.isVisible = true
            binding.btnLinkPlanDetails.setOnClickListener {
                showPlanDetails(esim)
            }
        }

        viewModel.groupedESim.observe(viewLifecycleOwner) {
            hideLoadingIndicator()

            // An eSIM without usage data is handed to the general detail screen. Returning here
            // skips the header, the status layout, the tracking and the destination load.
            if (it.eSimModel.noUsageData == true) {
                // Same null check and bundle layout as the generated navigation arguments
                val iccid = args.iccid
                    ?: throw IllegalArgumentException("Argument \"iccid\" is marked as non-null but was passed a null value.")
                navigateSafely(
                    R.id.action_eSimDetailFragment_to_eSimGeneralDetailFragment,
                    Bundle().apply { putString("iccid", iccid) },
                    R.id.eSimDetailFragment,
                    true,
                )
                return@observe
            }

            it.destinationSimpleInfo?.name?.let { name ->
                setHeaderText(name)
            }

            // The status text and its color come as one pair, so both are set together or left
            // unchanged.
            it.finalESimStatus?.getESimStatusForShow()?.let { pair ->
                binding.tvStatus.text = pair.first
                binding.tvStatus.setTextColor(pair.second)
            }

            // The "your plans" link is shown only when more than one order exists, for example two
            // orders. Its click runs the same path as a back press.
            if (it.orderModelList.size > 1) {
                binding.btnLinkYourPlans.isVisible = true
                binding.btnLinkYourPlans.setOnClickListener { onBackPressed() }
            }

            // Every status-dependent view is hidden first, so a later emission does not keep views
            // from an earlier status. For example, going from Active to Expired hides the
            // activation hint again.
            binding.pbwConfirm.setEnable(true)
            binding.ctlActiveDetails.isVisible = false
            binding.ctlNoActiveDetail.isVisible = false
            binding.tvActivateDesc.isVisible = false
            binding.tvValidityDesc.isVisible = false
            binding.tvValidityTime1.isVisible = false
            binding.tvValidityTime2.isVisible = false
            binding.tvActivateTime.isVisible = false
            binding.pbwConfirm.isVisible = false

            when (it.finalESimStatus) {
                ESimFinalStatus.Active -> {
                    binding.tvActivateDesc.isVisible = true
                    binding.tvActivateDesc.text = getString(R.string.esim_activate_hint3)
                    binding.ctlActiveDetails.isVisible = true

                    // The add-on load runs only for Active. The confirm button stays hidden here
                    // and is shown by the addOnPlans observer when the list is not empty.
                    viewModel.curOrder.value?.planModel?.apply {
                        viewModel.viewModelScope.launch {
                            viewModel.loadAddOnPlans(this@apply)
                        }
                    }

                    // The remaining time is split on "/": two parts fill both time views, one part
                    // fills only the first. More than two parts leave both hidden while the
                    // validity label is still shown.
                    it.curOrderModel?.subscriptionModel?.expiry?.let { expiry ->
                        TimeFormatUtil.formatRemainTime(expiry)?.let { str ->
                            str.split("/").let { arr ->
                                binding.tvValidityDesc.isVisible = true
                                binding.tvValidityDesc.text = getString(R.string.esim_time_validity)

                                when (arr.size) {
                                    2 -> {
                                        binding.tvValidityTime1.isVisible = true
                                        binding.tvValidityTime2.isVisible = true
                                        binding.tvValidityTime1.text = arr.first()
                                        binding.tvValidityTime2.text = arr.last()
                                    }

                                    1 -> {
                                        binding.tvValidityTime1.isVisible = true
                                        binding.tvValidityTime1.text = arr.first()
                                    }
                                }
                            }
                        }
                    }

                    showUsageDetails(it, ESimFinalStatus.Active)
                }

                // Cancelled uses the not-active panel and offers "buy again" but shows no usage.
                // Expired keeps the active panel and also shows usage, greyed out.
                ESimFinalStatus.Cancelled -> {
                    binding.ctlNoActiveDetail.isVisible = true

                    showExpiredState(it)
                }

                ESimFinalStatus.Expired -> {
                    binding.ctlActiveDetails.isVisible = true

                    showExpiredState(it)

                    showUsageDetails(it, ESimFinalStatus.Expired)
                }

                ESimFinalStatus.NotActive -> {
                    binding.ctlNoActiveDetail.isVisible = true

                    val provider = it.curOrderModel?.planModel?.provider
                    // Plans that need activation get the confirm button. The kind of install check
                    // then decides what the panel and the button do when tapped.
                    if (PlanModel.isNeedActivate(provider)) {
                        binding.pbwConfirm.isVisible = true
                        binding.pbwConfirm.setText(R.string.esim_active_confirm)

                        if (PlanModel.isNeedCheckInstallStatus(provider)) {
                            // Any install status other than NotInstalled or NotActivated sets no
                            // click listener in this branch.
                            if (it.eSimFullStatus == ESimFullStatus.NotInstalled) {

                                // One callback serves both views, so the button and the panel show
                                // the same install-required dialog. Only the panel's click is
                                // throttled.
                                val actionCallback: () -> Unit = {
                                    ESimAlertHelper.showDialog(
                                        this@ESimDetailFragment.context,
                                        getString(R.string.esim_install_required),
                                        THEME.ALERT,
                                        getString(R.string.esim_install_required_desc),
                                        getString(R.string.esim_install_required_confirm),
                                        {},
                                        "",
                                        null,
                                    )
                                }

                                binding.pbwConfirm.setOnClickListener { actionCallback() }
                                binding.ctlNoActiveDetail.setOnClickListener(ThrottledClickAction { actionCallback() })

                            } else if (it.eSimFullStatus == ESimFullStatus.NotActivated) {
                                binding.ctlNoActiveDetail.setOnClickListener(ThrottledClickAction {
                                    ESimNotActivatePromptLambda(this@ESimDetailFragment)()
                                })

                                // This version has no settings screen to send the user to:
                                // the button activates the plan after asking.
                                binding.pbwConfirm.setOnClickListener {
                                    ESimTracker.trackESimDetailConfirmClicked()
                                    ESimDetailClickListener(this@ESimDetailFragment, 0).onClick(it)
                                }
                            }

                        } else {
                            binding.ctlNoActiveDetail.setOnClickListener(ThrottledClickAction {
                                ESimAlertHelper.showDialog(
                                    this@ESimDetailFragment.context,
                                    getString(R.string.esim_broken_desc),
                                    THEME.ALERT,
                                    null,
                                    "",
                                    null,
                                    null,
                                )
                            })

                            // This version has no instruction screen to send the user to: the
                            // button activates the plan after asking.
                            binding.pbwConfirm.setOnClickListener {
                                ESimTracker.trackESimDetailConfirmClicked()
                                ESimDetailClickListener(this@ESimDetailFragment, 0).onClick(it)
                            }
                        }

                        // The activation hint and date appear only when the activation time
                        // converts to MM/dd/yyyy. Otherwise both stay hidden from the reset above.
                        TimeFormatUtil.convertDateFormat(it.curOrderModel?.subscriptionModel?.activationTime, "MM/dd/yyyy")?.let {
                            binding.tvActivateDesc.isVisible = true
                            binding.tvActivateTime.isVisible = true

                            binding.tvActivateDesc.text = getString(R.string.esim_activate_hint2)
                            binding.tvActivateTime.text = it
                        }

                    } else {
                        binding.ctlNoActiveDetail.setOnClickListener(ThrottledClickAction {
                            ESimAlertHelper.showDialog(
                                this@ESimDetailFragment.context,
                                getString(R.string.esim_broken_desc),
                                THEME.ALERT,
                                null,
                                "",
                                null,
                                null,
                            )
                        })

                        // Here the formatted date goes inside the hint text itself, not into the
                        // separate time view.
                        TimeFormatUtil.convertDateFormat(it.curOrderModel?.subscriptionModel?.activationTime, "MM/dd/yyyy")?.let {
                            binding.tvActivateDesc.isVisible = true
                            binding.tvActivateDesc.text = getFormattedString(R.string.esim_activate_hint4, it)
                        }
                    }
                }

                // Activating leaves every reset view hidden, so only the header and the status
                // text change.
                ESimFinalStatus.Activating -> {

                }

                null -> {}
            }

            // Tracking and the destination load run on every emission that reaches this point,
            // including refreshes.
            WalletPlanTracker.trackESimPlanView(it)

            viewModel.viewModelScope.launch {
                viewModel.loadDestinationInfo()
            }
        }

        // A refused activation shows the app's message.
        viewModel.uiState.observe(viewLifecycleOwner) { result ->
            result.handleResult(onFailure = ESimDetailResultHandler(this))
        }

        // Any failed eSIM result closes this page.
        viewModel.eSimResult.observe(viewLifecycleOwner) { result ->
            result.handleResult(onFailure = {
                findNavController().popBackStack()
            })
        }

        // An empty list leaves the confirm button as the groupedESim observer set it.
        viewModel.addOnPlans.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                binding.pbwConfirm.isVisible = true
                binding.pbwConfirm.setText(R.string.esim_add_more_confirm)
                binding.pbwConfirm.setOnClickListener { _ ->
                    ESimDetailClickListener(this@ESimDetailFragment, 1).onClick(binding.pbwConfirm)
                }
            }
        }
    }

    /**
     * Draws the usage bar and the used/total labels. If any of the four amount inputs is null, it
     * returns early and leaves the bar and the labels as they were.
     */
    private fun updateUsageProgress(
        status: ESimFinalStatus,
        usedAmount: Float?,
        usedAmountUnit: String?,
        amount: Float?,
        amountUnit: String?,
        formattedAmountAndUnit: String?,
    ) {
        if (usedAmount == null || usedAmountUnit == null || amount == null || amountUnit == null) {
            return
        }

        // The used amount is converted from its own unit into the plan amount's unit, so the bar
        // compares two values in the same unit.
        val percent = usedAmount.convertAmount(usedAmountUnit, amountUnit)
        // A status other than Active draws the bar in one flat grey color.
        if (status != ESimFinalStatus.Active) {
            val color = getColor(R.color.midnight_400)
            binding.progressAmount.highlightBarStartColor = color
            binding.progressAmount.highlightBarEndColor = color
        }

        // A zero value is passed to the bar as a tiny positive one
        if (percent == 0f) {
            binding.progressAmount.animateProgress(0.00001f, amount.toFloat())
        } else {
            binding.progressAmount.animateProgress(percent, amount.toFloat())
        }

        // The label is built from the converted value with pattern "0.0#" and the plan's unit. If
        // formatting returns null, the label keeps its old text.
        NumberFormatUtil.formatFloat(percent, "0.0#")?.let {
            binding.tvUsedAmount.text = "$it $amountUnit"
        }

        // The total label uses the plan's preformatted amount and unit string, not the raw amount.
        binding.tvTotalAmount.text = getFormattedString(R.string.esim_used_amount_detail, formattedAmountAndUnit)
    }

    /**
     * Shared by Cancelled and Expired. It sets up "buy again" with the plan's country and region,
     * shows the formatted expiry date and reveals the remove-eSIM link, whose listener is set in
     * the curOrder observer.
     */
    private fun showExpiredState(it: GroupedESimModel) {
        binding.pbwConfirm.isVisible = true
        binding.pbwConfirm.setText(R.string.esim_buy_again_confirm)
        // The listener captures this grouped model, so the codes are read at click time from the
        // emission that set it.
        binding.pbwConfirm.setOnClickListener { _ ->
            navigate(ESimDetailToPlanSelectAction().apply {
                arguments["countryCode"] = it.curOrderModel?.planModel?.countryCode
                arguments["regionCode"] = it.curOrderModel?.planModel?.regionCode
            })
        }

        it.curOrderModel?.subscriptionModel?.expiry?.let { expiry ->
            binding.tvValidityTime1.isVisible = true
            binding.tvValidityTime1.text = getFormattedString(R.string.esim_time_expired, TimeFormatUtil.convertDateFormat(expiry, "MM/dd/yyyy"))
        }

        binding.btnLinkRemoveEsim.isVisible = true
    }

    /**
     * Unlimited plans show a fixed label. Day plans draw progress only when a day-plan used amount
     * exists. Every other plan uses the subscription's used amount and the plan's amount.
     */
    private fun showUsageDetails(it: GroupedESimModel, status: ESimFinalStatus) {
        if (it.curOrderModel?.planModel?.isUnlimited == true) {
            binding.tvUsedAmount.text = getText(R.string.country_plan_unlimited)
            binding.tvTotalAmount.text = ""

        } else if (it.curOrderModel?.planModel?.isDayPlan == true) {
            // Both unit arguments are the day-plan amount unit, so the conversion runs between
            // equal units.
            it.curOrderModel?.subscriptionModel?.dayPlanUsedAmount?.let { usedAmount ->
                updateUsageProgress(
                    status,
                    usedAmount,
                    it.curOrderModel?.planModel?.dayPlanAmountUnit,
                    it.curOrderModel?.planModel?.dayPlanAmount,
                    it.curOrderModel?.planModel?.dayPlanAmountUnit,
                    it.curOrderModel?.planModel?.formattedAmountAndUnit,
                )

            } ?: run {
                // Without a day-plan used amount, the used label shows the plan's amount and unit,
                // and the total label is cleared.
                binding.tvUsedAmount.text = it.curOrderModel?.planModel?.formattedAmountAndUnit
                binding.tvTotalAmount.text = ""
            }

        } else {
            updateUsageProgress(
                status,
                it.curOrderModel?.subscriptionModel?.usedAmount,
                it.curOrderModel?.subscriptionModel?.usedAmountUnit,
                it.curOrderModel?.planModel?.amount,
                it.curOrderModel?.planModel?.amountUnit,
                it.curOrderModel?.planModel?.formattedAmountAndUnit,
            )
        }
    }
}
