/*
 * Builds the add-code, empty-state and referral sections of PromosFragment. It combines a referral
 * result with the promo list held in promosViewModel. It first ends the refresh with true, then
 * works out two flags: whether any promos exist, and whether the referral code has uses left.
 * These flags decide which views are shown and which click handlers are attached. The handlers
 * capture strings and the referral model as they stood during this call.
 */
package com.brirevio.nomad.mobile.android.business.profile.promos

import android.view.View
import android.widget.TextView
import app.clicklisteners.Result
import app.clicklisteners.getFormattedString
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.PromoRspModel
import com.brirevio.nomad.mobile.android.domain.model.ReferralInfoRspModel
import com.brirevio.nomad.mobile.android.ui.LinkButton
import app.promos.PromosToAddReferralDirections
import app.referral.copy
import app.referral.share

class ReferralSectionUpdater(
    private val promoState: Result<*>,
    private val fragment: PromosFragment,
) : () -> Unit {

    override fun invoke() {
        with(fragment) {
            finishRefreshing(true)

            // Promos come from the view model's current state, not from promoState. Anything but a
            // success holding a PromoRspModel gives null.
            val promoList = (promosViewModel.promosState.value?.let { result ->
                (result as? Result.Success<*>)?.value
            } as? PromoRspModel)?.promoList

            // Here promoState carries the referral response. Any other value makes referralInfo
            // null.
            val referralInfo = (promoState as? Result.Success<*>)?.value as? ReferralInfoRspModel

            // A null list and an empty list both count as no promos.
            val isPromoListAvailable = promoList?.isNotEmpty() == true
            val isReferralCodeAvailable = referralInfo?.let {
                // With 3 uses of a limit of 5 the result is true, and with 5 of 5 it is false. A
                // missing count, limit or referralInfo gives false.
                val hasReferralCodeUseCountInfo = referralInfo.referralCodeUseCount != null
                        && referralInfo.referralCodeLimit != null

                hasReferralCodeUseCountInfo && referralInfo.referralCodeUseCount!! < referralInfo.referralCodeLimit!!
            } ?: false

            // The add-code section is shown on every call, whatever the flags are.
            binding.addCodeLayout.root.visibility = View.VISIBLE

            // Package-qualified so the shared string helper is used instead of Fragment.getString
            val promoTitle = when (referralInfo?.userReferredStatus) {
                false -> app.clicklisteners.getString(R.string.profile_promo_add_code)
                else -> app.clicklisteners.getString(R.string.order_add_promo_code)
            }

            val promoDesc = when (referralInfo?.userReferredStatus) {
                false -> app.clicklisteners.getString(R.string.add_promo_prompt)
                else -> app.clicklisteners.getString(R.string.profile_promo_have_code)
            }

            (binding.addCodeLayout.promptText as TextView).text = promoDesc

            (binding.addCodeLayout.addCodeButton as LinkButton).setOnClickListener {
                fragment.run {
                    // promoTitle is used only as this navigation argument, while promoDesc is also
                    // set on promptText.
                    navigate(PromosToAddReferralDirections(promoTitle, promoDesc), -1, false)
                }
            }

            // The empty-state views appear only when there are no promos. Their description
            // depends on whether the code can still be shared.
            if (!isPromoListAvailable) {
                with(binding) {
                    emptyStateIcon.visibility = View.VISIBLE
                    emptyStateTitle.visibility = View.VISIBLE
                    emptyStateDesc.visibility = View.VISIBLE

                    if (isReferralCodeAvailable) {
                        emptyStateDesc.text = app.clicklisteners.getString(R.string.profile_promo_share_desc)
                    } else {
                        emptyStateDesc.text = app.clicklisteners.getString(R.string.profile_promo_check_desc)
                    }
                }
            }

            if (isReferralCodeAvailable) {
                // With promos, a short summary links to the referral screen. Without promos, the
                // full invite section is shown instead.
                if (isPromoListAvailable) {
                    binding.referralSummaryLayout.summaryContainer.visibility = View.VISIBLE
                    (binding.referralSummaryLayout.summaryText as TextView).text = getFormattedString(
                        R.string.profile_referral_summary,
                        referralInfo?.referralModel?.referralPrice,
                        referralInfo?.awardInfoModel?.awardPrice
                    )

                    (binding.referralSummaryLayout.summaryButton as LinkButton).setOnClickListener {
                        navigateSafely(R.id.referralFragment)
                    }
                } else {
                    binding.referralInviteLayout.visibility = View.VISIBLE

                    // The copy handler is attached only when a referral code is present.
                    referralInfo?.referralCode?.let { referralCode ->
                        binding.referralCodeText.text = referralCode

                        binding.copyCodeButton.setOnClickListener {
                            fragment.run {
                                requireContext().copy(referralCode)
                                showSnackbar(getString(R.string.copy_clipboard))
                            }
                        }
                    }

                    // This text is built once, here, so sharing sends it even if the profile
                    // changes later. A missing name, link or code becomes an empty string, while a
                    // null price is passed on as it is.
                    val referralContent =
                        getFormattedString(
                            R.string.profile_referral_invite_friends_content,
                            promosViewModel.userRepository.getUserProfile()?.firstName ?: "",
                            referralInfo?.referralModel?.referralPrice,
                            referralInfo?.referralAppLink ?: "",
                            referralInfo?.referralCode ?: ""
                        )

                    binding.shareButton.setOnClickListener {
                        fragment.share(referralContent)
                    }

                    // The how-it-works handler is attached only when a link is present.
                    referralInfo?.howToLink?.let { referralLink ->
                        binding.howToButton.setOnClickListener {
                            fragment.openWebPage(referralLink, getString(R.string.profile_referral_how_it_works))
                        }
                    }
                }
            }
        }
    }

}
