/*
 * Builds the callback that turns a failed cancel-order result into UI on a CancelOrderFragment.
 * Four API error codes move the fragment into a dedicated state through its companion functions,
 * and two refund codes show a dialog that offers support contact or leaving. Every other outcome,
 * including other API codes, timeouts and any other result type, shows a one-button dialog that
 * navigates up. Each dialog passes isCancelable = false, so the user has to press a button to
 * close it.
 */
package com.brirevio.nomad.mobile.android.business.profile.help_center.cancel_order

import com.brirevio.nomad.mobile.android.R
import app.error.ActionResult
import app.error.ErrorMessageMapper
import com.brirevio.nomad.mobile.shared.remote.dto.ErrorCodes
import app.clicklisteners.BaseFragment.Companion.createDialog

/**
 * A lambda expression to handle cancel order error
 */
internal fun CancelOrderFragment.handleCancelError(): (ActionResult) -> Unit = { result: ActionResult ->
    when (result) {
        is ActionResult.ApiErrorException -> {
            // Only API errors carry a code to dispatch on, and the code picks between a fragment
            // state and a dialog.
            when (result.code) {
                // These four codes show no dialog; the companion function receives this fragment
                // and changes its screen state.
                ErrorCodes.CancelOrder.ESIM_HAS_INSTALLED ->
                    CancelOrderFragment.showRemoveEsimState(this)
                ErrorCodes.CancelOrder.PLAN_HAS_ACTIVATED ->
                    CancelOrderFragment.showAlreadyActivated(this)
                ErrorCodes.CancelOrder.PLAN_HAS_USED ->
                    CancelOrderFragment.showInUse(this)
                ErrorCodes.CancelOrder.ORDER_HAS_TOP_UP ->
                    CancelOrderFragment.showAddOnAvailable(this)
                // Cannot cancel order if esim check failed
                ErrorCodes.CancelOrder.REFUND_FAILED ->
                    createDialog(
                        title = getString(R.string.common_error_title),
                        message = getString(R.string.cancel_order_esim_check_failed),
                        positiveTextRes = R.string.cancel_order_support,
                        negativeTextRes = R.string.common_cancel,
                        onPositiveClick = {
                            navigateToContactUs()
                        },
                        onNegativeClick = {
                            navigateUp()
                        },
                        isCancelable = false
                    )
                // The eSIM order cannot be cancelled
                ErrorCodes.CancelOrder.REFUND_RESTRICTED ->
                    createDialog(
                        title = getString(R.string.cancel_order_esim_cannot_cancel),
                        message = getString(R.string.cancel_order_esim_cannot_cancel_content),
                        positiveTextRes = R.string.cancel_order_support,
                        negativeTextRes = R.string.common_cancel,
                        onPositiveClick = {
                            navigateToContactUs()
                        },
                        onNegativeClick = {
                            navigateUp()
                        },
                        isCancelable = false
                    )
                else -> createDialog(
                    title = ErrorMessageMapper.getErrorTitle(result),
                    message = ErrorMessageMapper.getErrorMessage(result),
                    positiveTextRes = R.string.common_ok,
                    onPositiveClick = {
                        navigateUp()
                    },
                    isCancelable = false
                )
            }
        }
        is ActionResult.TimeoutError -> {
            // A timeout here uses the cancel-failed wording rather than the generic network error
            // that handleCancelResult shows for the same case.
            createDialog(
                title = getString(R.string.cancel_order_order_cancel_failed),
                message = getString(R.string.cancel_order_order_cancel_failed_content),
                positiveTextRes = R.string.common_ok,
                onPositiveClick = {
                    navigateUp()
                },
                isCancelable = false
            )
        }
        else -> {
            // Any result that is neither an API error nor a timeout lands here and gets the
            // generic unknown-error title and message.
            createDialog(
                title = ErrorMessageMapper.unknownError.title,
                message = ErrorMessageMapper.unknownError.message,
                positiveTextRes = R.string.common_ok,
                onPositiveClick = {
                    navigateUp()
                },
                isCancelable = false
            )
        }
    }
}
