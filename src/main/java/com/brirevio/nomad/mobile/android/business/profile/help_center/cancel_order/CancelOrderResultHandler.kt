/*
 * Builds the second result callback for CancelOrderFragment, with the same four state codes and
 * the same navigate-up fallback dialogs as handleCancelError. It adds a dialog for enterprise
 * users, shows the network-error text on timeout and has no support-contact option.
 */
package com.brirevio.nomad.mobile.android.business.profile.help_center.cancel_order

import com.brirevio.nomad.mobile.android.R
import app.error.ActionResult
import app.error.ErrorMessageMapper
import com.brirevio.nomad.mobile.shared.remote.dto.ErrorCodes
import app.clicklisteners.BaseFragment.Companion.createDialog

internal fun CancelOrderFragment.handleCancelResult(): (ActionResult) -> Unit = { result: ActionResult ->
    when (result) {
        is ActionResult.ApiErrorException -> {
            // Codes not listed here, including the two refund codes that handleCancelError
            // handles, fall to the mapper-driven dialog.
            when (result.code) {
                ErrorCodes.CancelOrder.ESIM_HAS_INSTALLED -> CancelOrderFragment.showRemoveEsimState(this)
                ErrorCodes.CancelOrder.PLAN_HAS_ACTIVATED -> CancelOrderFragment.showAlreadyActivated(this)
                ErrorCodes.CancelOrder.PLAN_HAS_USED -> CancelOrderFragment.showInUse(this)
                ErrorCodes.CancelOrder.ORDER_HAS_TOP_UP -> CancelOrderFragment.showAddOnAvailable(this)
                // If the order is enterprise
                ErrorCodes.CancelOrder.REFUND_RESTRICTED_FOR_ENTERPRISE_USER -> {
                    // Pairs the generic unknown-error title with a message specific to enterprise
                    // orders.
                    createDialog(
                        title = ErrorMessageMapper.unknownError.title,
                        message = getString(R.string.cancel_order_check_failed_for_enterprise),
                        positiveTextRes = R.string.common_ok,
                        onPositiveClick = {
                            navigateUp()
                        },
                        isCancelable = false
                    )
                }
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
            // Timeouts get the mapper's network-error text, and OK only navigates up.
            createDialog(
                title = ErrorMessageMapper.networkError.title,
                message = ErrorMessageMapper.networkError.message,
                positiveTextRes = R.string.common_ok,
                onPositiveClick = {
                    navigateUp()
                },
                isCancelable = false
            )
        }
        else -> {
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
