package com.brirevio.nomad.mobile.android.business.profile.help_center.cancel_order

import com.brirevio.nomad.mobile.android.R
import app.error.ActionResult
import app.error.ErrorMessageMapper

/**
 * Codes 14001 to 14004 switch the screen to a dedicated state instead of showing a dialog. Every
 * dialog here is non-cancelable, and its OK button navigates up.
 */
internal fun CancelOrderFragment.handleCancelResult() = { result: ActionResult ->
    when (result) {
        is ActionResult.ApiErrorException -> {
            when (result.code) {
                14001 -> showRemoveEsimState()
                14002 -> showAlreadyActivated()
                14003 -> showInUse()
                14004 -> showAddOnAvailable()
                // If the order is enterprise
                14012 -> {
                    // Code 14012 pairs the generic unknown-error title with an enterprise-specific
                    // message.
                    createDialog(
                        title = ErrorMessageMapper.unknownError.title,
                        message = base.getString(R.string.cancel_order_check_failed_for_enterprise),
                        positiveButtonTextRes = R.string.common_ok,
                        primaryButtonClickListener = {
                            navigateUp()
                        },
                        cancelable = false
                    )
                }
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
            // A timeout shows the generic network error title and message.
            createDialog(
                title = ErrorMessageMapper.networkError.title,
                message = ErrorMessageMapper.networkError.message,
                positiveButtonTextRes = R.string.common_ok,
                primaryButtonClickListener = {
                    navigateUp()
                },
                cancelable = false
            )
        }
        else -> {
            // Any other result type falls back to the unknown-error dialog.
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
