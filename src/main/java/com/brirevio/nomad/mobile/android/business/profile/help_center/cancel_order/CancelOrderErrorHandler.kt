package com.brirevio.nomad.mobile.android.business.profile.help_center.cancel_order

import com.brirevio.nomad.mobile.android.R
import app.error.ActionResult
import app.error.ErrorMessageMapper

/**
 * A lambda expression to handle cancel order error
 */
internal fun CancelOrderFragment.handleCancelError() = { result: ActionResult ->
    when (result) {
        is ActionResult.ApiErrorException -> {
            // Codes 14005 and 14006 show a two-button dialog. The primary button opens Contact Us
            // and the secondary one navigates up. Any unlisted code takes its title and message
            // from ErrorMessageMapper, and OK navigates up. No dialog can be dismissed without
            // choosing a button.
            when (result.code) {
                // Codes 14001 to 14004 map to the same screen states as in handleCancelResult.
                14001 ->
                    showRemoveEsimState()
                14002 ->
                    showAlreadyActivated()
                14003 ->
                    showInUse()
                14004 ->
                    showAddOnAvailable()
                // Cannot cancel order if esim check failed
                14005 ->
                    createDialog(
                        title = base.getString(R.string.common_error_title),
                        message = base.getString(R.string.cancel_order_esim_check_failed),
                        positiveButtonTextRes = R.string.cancel_order_support,
                        nonPositiveButtonTextRes = R.string.common_cancel,
                        primaryButtonClickListener = {
                            navigateToContactUs()
                        },
                        nonPrimaryButtonClickListener = {
                            navigateUp()
                        },
                        cancelable = false
                    )
                // The eSIM order cannot be cancelled
                14006 ->
                    createDialog(
                        title = base.getString(R.string.cancel_order_esim_cannot_cancel),
                        message = base.getString(R.string.cancel_order_esim_cannot_cancel_content),
                        positiveButtonTextRes = R.string.cancel_order_support,
                        nonPositiveButtonTextRes = R.string.common_cancel,
                        primaryButtonClickListener = {
                            navigateToContactUs()
                        },
                        nonPrimaryButtonClickListener = {
                            navigateUp()
                        },
                        cancelable = false
                    )
                else -> createDialog(
                    title = ErrorMessageMapper.getErrorTitle(result),
                    message = ErrorMessageMapper.getErrorMessage(result),
                    positiveButtonTextRes = R.string.common_ok,
                    primaryButtonClickListener = {
                        navigateUp()
                    },
                    cancelable = false
                )
            }
        }
        is ActionResult.TimeoutError -> {
            // Unlike handleCancelResult, a timeout here shows cancel-failed texts rather than the
            // network error texts.
            createDialog(
                title = base.getString(R.string.cancel_order_order_cancel_failed),
                message = base.getString(R.string.cancel_order_order_cancel_failed_content),
                positiveButtonTextRes = R.string.common_ok,
                primaryButtonClickListener = {
                    navigateUp()
                },
                cancelable = false
            )
        }
        else -> {
            // Any other result type gets the unknown-error dialog, and OK navigates up.
            createDialog(
                title = ErrorMessageMapper.unknownError.title,
                message = ErrorMessageMapper.unknownError.message,
                positiveButtonTextRes = R.string.common_ok,
                primaryButtonClickListener = {
                    navigateUp()
                },
                cancelable = false
            )
        }
    }
}
