/*
 * Shows the user's referral screen: a referral lookup is started through the view model, and each
 * non-null result posted to referralResult is drawn into the layout by handleReferralResult.
 * setupViews styles the info card and shows a loading indicator, which stays up until a result
 * arrives. The handler branches on whether the user has already been referred, fills the summary,
 * limit and code texts, and sets the copy, share and link listeners. When the add-code flow
 * reports back under a fragment result key, the loading state is shown again and the same lookup
 * runs again, so the whole screen is redrawn from the new data.
 */
package com.brirevio.nomad.mobile.android.business.profile.referral

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import app.analytics.events.ReferralCodeEvent
import app.analytics.events.ReferralTracker
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.ReferralInfoRspModel
import app.clicklisteners.BaseFragment
import app.clicklisteners.Result
import app.clicklisteners.getFormattedString
import app.clicklisteners.handleResult
import com.brirevio.nomad.mobile.android.databinding.ReferralBinding
import app.referral.copy
import app.ui.drawable.GradientBuilder
import app.referral.ReferralInviteClickListener
import app.referral.share
import app.referral.ReferralViewModel

class ReferralFragment : BaseFragment<ReferralBinding>() {

    val viewModel: ReferralViewModel by viewModels()

    /**
     * Passing root with attachToRoot false gives the inflated view the FrameLayout's layout params
     * but returns the inflated view itself, which is what ReferralBinding.bind needs; the view is
     * then added to the container by hand.
     */
    override fun inflateContent(root: FrameLayout): ViewBinding {
        val resultTarget = R.layout.referral
        return ReferralBinding.bind(
            layoutInflater.inflate(resultTarget, root, false).also {
                root.addView(it)
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fetching in onCreate rather than in setupViews runs the lookup once per fragment
        // instance, not again each time the view is recreated.
        viewModel.getReferral()
    }

    override fun setupViews() {
        setHeaderTextRes(R.string.profile_referral_title)
        GradientBuilder().apply {
            shape = GradientDrawable.RECTANGLE
            width = -1
            height = -1
            setSolidColor(R.color.midnight_600, 0.0)
            setCornerRadiiDimen(R.dimen.XXXL, R.dimen.XXXL)
        }.applyTo(binding.ctlReferralInfo)
        // This indicator is cleared only in handleReferralResult, so it stays visible until the
        // first result is observed.
        showLoadingIndicator(true)
    }

    override fun setupObservers() {
        viewModel.referralResult.observe(viewLifecycleOwner) { value ->
            value?.let { result ->
                handleReferralResult(result)
            }
        }

        // The promo details screen posts this key when it returns from an added referral code;
        // the referral data is then fetched again so the screen shows the new state.
        setFragmentResultListener("ACTION_FOR_THIS_PROMO_REQUEST_KEY") { _, _ ->
            viewModel.promoRequestResult.value = null
            // Loading is shown again here because handleReferralResult hides it once the new
            // result arrives.
            showLoading()
            viewModel.getReferral()
        }
    }

    private fun handleReferralResult(result: Result<*>) {
        // Both indicators are cleared before branching, so they are cleared on success and on
        // failure alike.
        hideLoading()
        hideLoadingIndicator()
        result.handleResult({
            // data is null if the success value is not a ReferralInfoRspModel; every later use is
            // null-guarded, and formatted strings then receive null arguments.
            val data = (result as? Result.Success<*>)?.value as? ReferralInfoRspModel
            // Only an explicit false shows the add-code entry; a null status or null data goes to
            // the else branch.
            if (data?.userReferredStatus == false) {
                binding.layoutAddPromoEntry.root.visibility = View.VISIBLE
                binding.layoutAddPromoEntry.tvHint.text =
                    app.clicklisteners.getString(R.string.profile_referral_hint)
                binding.layoutAddPromoEntry.btnAddPromo.setOnClickListener {
                    // The counts are read when the button is clicked, from the data captured by
                    // this listener, not from a newer fetch.
                    val referralCodeUseCount = data.referralCodeUseCount?.toInt() ?: 0
                    val referralCodeLimit = data.referralCodeLimit?.toInt() ?: 0
                    // Missing counts default to 0, so when either is absent 0 >= 0 holds and the
                    // code page never opens; it also stays closed once the limit is reached, e.g. 5
                    // uses of a limit of 5.
                    if (referralCodeUseCount >= referralCodeLimit) return@setOnClickListener
                    // The friend's-code page in referral mode (a non-null referralInfo); its result
                    // comes back under ACTION_FOR_THIS_PROMO_REQUEST_KEY from the promo details.
                    navigateSafely(
                        R.id.addReferralOrPromoCodeFragment,
                        bundleOf(
                            "title" to getString(R.string.profile_referral_add_title),
                            "desc" to getString(R.string.profile_referral_add_hint),
                            "referralInfo" to data.referralModel?.referralPrice.orEmpty()
                        )
                    )
                }
            } else {
                binding.ivReferralBg.visibility = View.VISIBLE
            }
            val referralRate = getFormattedString(
                R.string.profile_referral_summary,
                data?.referralModel?.referralPrice,
                data?.awardInfoModel?.awardPrice
            )
            binding.tvReferralSummary.text = referralRate
            binding.tvReferralDetail.text = getFormattedString(
                R.string.profile_referral_detail,
                data?.referralModel?.referralPrice,
                data?.awardInfoModel?.awardPoints
            )
            // The limit views are switched only when both counts are present; if either is missing
            // they keep their layout defaults. For example, 3 uses of a limit of 5 shows the code
            // group and hides both limit texts, while 5 of 5 hides the code group and shows the
            // limit title.
            data?.let {
                it.referralCodeUseCount?.let { useCount ->
                    it.referralCodeLimit?.let { limit ->
                        if (useCount >= limit) {
                            binding.groupReferralCode.visibility = View.GONE
                            binding.tvLimitTitle.visibility = View.VISIBLE
                            // The limit content is filled and shown only when awardCreditsPoints
                            // is present; otherwise tvLimitContent keeps its previous visibility.
                            it.awardInfoModel?.awardCreditsPoints?.let { point ->
                                binding.tvLimitContent.visibility = View.VISIBLE
                                binding.tvLimitContent.text = getFormattedString(
                                    R.string.profile_referral_limit_hint_content,
                                    limit,
                                    point.toInt()
                                )
                            }
                        } else {
                            binding.groupReferralCode.visibility = View.VISIBLE
                            binding.tvLimitTitle.visibility = View.GONE
                            binding.tvLimitContent.visibility = View.GONE
                        }
                    }
                }
            }
            data?.referralCode?.let {
                ReferralTracker.a("Referral_Page_View", ReferralCodeEvent(it))
                binding.tvReferralCode.text = it
                // The copy listener copies the code captured in this block, so a refetch replaces
                // it with the newest code.
                binding.flCopyReceiver.setOnClickListener { _ ->
                    requireContext().copy(it)
                }
            }
            // firstName falls back to an empty string when no profile is stored.
            val name = viewModel.userProfileStore.getUserProfile()?.firstName.orEmpty()
            // The invite text is built once per result, with empty strings for a missing link or
            // code, and is shared unchanged on each click.
            val referralContent = getFormattedString(
                R.string.profile_referral_invite_friends_content,
                name,
                data?.referralModel?.referralPrice,
                data?.referralAppLink.orEmpty(),
                data?.referralCode.orEmpty()
            )
            // Each result sets this listener again, replacing the earlier one, so the share action
            // always uses the latest text and code.
            binding.confirmBtn.setOnClickListener {
                share(referralContent)
                data?.referralCode?.let { code -> ReferralTracker.trackReferralPageStart(code, "Invite Friends") }
            }
            data?.howToLink?.let {
                binding.tvLink.visibility = View.VISIBLE
                // The listener receives the fragment, the link and the full data model.
                binding.tvLink.setOnClickListener(ReferralInviteClickListener(this, it, data))
            }
        }, { showError(it) })
    }
}
