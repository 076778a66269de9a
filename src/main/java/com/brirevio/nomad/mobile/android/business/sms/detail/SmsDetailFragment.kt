/*
 * Shows the detail screen for one SMS phone number taken from the navigation arguments. setupViews
 * starts the first load and ties pull-to-refresh and a fragment result to a reload; setupObservers
 * then draws each view-model stream as it emits. The grouped phone-number stream drives most of
 * the screen. It either sends expiring-soon numbers to a separate screen or resets and refills the
 * validity, usage and plan controls for the current SMS status. Add-on plan results decide whether
 * the top-up button appears, and the companion updateSmsUsage draws the usage bar from the same
 * model.
 */
package com.brirevio.nomad.mobile.android.business.sms.detail

import app.analytics.events.AppReviewParams
import app.analytics.events.EventNameRule
import app.analytics.events.WalletPlanTracker
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberModel
import com.brirevio.nomad.mobile.android.domain.model.SmsFinalStatus
import app.clicklisteners.BaseFragment
import app.clicklisteners.getColor
import app.clicklisteners.getFormattedString
import app.clicklisteners.getString as getResourceString
import com.brirevio.nomad.mobile.android.databinding.SmsDetailBinding
import app.nav.sms.SmsDetailArgs
import app.nav.sms.SmsDetailToTopUpAction
import app.nav.sms.SmsDetailViewModel
import app.nav.sms.SmsReleasedSoonDetailFragmentArgs
import app.util.TimeFormatUtil
import app.util.showInAppReview

class SmsDetailFragment : BaseFragment<SmsDetailBinding>() {

    val viewModel: SmsDetailViewModel by viewModels()
    /**
     * Supplies the phoneNumber used by every load, refresh and outgoing navigation on this screen.
     */
    private val args: SmsDetailArgs by navArgs()


    /**
     * Passing true attaches the inflated layout to parent at once, so the returned binding's root
     * is already inside it.
     */
    override fun inflateContent(parent: FrameLayout): SmsDetailBinding {
        return SmsDetailBinding.inflate(layoutInflater, parent, true)
    }

    override fun setupViews() {
        binding.run {
            // This first-load indicator stays up until groupedPhoneNumberLive emits, where
            // hideLoadingIndicator clears it.
            showLoadingIndicator(true)

            viewModel.loadGroupedPhoneNumbers(args.phoneNumber)

            // Refreshes use showLoading rather than the first-load indicator; the
            // refreshResultView observer hides it and ends the pull animation.
            refreshLayout.setOnRefreshListener {
                showLoading()
                viewModel.refreshCurSms(args.phoneNumber)
            }

            // Another screen can post a result under this key to make this one reload; the result
            // bundle is ignored.
            setFragmentResultListener("REFRESH_CUR_SMS_REQUEST_KEY") { _, _ ->
                showLoading()
                viewModel.refreshCurSms(args.phoneNumber)
            }
        }
    }

