/*
 * Lets the user type a promo code during checkout and claim it through the checkout view model
 * shared across the navigation graph. Typing enables the confirm button once the code is long
 * enough, and pressing it asks the view model to claim the code. The claim result comes back
 * through the observed claimResult. A returned PromoModel moves the user to the next screen. API
 * errors with a known message are shown inline, and every other error goes to the generic error
 * display.
 */
package com.brirevio.nomad.mobile.android.business.checkout.add_promo_code

import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout

import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.viewbinding.ViewBinding

import app.clicklisteners.BaseFragment
import app.clicklisteners.Result
import app.clicklisteners.handleResult
import com.brirevio.nomad.mobile.android.databinding.FragmentAddPromoCodeForCheckoutBinding
import app.checkout.viewmodel.CheckoutViewModel
import app.error.ActionResult
import app.error.ErrorMessageMapper
import app.nav.ActionAddPromoCodeToObroRix
import app.nav.AddPromoCodeForCheckoutFragmentArgs

import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.PromoModel

class AddPromoCodeForCheckoutFragment : BaseFragment<FragmentAddPromoCodeForCheckoutBinding>() {

    // Shared with the other screens of the checkout navigation graph
    private val viewModel: CheckoutViewModel by navGraphViewModels(R.id.checkout_graph)
    private val args: AddPromoCodeForCheckoutFragmentArgs by navArgs()

    override fun inflateContent(container: FrameLayout): ViewBinding {
        // Inflated without attaching so the view is added to the container exactly once, and the
        // binding is built from that same view.
        val view =
            layoutInflater.inflate(R.layout.fragment_add_promo_code_for_checkout, container, false)
        container.addView(view)
        return FragmentAddPromoCodeForCheckoutBinding.bind(view)
    }

    override fun setupObservers() {
        observeLoading(viewModel)

        // A null result is skipped, and a success whose data is not a PromoModel neither navigates
        // nor shows anything.
        viewModel.claimResult.observe(viewLifecycleOwner) { it ->
            it?.handleResult(
                onSuccess = {
                    val promo = (it as? Result.Success<*>)?.data as? PromoModel
                    if (promo != null) {
                        navigate(
                            ActionAddPromoCodeToObroRix(promo).apply {
                                // The next screen gets this screen's promo and plan arguments plus
                                // the order type, locale and source already held by the shared
                                // view model.
                                setUsePromoId(args.usePromoId)
                                setPlanId(args.planId)
                                setOrderType(viewModel.orderType)
                                setCountryCode(viewModel.locale)
                                setRegionName(viewModel.source)
                            },
                            -1,
                            false
                        )
                    }
                },
                onFailure = { error ->
                    if (error is ActionResult.ApiErrorException) {
                        // Only an API error with a mapped message appears in tvError; an unmapped
                        // API error falls through to showError like any other failure.
                        val errorMessage = ErrorMessageMapper.getErrorMessage(error)
                        if (errorMessage != null) {
                            binding.tvError.text = errorMessage
                        } else {
                            showError(error)
                        }
                    } else {
                        showError(error)
                    }
                }
            )
        }
    }


    override fun setupViews() {
        setHeaderTextRes(R.string.order_add_promo_code)
        binding.edtPromo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Five characters such as "ABC12" keep the button disabled, while six such as
                // "ABC123" enable it.
                val isEnabled = s.toString().length >= 6
                binding.confirmBtn.setEnable(isEnabled)
            }
        })
        // Sends the text exactly as typed, with no trimming. The outcome arrives asynchronously
        // through claimResult, not from this call.
        binding.confirmBtn.setOnClickListener { viewModel.claimPromoCode(args.usePromoId, binding.edtPromo.text.toString()) }
        binding.root.setOnClickListener {
            // Tapping outside the input closes the keyboard
            val inputMethodManager = requireContext().getSystemService(InputMethodManager::class.java)
            inputMethodManager?.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }
}
