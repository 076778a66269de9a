/*
 * Shows a points balance screen: the balance and its unit, points about to expire, an optional
 * guide link, a list of point records and a referral offer. The three view model fetches start in
 * onCreate and run again on each pull to refresh. Their results arrive on three LiveData streams
 * that setupObservers binds to the views. The streams are scoped to viewLifecycleOwner, so results
 * reach only the current view. setupViews styles the cards and wires the refresh, the record list
 * and the app bar restore.
 */
package com.brirevio.nomad.mobile.android.business.profile.credits

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.brirevio.nomad.mobile.android.databinding.FragmentCreditsBinding
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.CreditsModel
import com.brirevio.nomad.mobile.android.domain.model.ReferralInfoRspModel
import app.clicklisteners.BaseFragment
import app.clicklisteners.Result
import app.clicklisteners.getFormattedString
import app.clicklisteners.getString
import app.clicklisteners.handleResult
import app.clicklisteners.launchWhenStarted
import app.credits.CreditsRestorePositionJob
import app.credits.fetchCredits
import app.credits.fetchCreditsRecords
import app.credits.fetchReferralInfo
import app.credits.CreditsRecordAdapter
import app.credits.CreditsViewModel
import app.ui.drawable.GradientBuilder
import app.ui.drawable.setRoundedBackground
import app.util.TimeFormatUtil

class CreditsFragment: BaseFragment<FragmentCreditsBinding>() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Scoped to this fragment, so loaded data outlives view recreation.
     */
    val creditsViewModel: CreditsViewModel by viewModels()

    /**
     * Set when the list is built in setupViews and released in onDestroyView, so the fragment does
     * not keep it once the view is gone.
     */
    var recordAdapter: CreditsRecordAdapter? = null

    override fun inflateContent(content: FrameLayout): ViewBinding {
        // Passing true attaches the inflated layout straight into content.
        return FragmentCreditsBinding.inflate(layoutInflater, content, true)
    }

    /**
     * Fetching here rather than on view creation means a view rebuilt from the back stack reuses
     * the view model's data instead of reloading it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        creditsViewModel.fetchCredits()
        creditsViewModel.fetchCreditsRecords()
        creditsViewModel.fetchReferralInfo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recordAdapter = null
    }

    override fun setupObservers() {
        // Missing values fall back to defaults, so a null model shows "0" with an empty unit.
        creditsViewModel.pendingEvents.observe(viewLifecycleOwner) {
            it.handleResult({
                val credits = (it as? Result.Success)?.value as? CreditsModel
                binding.tvPoints.text = (credits?.points ?: 0).toString()
                binding.tvPointsUnit.text = credits?.pointsUnit ?: ""
                credits?.curCurrencyPrice?.let { price ->
                    binding.tvPrice.text = price
                }

                // The expiry line is written only when the sum is above zero, and a date that
                // fails to convert becomes an empty string.
                credits?.expirySoonPointsSum?.let { points ->
                    if (points.toInt() > 0) {
                        val dateStr = TimeFormatUtil.convertDateFormat(credits.expiryTime, "MMM d, yyyy")
                        binding.tvExpired.text = getFormattedString(R.string.profile_points_expire, points.toInt(), dateStr ?: "")
                    }
                }

                // The link row appears only when a guide link exists, and it opens that page under
                // the points header title.
                credits?.guideLink?.let { link ->
                    binding.ctlPointsLink.visibility = View.VISIBLE
                    binding.ctlPointsLink.setOnClickListener { openWebPage(link, getString(R.string.profile_nomad_points)) }
                }

            }, ::showError)
        }

        creditsViewModel.successEvents.observe(viewLifecycleOwner) {
            // close the pending refresh layout action, reporting whether it succeeded
            if (binding.refreshLayout.isRefreshing) {
                binding.refreshLayout.finishRefresh(it is Result.Success)
            }
            // The loader shown in setupViews is cleared on success and on failure alike.
            hideLoadingIndicator()
            it.handleResult(CreditsListUpdater(it, this), CreditsItemClickHandler(this))
        }

        creditsViewModel.failureEvents.observe(viewLifecycleOwner) {
            ((it as? Result.Success)?.value as? ReferralInfoRspModel)?.let { referral ->
                val awardPrice = referral.awardInfoModel?.awardPrice
                binding.btnLinkInviteFriends.visibility = View.VISIBLE
                // A null award price is passed to the format string unchanged.
                binding.btnLinkInviteFriends.setLinkBtnText(getFormattedString(R.string.profile_points_invite_desc, awardPrice))

                val referralPrice = referral.referralModel?.referralPrice
                val referralPoints = referral.awardInfoModel?.awardPoints
                binding.tvReferTitle.visibility = View.VISIBLE
                binding.tvReferDesc.visibility = View.VISIBLE
                binding.tvReferDesc.text = getFormattedString(R.string.profile_points_refer_desc, referralPrice, referralPoints)
            }
        }
    }

    override fun setupViews() {
        binding.ctlPointsLink.setRoundedBackground(R.color.midnight_400, R.dimen.L)
        binding.ctlPointsCard.setRoundedBackground(R.color.midnight_300, R.dimen.L)
        GradientBuilder().apply {
            setSolidColor(R.color.midnight_400, 0.0)
            setCornerRadiusRes(R.dimen.XXL)
        }.applyTo(binding.tvMyPointsTitle)

        setHeaderTextRes(R.string.profile_nomad_points)
        showLoadingIndicator(false)

        // Tapping the invite button opens the referral screen.
        binding.btnLinkInviteFriends.setOnClickListener { navigateSafely(R.id.referralFragment) }

        // Pulling down fetches the points, records and referral offer again.
        binding.refreshLayout.setOnRefreshListener {
            creditsViewModel.fetchCredits()
            creditsViewModel.fetchCreditsRecords()
            creditsViewModel.fetchReferralInfo()
        }

        binding.rvPointsRecord.apply {
            // Inside apply, the qualifier takes the fragment's context rather than the
            // RecyclerView's.
            layoutManager = LinearLayoutManager(this@CreditsFragment.context)
            recordAdapter = CreditsRecordAdapter()
            adapter = recordAdapter
        }

        // The app bar goes back to the offset it had before the view was recreated.
        launchWhenStarted {
            // This runs once the fragment reaches the started state.
            CreditsRestorePositionJob(this@CreditsFragment).execute()
        }
    }

}
