package com.brirevio.nomad.mobile.android.business.profile.credits

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.ui.binding.FragmentCreditsBinding
import com.braintreepayments.api.g1_2
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.CreditsModel
import com.brirevio.nomad.mobile.android.domain.model.ReferralInfoRspModel
import app.clicklisteners.BaseFragment
import app.clicklisteners.Result
import common.getFormattedString
import common.handleResult
import common.observeRestorePosition
import app.credits.CreditsRecordAdapter
import app.credits.CreditsViewModel
import app.callbacks.CallbackDispatcher
import app.ui.drawable.GradientBuilder
import extensions.setBackgroundRadius
import app.esim.ui.ScreenClickListener
import app.util.TimeFormatUtil

class CreditsFragment: BaseFragment<FragmentCreditsBinding>() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    private val creditsViewModel: CreditsViewModel by viewModels()

    private var recordAdapter: CreditsRecordAdapter? = null

    override fun inflateContent(content: FrameLayout): ViewBinding {
        return FragmentCreditsBinding.inflate(layoutInflater, content, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fetching in onCreate runs these requests once per fragment instance, not again when the
        // view is recreated; the observers below replay the latest results to the new view.
        creditsViewModel.fetchCredits()
        creditsViewModel.fetchCreditsRecords()
        creditsViewModel.fetchReferralInfo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A fresh adapter is built in setupViews for each view, so the old one is dropped with its
        // view.
        recordAdapter = null
    }

    override fun setupObservers() {
        creditsViewModel.pendingEventsLive.observe(viewLifecycleOwner) {
            it.handleResult({
                val credits = (it as? Result.Success)?.value as? CreditsModel
                // With no CreditsModel, the points show "0" and the unit is blank.
                contentBinding.tvPoints.text = (credits?.points ?: 0).toString()
                contentBinding.tvPointsUnit.text = credits?.pointsUnit ?: ""
                // A null price leaves the existing text in place.
                credits?.curCurrencyPrice?.let { price ->
                    contentBinding.tvPrice.text = price
                }

                // The expiry notice is set only when the expiring sum is above zero. A null
                // formatted date becomes an empty string.
                credits?.expirySoonPointsSum?.let { points ->
                    if (points.toInt() > 0) {
                        val dateStr = TimeFormatUtil.convertDateFormat(credits.expiryTime, "MMM d, yyyy")
                        contentBinding.tvExpired.text = getFormattedString(R.string.profile_points_expire, points.toInt(), dateStr ?: "")
                    }
                }

                // The points link is only made visible when a guide link is present.
                credits?.guideLink?.let { link ->
                    contentBinding.ctlPointsLink.visibility = View.VISIBLE
                    contentBinding.ctlPointsLink.setOnClickListener(ScreenClickListener(7, this, link))
                }

            }, ::showError)
        }

        // The refresh and the loading indicator are closed on both success and error, before the
        // records result is handled.
        creditsViewModel.successEventsLive.observe(viewLifecycleOwner) {
            // close the pending refresh layout action, reporting whether it succeeded
            if (contentBinding.refreshLayout.w()) {
                contentBinding.refreshLayout.r(it is Result.Success)
            }
            hideLoadingIndicator()
            it.handleResult(CreditsRecordsSuccessHandler(it, this), CreditsRecordsErrorHandler(this))
        }

        // Only a Success carrying a ReferralInfoRspModel shows the invite button and refer texts;
        // any other result leaves them as they are.
        creditsViewModel.failureEventsLive.observe(viewLifecycleOwner) {
            ((it as? Result.Success)?.value as? ReferralInfoRspModel)?.let { referral ->
                val awardPrice = referral.awardInfoModel?.awardPrice
                contentBinding.btnLinkInviteFriends.visibility = View.VISIBLE
                contentBinding.btnLinkInviteFriends.setLinkBtnText(getFormattedString(R.string.profile_points_invite_desc, awardPrice))

                val referralPrice = referral.referralModel?.referralPrice
                val referralPoints = referral.awardInfoModel?.awardPoints
                contentBinding.tvReferTitle.visibility = View.VISIBLE
                contentBinding.tvReferDesc.visibility = View.VISIBLE
                contentBinding.tvReferDesc.text = getFormattedString(R.string.profile_points_refer_desc, referralPrice, referralPoints)
            }
        }
    }

    override fun setupViews() {
        contentBinding.ctlPointsLink.setBackgroundRadius(R.color.midnight_400, R.dimen.L)
        contentBinding.ctlPointsCard.setBackgroundRadius(R.color.midnight_300, R.dimen.L)
        GradientBuilder()
            .setSolid(R.color.midnight_400, 0.0)
            .setRadiusById(R.dimen.XXL, R.dimen.XXL)
            .buildToView(contentBinding.tvMyPointsTitle)

        setHeaderTextRes(R.string.profile_nomad_points)
        showLoadingIndicator(false)

        contentBinding.btnLinkInviteFriends.setOnClickListener(g1_2(this, 19))

        // listener field of the refresh layout, set directly
        contentBinding.refreshLayout.t0 = CallbackDispatcher(this, 8)

        contentBinding.rvPointsRecord.apply {
            layoutManager = LinearLayoutManager(this@CreditsFragment.context)
            recordAdapter = CreditsRecordAdapter()
            adapter = recordAdapter
        }

        // Position restoring falls back to DEFAULT_POSITION, the first item.
        observeRestorePosition {
            creditsViewModel.getRestorePositionJob(DEFAULT_POSITION)
        }
    }

}
