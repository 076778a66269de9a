/*
 * Shows how soon an SMS phone number will be released, given the phone number passed in the
 * navigation arguments. setupViews styles the boxes, starts the load and listens for refresh
 * requests, and setupObservers reacts to what the view model publishes. Grouped number data
 * decides the path: a number not in ExpireSoon status is forwarded to the regular SMS detail
 * screen, while an expiring one fills in the description, remaining time, note and plan links,
 * then asks for add-on plans. A non-empty add-on plan list reveals the top-up button, and review
 * eligibility can open an in-app review.
 */
package com.brirevio.nomad.mobile.android.business.sms.detail

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.analytics.events.AppReviewParams
import app.analytics.events.EventNameRule
import app.analytics.events.WalletPlanTracker
import app.clicklisteners.BaseFragment
import app.clicklisteners.getFormattedString
import app.nav.sms.SmsDetailViewModel
import app.nav.sms.SmsReleasedSoonDetailFragmentArgs
import app.nav.sms.SmsReleasedSoonDetailToTopUpAction
import app.ui.drawable.setRoundedBackground
import app.util.TimeFormatUtil
import app.util.showInAppReview
import com.brirevio.nomad.mobile.android.databinding.SmsReleasedSoonDetailBinding
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberModel
import com.brirevio.nomad.mobile.android.domain.model.SmsFinalStatus

class SmsReleasedSoonDetailFragment : BaseFragment<SmsReleasedSoonDetailBinding>() {

    override fun inflateContent(container: FrameLayout): SmsReleasedSoonDetailBinding {
        return SmsReleasedSoonDetailBinding.inflate(layoutInflater, container, true)
    }

    /**
     * The phone number from these arguments drives the initial load, the refresh, and the
     * arguments forwarded to other screens.
     */
    private val args: SmsReleasedSoonDetailFragmentArgs by navArgs()
    val viewModel: SmsDetailViewModel by viewModels()