    override fun setupObservers() {
        viewModel.reviewEligibleView.observe(viewLifecycleOwner) { isEligible ->
            if (isEligible) {
                // The review event is logged before the prompt is requested, on every true
                // emission.
                EventNameRule.INSTANCE.a("App_Review_View", AppReviewParams)
                showInAppReview(requireActivity(), SmsDetailLoadAction(this))
            }
        }

        observeLoading(viewModel)

        viewModel.refreshResultView.observe(viewLifecycleOwner) {
            hideLoading()
            // The emitted refresh result is passed straight to finishRefresh, so the pull header
            // ends according to that outcome.
            binding.refreshLayout.finishRefresh(it)
        }

        viewModel.curOrderView.observe(viewLifecycleOwner) { phoneNumberOrderModel ->
            with(binding) {
                // Prefers the number's own location and falls back to the plan's country; if both
                // are missing the text is set to null.
                layoutHeader.tvLocation.text =
                    phoneNumberOrderModel?.incomingPhoneNumber?.location
                        ?: phoneNumberOrderModel?.planInfo?.country
                // The order-details page this link opened isn't in this version.
            }
        }

        viewModel.groupedPhoneNumberLive.observe(viewLifecycleOwner) { model ->
            hideLoadingIndicator()
            // Expiring-soon numbers are not drawn here; the released-soon screen gets the same
            // phone number, and navigateSafely also receives this fragment's destination id and
            // true.
            if (model.smsFinalStatus == SmsFinalStatus.ExpireSoon) {
                val fragmentParams = SmsReleasedSoonDetailFragmentArgs.Builder(args.phoneNumber).build()

                navigateSafely(
                    R.id.action_smsDetailFragment_to_smsReleasedSoonDetailFragment,
                    fragmentParams.toBundle(),
                    R.id.smsDetailFragment,
                    true
                )
            } else {
                binding.ctlContent.visibility = View.VISIBLE

                model.incomingPhoneNumber?.friendlyName?.let {
                    setHeaderText(it)
                }
                binding.layoutHeader.tvPlan.text =
                    model.incomingPhoneNumber?.formattedSmsQuotaAndUnit?.uppercase()

                // The link button is shown only when the number has more than one order; with one
                // or none it keeps its current visibility.
                model.phoneNumberOrders?.run {
                    if (this.size > 1) {
                        binding.btnLinkYourPlans.visibility = View.VISIBLE
                        binding.btnLinkYourPlans.setOnClickListener {
                            navigateSafely(
                                R.id.action_smsDetailFragment_to_dorleTixListFragment,
                                bundleOf("phoneNumber" to args.phoneNumber)
                            )
                        }
                    }
                }

                binding.pbwConfirm.setEnable(true)

                // Each emission hides the validity texts and the confirm button before the status
                // branch, so nothing from an earlier status stays on screen; the confirm button
                // comes back only through smsPlansView.
                binding.ctlActiveDetails.visibility = View.VISIBLE
                binding.tvValidityDesc.visibility = View.GONE
                binding.tvValidityTime1.visibility = View.GONE
                binding.tvValidityTime2.visibility = View.GONE
                binding.pbwConfirm.visibility = View.GONE

                model.smsFinalStatus?.let { smsFinalStatus ->
                    when (smsFinalStatus) {
                        SmsFinalStatus.Active, SmsFinalStatus.NoBalance -> {
                            // Add-on plans are requested only if curOrderView already holds a
                            // value when this model arrives; otherwise no request is made for this
                            // emission.
                            viewModel.curOrderView.value?.let { planModel ->
                                val country = planModel.planInfo?.country
                                val provider = planModel.planInfo?.provider
                                viewModel.getAddOnSmsPlans(country, provider)
                            }

                            model.aggregateSubscriptionInfo?.expiry?.let { expiry ->
                                val remainTime = TimeFormatUtil.getRemainTime(expiry)
                                remainTime?.let {
                                    binding.tvValidityDesc.visibility = View.VISIBLE
                                    binding.tvValidityDesc.text = getResourceString(R.string.esim_time_expires)
                                    val time1Day = remainTime.dayValue
                                    val time1DayUnit = remainTime.dayUnit
                                    val time2Hour = remainTime.hourValue
                                    val time2HourUnit = remainTime.hourUnit
                                    // Example: 0 days 5 hours fills only time1 with the hours; 2
                                    // days 5 hours puts the days in time1 and the hours in time2.
                                    // If getRemainTime returns null, all three texts stay hidden.
                                    if (time1Day == 0L) {
                                        binding.tvValidityTime1.visibility = View.VISIBLE
                                        binding.tvValidityTime1.text = "$time2Hour $time2HourUnit"
                                    } else {
                                        binding.tvValidityTime1.visibility = View.VISIBLE
                                        binding.tvValidityTime2.visibility = View.VISIBLE
                                        binding.tvValidityTime1.text =
                                            "$time1Day $time1DayUnit"
                                        binding.tvValidityTime2.text =
                                            "$time2Hour $time2HourUnit"
                                    }
                                }
                            }
                            updateSmsUsage(this@SmsDetailFragment, model, smsFinalStatus)

                        }
                        SmsFinalStatus.Expired -> {
                            // Expired shows only the expiry date, formatted as MM/dd/yyyy inside
                            // esim_time_expired; the description line stays hidden.
                            model.aggregateSubscriptionInfo?.expiry?.let { expiry ->
                                binding.tvValidityTime1.visibility = View.VISIBLE
                                binding.tvValidityTime1.text =
                                    getFormattedString(
                                        R.string.esim_time_expired,
                                        TimeFormatUtil.convertDateFormat(expiry, "MM/dd/yyyy")
                                    )
                            }
                            updateSmsUsage(this@SmsDetailFragment, model, smsFinalStatus)
                        }
                        // Expiring-soon models already navigated away above, so this branch and
                        // the else branch draw nothing.
                        SmsFinalStatus.ExpireSoon -> {

                        }
                        else -> {

                        }
                    }
                }

                // Tracking and the review check run for every model that is not expiring soon,
                // including statuses with no branch above.
                WalletPlanTracker.trackPhoneNumberPlanView(model)
                viewModel.checkReviewEligibleAndUpdate()
            }
        }

        viewModel.smsPlansView.observe(viewLifecycleOwner) { dorleTixModelBundle ->
            if(dorleTixModelBundle.isNotEmpty()){
                binding.pbwConfirm.visibility = View.VISIBLE
                binding.pbwConfirm.setOnClickListener {
                    // Country and provider are read when the button is clicked, so they come from
                    // the latest current order rather than the one present when plans arrived.
                    val country = viewModel.curOrderView.value?.planInfo?.country
                    val provider = viewModel.curOrderView.value?.planInfo?.provider

                    navigate(SmsDetailToTopUpAction().apply {
                        arguments["countryCode"] = country
                        arguments["provider"] = provider
                    })
                }
            }
        }
    }

