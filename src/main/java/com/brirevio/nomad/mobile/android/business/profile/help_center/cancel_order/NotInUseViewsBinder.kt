/*
 * Because of the expression body with braces, calling bindNotInUseViews() only returns a lambda,
 * and the views change only when that lambda runs. Once it runs, it shows the "not in use" status
 * and refund texts, reveals the refund group and the confirm button, and makes that button send a
 * cancel request for args.orderId.
 */
package com.brirevio.nomad.mobile.android.business.profile.help_center.cancel_order

import androidx.core.view.isVisible
import app.clicklisteners.getFormattedString
import com.brirevio.nomad.mobile.android.R

internal fun CancelOrderFragment.bindNotInUseViews() = {
    binding.tvEsimStatus.run {
        // Inserts the "not in use" label into the formatted eSIM status string.
        text = getFormattedString(
            R.string.cancel_order_esim_status,
            getString(R.string.cancel_order_esim_status_not_in_use)
        )
    }

    binding.tvRefundDesc.text = getString(R.string.cancel_order_esim_not_in_use_refund)
    binding.tvRefundDescContent.text = getString(R.string.cancel_order_esim_not_in_use_refund_content)
    binding.groupRefundDesc.isVisible = true
    binding.confirmBtn.isVisible = true
    binding.confirmBtn.setText(R.string.cancel_order_esim_not_in_use_cancel_my_order)
    binding.confirmBtn.setOnClickListener {
        // The refund's result leads to the cancelled page (refundResult's observer).
        viewModel.requestCancelOrder(args.orderId)
    }
}
