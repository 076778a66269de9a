/*
 * Stands in for Braintree Drop-in 6.x and Braintree PayPal native checkout 4.x
 * (com.braintreepayments.api): Drop-in needs Google Pay and the Cardinal 3DS SDK, and PayPal native
 * checkout is not served, so neither can run here. Only the members the app calls.
 *
 * No payment sheet opens. Each sheet answers at once with what [BraintreeStandIn] holds, and by
 * default that is "the user cancelled": nothing is paid unless a test's own call sets an answer.
 */
package com.braintreepayments.api

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.brirevio.nomad.mobile.android.R

/** What the stand-in sheets answer. Set by tests only; [reset] puts back "cancelled". */
object BraintreeStandIn {
    /** The Drop-in sheet's answer; null = the user closed the sheet. */
    @JvmField var dropInResult: DropInResult? = null

    /** The last used payment method that fetchMostRecentPaymentMethod reports; null = none. */
    @JvmField var mostRecent: DropInResult? = null

    /** The nonce the PayPal native sheet answers with; null = the user cancelled. */
    @JvmField var payPalNonce: String? = null

    /** A test's card: the Drop-in sheet answers with it (a nonce with "declined" is refused by the stand-in backend). */
    @JvmStatic
    fun payWithCard(type: DropInPaymentMethod = DropInPaymentMethod.VISA, nonce: String = "fake-valid-nonce", lastFour: String = "1111") {
        dropInResult = DropInResult(type, lastFour, PaymentMethodNonce(nonce))
    }

    @JvmStatic
    fun reset() {
        dropInResult = null
        mostRecent = null
        payPalNonce = null
    }
}

open class PaymentMethodNonce(private val nonce: String) {
    fun getString(): String = nonce
}

class PayPalNativeCheckoutAccountNonce(nonce: String) : PaymentMethodNonce(nonce)

class UserCanceledException(message: String) : Exception(message)

/** Brand icon and name: the stand-in uses the app's own placeholder icon and brand names. */
enum class DropInPaymentMethod(val drawable: Int, val localizedName: Int) {
    AMEX(R.drawable.ic_payment_brand, R.string.checkout_brand_amex),
    GOOGLE_PAY(R.drawable.ic_payment_brand, R.string.checkout_brand_google_pay),
    DINERS_CLUB(R.drawable.ic_payment_brand, R.string.checkout_brand_diners_club),
    DISCOVER(R.drawable.ic_payment_brand, R.string.checkout_brand_discover),
    JCB(R.drawable.ic_payment_brand, R.string.checkout_brand_jcb),
    MAESTRO(R.drawable.ic_payment_brand, R.string.checkout_brand_maestro),
    MASTERCARD(R.drawable.ic_payment_brand, R.string.checkout_brand_mastercard),
    PAYPAL(R.drawable.ic_payment_brand, R.string.checkout_brand_paypal),
    VISA(R.drawable.ic_payment_brand, R.string.checkout_brand_visa),
    VENMO(R.drawable.ic_payment_brand, R.string.checkout_brand_venmo),
    UNIONPAY(R.drawable.ic_payment_brand, R.string.checkout_brand_unionpay),
    HIPER(R.drawable.ic_payment_brand, R.string.checkout_brand_hiper),
    HIPERCARD(R.drawable.ic_payment_brand, R.string.checkout_brand_hipercard),
    UNKNOWN(R.drawable.ic_payment_brand, R.string.checkout_brand_card),
}

class DropInResult(
    val paymentMethodType: DropInPaymentMethod?,
    val paymentDescription: String?,
    val paymentMethodNonce: PaymentMethodNonce?,
)

class GooglePayRequest {
    var transactionInfo: com.google.android.gms.wallet.TransactionInfo? = null
    var isBillingAddressRequired: Boolean = false
}

class DropInRequest {
    var googlePayRequest: GooglePayRequest? = null
    var isVaultManagerEnabled: Boolean = false
    var isVenmoDisabled: Boolean = false
    var vaultCardDefaultValue: Boolean = true
    var isAllowVaultCardOverride: Boolean = false
}

interface DropInListener {
    fun onDropInSuccess(dropInResult: DropInResult)
    fun onDropInFailure(error: Exception)
}

fun interface FetchMostRecentPaymentMethodCallback {
    fun onResult(dropInResult: DropInResult?, error: Exception?)
}

interface ClientTokenCallback {
    fun onSuccess(clientToken: String)
    fun onFailure(error: Exception)
}

fun interface ClientTokenProvider {
    fun getClientToken(callback: ClientTokenCallback)
}

class DropInClient(
    private val activity: FragmentActivity,
    private val dropInRequest: DropInRequest,
    private val clientTokenProvider: ClientTokenProvider,
) {
    private var listener: DropInListener? = null

    fun setListener(listener: DropInListener?) {
        this.listener = listener
    }

    /** Opens the Drop-in sheet; the stand-in answers at once. */
    fun launchDropIn() {
        val result = BraintreeStandIn.dropInResult
        if (result != null) listener?.onDropInSuccess(result)
        else listener?.onDropInFailure(UserCanceledException("User canceled DropIn."))
    }

    fun fetchMostRecentPaymentMethod(activity: FragmentActivity?, callback: FetchMostRecentPaymentMethodCallback) {
        callback.onResult(BraintreeStandIn.mostRecent, null)
    }
}

class BraintreeClient(private val context: Context, private val clientTokenProvider: ClientTokenProvider)

interface PayPalNativeCheckoutListener {
    fun onPayPalSuccess(payPalAccountNonce: PayPalNativeCheckoutAccountNonce)
    fun onPayPalFailure(error: Exception)
}

abstract class PayPalNativeRequest {
    var returnUrl: String? = null
}

class PayPalNativeCheckoutVaultRequest : PayPalNativeRequest()

class PayPalNativeCheckoutClient(private val braintreeClient: BraintreeClient) {
    private var listener: PayPalNativeCheckoutListener? = null

    fun setListener(listener: PayPalNativeCheckoutListener?) {
        this.listener = listener
    }

    /** Opens the PayPal sheet; the stand-in answers at once. */
    fun launchNativeCheckout(activity: FragmentActivity, request: PayPalNativeRequest) {
        val nonce = BraintreeStandIn.payPalNonce
        if (nonce != null) listener?.onPayPalSuccess(PayPalNativeCheckoutAccountNonce(nonce))
        else listener?.onPayPalFailure(UserCanceledException("User has canceled"))
    }
}