    override fun setupObservers() {
        // Closes the loading state opened by the fragment result listener in setupViews.
        viewModel.refreshResultView.observe(viewLifecycleOwner) {
            hideLoading()
        }

        // The click listener is replaced on each new order, so a click uses the latest order. A
        // click does nothing when the order has no plan detail link.
        viewModel.curOrderView.observe(viewLifecycleOwner) { order ->
            // The plan-details link opens the order's plan page, when it has one.
            binding.btnLinkPlanDetails.setOnClickListener {
                order?.planInfo?.planDetailLink?.let { openWebPage(it, getString(R.string.country_plan_plan_details)) }
            }
        }

        viewModel.groupedPhoneNumberView.observe(
            viewLifecycleOwner
        ) { groupedItem: GroupedPhoneNumberModel ->
            hideLoadingIndicator()
            // Any status other than ExpireSoon redirects. The redirect passes this destination's
            // id with inclusive = true.
            if (groupedItem.smsFinalStatus != SmsFinalStatus.ExpireSoon) {
                // Not about to expire: go to the regular SMS detail screen instead
                val phoneNumber = requireNotNull(args.phoneNumber) {
                    "Argument \"phoneNumber\" is marked as non-null but was passed a null value."
                }
                Bundle().apply {
                    putString("phoneNumber", phoneNumber)
                }.let {
                    navigateSafely(
                        R.id.action_smsReleasedSoonDetailFragment_to_smsDetailFragment,
                        it,
                        R.id.smsReleasedSoonDetailFragment,
                        inclusive = true
                    )
                }
                // Returning here leaves the content hidden and skips the plan fetch, tracking and
                // review check below.
                return@observe
            }

            // The content appears only for numbers in ExpireSoon status.
            binding.ctlContent.isVisible = true

            val releaseDesc = getFormattedString(
                R.string.phone_number_released_desc, groupedItem.incomingPhoneNumber?.friendlyName
            )
            binding.tvReleaseDesc.text = releaseDesc

            // time is null when there is no subscription info or release time, and the time views
            // then keep their layout text.
            val time = groupedItem.aggregateSubscriptionInfo?.releaseTime?.let {
                TimeFormatUtil.getRemainTime(it)
            }
            time?.let {
                val day = it.dayValue
                val hour = it.hourValue
                // With 0 days and 5 hours, the day box shows "5" with the hour unit and the hour
                // box stays hidden. With 2 days and 3 hours, the day box shows "2" and the hour
                // box shows "3".
                if (day == 0L) {
                    binding.tvDaysValue.text = "$hour"
                    binding.tvDaysUnit.text = it.hourUnit
                } else {
                    binding.tvDaysValue.text = "$day"
                    binding.tvDaysUnit.text = it.dayUnit

                    binding.ctlHour.isVisible = true
                    binding.tvHoursValue.text = "$hour"
                    binding.tvHoursUnit.text = it.hourUnit
                }
            }

            // Show the dial note prefix in bold within the note
            val esimId = app.clicklisteners.getString(R.string.esim_dial_note_prefix)
            val note = getFormattedString(R.string.phone_number_released_note, esimId)
            // Only the first occurrence of the prefix in the formatted note is made bold.
            val start = note.indexOf(esimId)
            val end = start + esimId.length
            val ss = SpannableStringBuilder(note).apply {
                setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            binding.tvPleaseNote.text = ss

            val orders = groupedItem.phoneNumberOrders
            if (orders != null) {
                // More than one order shows the plans list link. One or zero orders shows the plan
                // details link, whose click handler is set in the curOrderView observer. A null
                // list shows neither link.
                if (orders.size > 1) {
                    binding.btnLinkYourPlans.isVisible = true
                    // Your plans: the number's plan list
                    binding.btnLinkYourPlans.setOnClickListener {
                        navigateSafely(R.id.dorleTixListFragment, bundleOf("phoneNumber" to args.phoneNumber))
                    }
                } else {
                    binding.btnLinkPlanDetails.isVisible = true
                }
            }

            // The button is enabled but stays hidden until smsPlansView delivers a non-empty list.
            binding.pbwConfirm.setEnable(true)
            binding.pbwConfirm.isVisible = false

            (viewModel.curOrderView.value)?.let {
                // Nothing is fetched when curOrderView has no value yet at this moment, so the
                // top-up button stays hidden.
                viewModel.getAddOnSmsPlans(it.planInfo?.country, it.planInfo?.provider)
            }

            WalletPlanTracker.trackPhoneNumberPlanView(groupedItem)
            // The answer arrives through reviewEligibleView.
            viewModel.checkReviewEligibleAndUpdate()
        }

        viewModel.smsPlansView.observe(viewLifecycleOwner) {
            // An empty plan list leaves the top-up button hidden.
            if (it.isNotEmpty()) {
                binding.pbwConfirm.isVisible = true
                // Top up: the plans of the number's country and provider
                binding.pbwConfirm.setOnClickListener {
                    // The order is read at click time rather than when the plans arrived, so the
                    // country and provider may be null.
                    val order = viewModel.curOrderView.value
                    navigate(SmsReleasedSoonDetailToTopUpAction().apply {
                        arguments["countryCode"] = order?.planInfo?.country
                        arguments["provider"] = order?.planInfo?.provider
                    })
                }
            }
        }

        viewModel.reviewEligibleView.observe(viewLifecycleOwner) {
            // Only a true value logs the review view event and opens the in-app review.
            if (it) {
                EventNameRule.INSTANCE.a("App_Review_View", AppReviewParams)
                showInAppReview(requireActivity(), SmsReleasedSoonDetailLoadAction(this))
            }
        }

        observeLoading(viewModel)
    }

    override fun setupViews() {
        binding.ctlDay.setRoundedBackground(R.color.midnight_400, R.dimen.L)
        binding.ctlHour.setRoundedBackground(R.color.midnight_400, R.dimen.L)
        binding.tvPleaseNote.setRoundedBackground(R.color.midnight_300, R.dimen.L)

        // The loading indicator is hidden in the groupedPhoneNumberView observer once data
        // arrives.
        showLoadingIndicator(true)
        viewModel.loadGroupedPhoneNumbers(args.phoneNumber)

        // A result under this key reloads the current number. Its showLoading is paired with the
        // hideLoading in the refreshResultView observer.
        setFragmentResultListener("REFRESH_CUR_SMS_REQUEST_KEY") { _, _ ->
            showLoading()
            viewModel.refreshCurSms(args.phoneNumber)
        }
    }
}
