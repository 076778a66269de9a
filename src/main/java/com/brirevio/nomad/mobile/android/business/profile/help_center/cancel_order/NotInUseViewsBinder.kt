package com.brirevio.nomad.mobile.android.business.profile.help_center.cancel_order

import androidx.core.view.isVisible
import base.getFormattedString
import com.brirevio.nomad.mobile.android.R

/**
 * This returns a lambda, so nothing is bound until the caller invokes the returned function.
 */
internal fun CancelOrderFragment.bindNotInUseViews() = {
    binding.statusText.run {
        text = getFormattedString(
            R.string.cancel_order_esim_status,
            base.getString(R.string.cancel_order_esim_status_not_in_use)
        )
    }

    binding.refundTitle.text = base.getString(R.string.cancel_order_esim_not_in_use_refund)
    binding.refundContent.text = base.getString(R.string.cancel_order_esim_not_in_use_refund_content)
    binding.refundSection.isVisible = true
    binding.cancelSection.isVisible = true
    binding.cancelButton.setText(R.string.cancel_order_esim_not_in_use_cancel_my_order)
    binding.cancelButton.setOnClickListener {
        // navigateToOrderCancelled returns a lambda, and invoke() is what actually navigates.
        navigateToOrderCancelled().invoke()
    }
}
