/*
 * Handles order-screen clicks in two modes picked by kind. Kind 0 opens a currency chooser in the
 * fragment's bottom sheet. Any other kind starts payment by launching a view-model coroutine that
 * publishes the last client auth or fetches a new one.
 */
package app.checkout.order

import com.brirevio.nomad.mobile.android.business.checkout.order.CurrencySelectedHandler
import android.view.View
import androidx.lifecycle.viewModelScope
import app.clicklisteners.getString
import app.currencyselect.CurrencySelectLayout
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.checkout.order.OrderFragment
import kotlinx.coroutines.launch

internal class OrderClickListener(private val fragment: OrderFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 0) {
            // Nothing happens while a chooser is already up or a payment runs; the sheet's dismiss
            // callback clears the flag again.
            if (!fragment.orderViewModel.isPaymentProcessing && !fragment.isCurrencySelectorShowing) {
                val ctx = fragment.context ?: return
                val repo = fragment.orderViewModel.creditsRepository
                val cachedItems = repo.localDataSource.currencySymbolUnit
                val excludeCurrencyCode = repo.getCurrencyUnit()
                // The user's current unit is left out, so cached USD and EUR with current EUR
                // offers only USD.
                val filteredItems = cachedItems.filter { item -> item.priceUnit != excludeCurrencyCode }
                val currencyView = CurrencySelectLayout.createView(ctx, ArrayList(filteredItems), CurrencySelectedHandler(fragment))
                fragment.showBottomSheet(getString(R.string.country_plan_choose_currency), currencyView) { fragment.isCurrencySelectorShowing = false }
                fragment.isCurrencySelectorShowing = true
                fragment.expandBottomSheet()
            }
        } else {
            fragment.collapseBottomSheet()
            fragment.showLoading()

            // PaymentResultContinuation reads this flag to publish the returned option directly
            // instead of checking the stored PayPal choice.
            fragment.paymentInitiated = true
            fragment.binding.btnLinkPayment.setButtonEnable(false)

            val viewModel = fragment.orderViewModel
            val lastAuth = fragment.paymentViewModel.clientAuth
            viewModel.viewModelScope.launch {
                PrePresentPaymentOptionsContinuation(viewModel, lastAuth).prePresentPaymentOptions()
            }
        }
    }
}
