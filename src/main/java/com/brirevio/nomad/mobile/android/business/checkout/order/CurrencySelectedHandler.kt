/*
 * Handles a currency choice: the bottom sheet closes, and when both price unit and symbol are
 * present, loading is shown and a currency profile update is launched on the order view model's
 * scope.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import androidx.lifecycle.viewModelScope
import com.brirevio.nomad.mobile.android.domain.model.CurrencyModel
import kotlinx.coroutines.launch
import app.checkout.order.UpdateCurrencyProfileContinuation

class CurrencySelectedHandler(private val fragment: OrderFragment) : (Any) -> Unit {
    public override fun invoke(model: Any) {
        // An argument that is not a CurrencyModel throws ClassCastException here.
        val currency = model as CurrencyModel
        // This runs before the null check, so the sheet closes even when no update follows.
        fragment.collapseBottomSheet()
        val priceUnit = currency.priceUnit
        val priceSymbol = currency.priceSymbol
        // Only switch currency when both the unit and its symbol are known
        if (priceUnit != null && priceSymbol != null) {
            fragment.showLoading()
            val viewModel = fragment.orderViewModel
            viewModel.viewModelScope.launch {
                UpdateCurrencyProfileContinuation(
                    viewModel,
                    priceUnit,
                    priceSymbol).updateCurrencyProfile()
            }
        }
    }
}
