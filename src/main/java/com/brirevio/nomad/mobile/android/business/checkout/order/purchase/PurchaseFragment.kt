/*
 * Hosts the order processing screen. onCreate asks PurchaseViewModel to load the order whose id
 * comes from the navigation args. setupObservers then drives the UI: isLoading switches between
 * the waiting and thank-you prompts. Each orderResult goes through handleResult to
 * OrderPurchaseHandler or FailureStateHandler, both of which reach back into this fragment's
 * binding, viewModel and args.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order.purchase

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import com.brirevio.nomad.mobile.android.R
import app.clicklisteners.BaseFragment
import app.clicklisteners.handleResult
import com.brirevio.nomad.mobile.android.databinding.FragmentPurchaseBinding
import nav.purchase.PurchaseFragmentArgs
import nav.purchase.PurchaseViewModel
import kotlinx.coroutines.launch

class PurchaseFragment :
    BaseFragment<FragmentPurchaseBinding>() {

    /**
     * OrderPurchaseHandler reads viewModel and args through its fragment reference, so both stay
     * non-private.
     */
    val viewModel by viewModels<PurchaseViewModel>()
    val args: PurchaseFragmentArgs by navArgs()

    override fun inflateContent(layout: FrameLayout): ViewBinding {
        return FragmentPurchaseBinding.bind(
            layoutInflater.inflate(
                R.layout.fragment_purchase,
                layout,
                false
            ).also { layout.addView(it) }
        )
    }

    /**
     * Left empty, so back presses routed here do nothing; the two buttons set up in setupViews are
     * the exits.
     */
    override fun onBackPressed() {
        // nothing to do
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(viewModel) {
            // Launched in viewModelScope, so the request outlives view recreation; its outcome
            // arrives through orderResult.
            viewModelScope.launch { getOrder(args.queryOrderInfo.orderId) }
        }
    }

    override fun setupObservers() {
        with(viewModel) {
            isLoading.observe(viewLifecycleOwner) { isLoading ->
                // Qualified so the app-level lookup is used instead of Fragment.getString
                binding.tvTitle.text = app.clicklisteners.getString(R.string.order_purchase_processing_title)
                // isLoading is nullable: a null value only resets the title and leaves the current
                // prompt in place.
                if (isLoading == true) {
                    binding.tvPrompt.text =
                        app.clicklisteners.getString(R.string.order_purchase_processing_content_wait)
                } else if (isLoading == false) {
                    binding.tvPrompt.text =
                        app.clicklisteners.getString(R.string.order_purchase_processing_content_thanks)
                }
            }
            observeLoading(viewModel)

            orderResult.observe(viewLifecycleOwner) {
                it?.handleResult(
                    OrderPurchaseHandler(it, this@PurchaseFragment),
                    FailureStateHandler(this@PurchaseFragment)
                )
            }
        }
    }

    override fun setupViews() {
        hideTopBanner()

        // Leaves the processing screen back to the checkout
        binding.confirmBtn.setOnClickListener { navigateUp() }

        // After a failure: back to the shop
        binding.tvBack.setOnClickListener { popBackStackTo(R.id.mainPageFragment, false) }
    }
}
