/*
 * Mutable holder for a Drop-in payment method with its description, nonce and brand resource ids.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order.bean

import com.braintreepayments.api.DropInPaymentMethod

data class PaymentInfo(
		var paymentMethod: DropInPaymentMethod?,
		var paymentDescription: String?,
		var paymentNonce: String?,
		var paymentBrandDrawableResId: Int?,
		var paymentBrandNameResId: Int?
)