    companion object {

        /**
         * Takes the fragment as a parameter because the companion has no instance of its own; it
         * only writes to that fragment's binding.
         */
        fun updateSmsUsage(
            fragment: SmsDetailFragment,
            phoneModel: GroupedPhoneNumberModel,
            subscriptionStatus: SmsFinalStatus
        ) {
            val incomingPhoneNumber = phoneModel.incomingPhoneNumber
            val totalSmsQuota = incomingPhoneNumber?.smsQuota?.toFloat()
            val balanceUnit = incomingPhoneNumber?.smsQuotaUnit
            val formattedTotal = incomingPhoneNumber?.formattedSmsQuotaAndUnit

            // subscription billing-related infos
            val aggregateSubscriptionInfo = phoneModel.aggregateSubscriptionInfo
            val totalBilledAmount = aggregateSubscriptionInfo?.smsUsedAmount
            val billedAmountUnit = aggregateSubscriptionInfo?.smsUsedAmountUnit
            val formattedUsed = aggregateSubscriptionInfo?.formattedSmsUsedAmountAndUnit
            // Nothing is drawn or updated unless the used amount, its unit, the quota and the
            // quota unit are all present; the two units are only checked here, not shown.
            if (totalBilledAmount != null && billedAmountUnit != null && totalSmsQuota != null && balanceUnit != null) {
                var percentRemaining = totalSmsQuota.toFloat()
                if (subscriptionStatus == SmsFinalStatus.Expired) {
                    val grayColor = getColor(R.color.midnight_400)
                    fragment.binding.progressAmount.highlightBarStartColor = grayColor
                    fragment.binding.progressAmount.highlightBarEndColor = grayColor
                    // The expired case grays both bar colours and replaces the quota with 360f as
                    // the second argument. Example: used 20 of quota 100 gives (20f, 100f) while
                    // active but (20f, 360f) when expired.
                    percentRemaining = 360f
                }
                // A used amount of zero is sent as 0.00001f instead of 0f, so with quota 100 the
                // call is (0.00001f, 100f).
                fragment.binding.progressAmount.animateProgress(
                    if (totalBilledAmount.toFloat() == 0f) 0.00001f else totalBilledAmount.toFloat(),
                    percentRemaining
                )
                fragment.binding.tvUsedAmount.text = formattedUsed
                // The formatted quota is placed into esim_used_amount_detail, and the formatted
                // used amount is shown by itself just above.
                fragment.binding.tvTotalAmount.text =
                    getFormattedString(R.string.esim_used_amount_detail, formattedTotal)
            }
        }
    }
}
