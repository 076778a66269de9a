/*
 * Lets the user enter a referral or promo code, enables confirm once the field holds at least six
 * characters, and sends the code to PromoViewModel via claimPromo. Each result from the view
 * model's eventSource goes to handleResult, with PromoNavigationAction for the success path and
 * ErrorMessageHandler for failures. Both helpers read this fragment's args and binding, so the
 * fragment must outlive them. When args.referralInfo is present, the screen also shows formatted
 * referral text and reports view and claim events to ReferralTracker.
 */
package com.brirevio.nomad.mobile.android.business.profile.referral.add_referral

import android.text.Editable
import android.text.TextWatcher
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.analytics.events.ReferralClaimEvent
import app.analytics.events.ReferralEvent
import app.analytics.events.ReferralTracker
import app.clicklisteners.BaseFragment
import app.clicklisteners.getFormattedString
import app.clicklisteners.Result.Success
import app.clicklisteners.handleResult
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.AddReferralOrPromoBinding
import referral.AddReferralOrPromoCodeFragmentArgs
import referral.PromoViewModel
import referral.claimPromo

class AddReferralOrPromoCodeFragment :
    BaseFragment<AddReferralOrPromoBinding>() {

    private val viewModel: PromoViewModel by viewModels()
    val args: AddReferralOrPromoCodeFragmentArgs by navArgs()

    companion object {
        const val DEFAULT_ZERO = 0
    }

    override fun inflateContent(layout: FrameLayout): AddReferralOrPromoBinding =
        AddReferralOrPromoBinding.inflate(layoutInflater, layout, true)

    override fun setupObservers() {
        observeLoading(viewModel)
        // The referral-claim event is built before handleResult runs, so it records the code still
        // in edtCode and whether this result is a Success.
        viewModel.eventSource.observe(viewLifecycleOwner) { result ->
            when {
                args.referralInfo != null ->
                    ReferralTracker.a(
                        "Add_Referral_Complete",
                        ReferralClaimEvent(
                            binding.edtCode.text.toString(),
                            result is Success<*>
                        )
                    )

                else -> {}
            }
            // Navigation runs only on a Success result, and error display runs only on a failure.
            result.handleResult(PromoNavigationAction(result, this), ErrorMessageHandler(this))
        }
    }

    override fun setupViews() {
        setHeaderText(args.title)
        binding.tvHint.text = args.desc
        // A null referralInfo means promo mode: the referral content is hidden and no view event
        // is sent.
        when (args.referralInfo) {
            null -> {
                binding.tvContent.isVisible = false
            }
            else -> {
                binding.tvContent.text =
                    getFormattedString(
                        R.string.profile_referral_add_content,
                        args.referralInfo
                    )
                ReferralTracker.a("Add_Referral_View", ReferralEvent)
            }
        }
        binding.edtCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(edit: Editable?) {
                // A null edit counts as empty, so the button stays disabled. For example, "abcde"
                // has length 5 and stays disabled, while "abcdef" has length 6 and enables it.
                binding.confirmBtn.setEnable(edit?.toString().orEmpty().length >= 6)
            }

            override fun beforeTextChanged(c: CharSequence?, s: Int, c1: Int, c2: Int) {}
            override fun onTextChanged(c: CharSequence?, s: Int, c1: Int, c2: Int) {}
        })
        // The code is read again at click time, so whatever the field holds then is claimed.
        // DEFAULT_ZERO is always passed as the first argument.
        binding.confirmBtn.setOnClickListener { viewModel.claimPromo(DEFAULT_ZERO, binding.edtCode.text.toString()) }
        // activity is null once the fragment is detached, and then a tap does nothing.
        binding.root.setOnClickListener { activity?.onBackPressed() }
    }
}
