/*
 * Fills in the purchase screen's failure state. PurchaseFragment passes it to handleResult as the
 * failure callback. Each call shows the back link and switches the logo and title to their failure
 * versions. It then sets a prompt chosen by the ActionResult subtype: only API errors look at the
 * error code, while server, timeout and unknown errors each get one fixed ErrorMessageMapper
 * message.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order.purchase

import androidx.core.view.isVisible
import com.brirevio.nomad.mobile.android.R
import app.clicklisteners.getDrawable
import app.clicklisteners.getString
import app.error.ActionResult
import app.error.ErrorMessageMapper
import com.brirevio.nomad.mobile.shared.remote.dto.ErrorCodes

class FailureStateHandler(private val fragment: PurchaseFragment) : ((ActionResult) -> Unit) {
    override fun invoke(result: ActionResult) {
        fragment.binding.tvBack.isVisible = true
        fragment.binding.ivLogo.setImageDrawable(getDrawable(R.drawable.ic_purchase_fail))
        fragment.binding.tvTitle.text = getString(R.string.order_fail)

        val message = when (result) {
            is ActionResult.ApiErrorException -> {
                // API error 6101 has its own prompt
                if (result.code == ErrorCodes.ORDER_UNAVAILABLE) getString(R.string.order_fail_prompt)
                else ErrorMessageMapper.getErrorMessage(result)
            }

            is ActionResult.ServerError -> {
                ErrorMessageMapper.serverError.message
            }

            is ActionResult.TimeoutError -> {
                ErrorMessageMapper.networkError.message
            }

            is ActionResult.UnknownError -> {
                ErrorMessageMapper.unexpectedError.message
            }

            else -> {
                // Any other ActionResult subtype lands here and gets the generic unknown-error
                // text.
                ErrorMessageMapper.unknownError.message
            }
        }

        fragment.binding.tvPrompt.text = message
    }
}
