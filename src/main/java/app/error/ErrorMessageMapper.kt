/*
 * Turns numeric API error codes into title and message text for display. A shared table keyed by
 * code is filled once, when the object is first used, with strings from getString, so string
 * resources must be reachable at that moment. findErrorInfo checks the order-activation code range
 * before the table. getErrorMessage and getErrorTitle build on it and fall back to the exception's
 * own message, then to the generic server error text.
 */
package app.error

import app.clicklisteners.getString

import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.shared.remote.dto.ErrorCodes

object ErrorMessageMapper {

    /**
     * Public and mutable, so a later write replaces an entry; a code never put here yields null
     * from the lookup.
     */
    val errorInfoByCode: MutableMap<Int, ErrorInfo> = mutableMapOf()

    val unknownError = ErrorInfo(
        title = getString(R.string.common_error_title),
        message = getString(R.string.common_error_unknown),
    )

    val networkError = ErrorInfo(
        title = getString(R.string.common_error_title),
        message = getString(R.string.common_error_network),
    )

    val serverError = ErrorInfo(
        title = getString(R.string.common_error_title),
        message = getString(R.string.common_error_server),
    )

    val unexpectedError = ErrorInfo(
        title = getString(R.string.common_error_unexpected),
        message = getString(R.string.common_error_unknown),
    )

    /**
     * Runs after the property initializers above, so unknownError already holds its value when it
     * is stored under UNKNOWN.
     */
    init {
        errorInfoByCode[ErrorCodes.UNKNOWN] = unknownError

        // Account
        errorInfoByCode[ErrorCodes.ACCOUNT_EXISTS] = ErrorInfo(
            title = getString(R.string.common_error_title),
            message = getString(R.string.sign_up_pwd_user_exist)
        )
        errorInfoByCode[ErrorCodes.ACCOUNT_UNKNOWN] = ErrorInfo(
            title = getString(R.string.common_error_title),
            message = getString(R.string.sign_in_account_not_exist)
        )
        errorInfoByCode[ErrorCodes.INVALID_PASSWORD] = ErrorInfo(
            title = getString(R.string.common_error_title),
            message = getString(R.string.sign_in_password_incorrect)
        )
        errorInfoByCode[ErrorCodes.INVALID_OTP] = ErrorInfo(
            title = getString(R.string.common_error_title),
            message = getString(R.string.verify_code_exception)
        )
        errorInfoByCode[ErrorCodes.UPDATE_EMAIL_FAILED] = ErrorInfo(
            title = getString(R.string.common_error_title),
            message = getString(R.string.verify_update_email_exception)
        )

        // Checkout flow
        errorInfoByCode[ErrorCodes.ORDER_CREATE_FAILED] = ErrorInfo(
            title = getString(R.string.order_create_fail_title),
            message = getString(R.string.order_create_fail_message)
        )

        errorInfoByCode[ErrorCodes.UNSUPPORTED_GATEWAY] = ErrorInfo(
            title = getString(R.string.order_checkout_fail_title),
            message = getString(R.string.order_checkout_fail_message)
        )
        errorInfoByCode[ErrorCodes.GENERATE_PAYMENT_TOKEN_FAILED] = ErrorInfo(
            title = getString(R.string.order_checkout_fail_title),
            message = getString(R.string.order_checkout_fail_message)
        )
        errorInfoByCode[ErrorCodes.CREATE_CUSTOMER_FAILED] = ErrorInfo(
            title = getString(R.string.order_checkout_fail_title),
            message = getString(R.string.order_checkout_fail_message)
        )

        // A null message lets getErrorMessage fall through to the exception's own message, which
        // then shows under the order-create failure title.
        errorInfoByCode[ErrorCodes.ORDER_CREATE_FAILED_VENDOR_ERROR] = ErrorInfo(
            title = getString(R.string.order_create_fail_title),
            null
        )

        // Payment process failure
        errorInfoByCode[ErrorCodes.PAYMENT_FAILED] = ErrorInfo(
            title = getString(R.string.order_payment_fail_title),
            null
        )
        // As with the payment failure entry above, only the title is fixed; the message comes from
        // the exception or, if that is null, from the server error text.
        errorInfoByCode[ErrorCodes.INVALID_PAYMENT_ID] = ErrorInfo(
            title = getString(R.string.order_payment_fail_title),
            null
        )

    }

    fun findErrorInfo(code: Int): ErrorInfo? {
        // Every code inside the ORDER_ACTIVATE_FAILED range, both ends included, gets a fresh
        // entry here and skips the table; its title is not null, so getErrorTitle never uses the
        // server error title for these codes.
        if (code in ErrorCodes.ORDER_ACTIVATE_FAILED.first..ErrorCodes.ORDER_ACTIVATE_FAILED.last) {
            return ErrorInfo(
                title = "",
                message = getString(R.string.order_active_fail_message)
            )
        }
        return errorInfoByCode[code]
    }

    fun getErrorMessage(error: ActionResult.ApiErrorException): String? {
        // The message is taken in order from the mapped message, the exception's message, then the
        // server error text; an unmapped code whose exception message is null ends at
        // serverError.message.
        return findErrorInfo(error.code)?.message ?: error.message ?: serverError.message
    }

    fun getErrorTitle(error: ActionResult.ApiErrorException): String? {
        // Unlike the message, the title never comes from the exception: it is the mapped non-null
        // title, or else the server error title.
        return findErrorInfo(error.code)?.title ?: serverError.title
    }

    data class ErrorInfo(val title: String? = null, val message: String? = null)
}
