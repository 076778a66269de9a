package com.brirevio.nomad.mobile.android.business.checkout.order.bean

import com.braintreepayments.api.f3_2

/**
 * Every field is a nullable var; readers must handle absent values.
 */
data class PaymentInfo(
		var paymentMethod: f3_2?,
		var paymentDescription: String?,
		var paymentNonce: String?,
		var paymentBrandDrawableResId: Int?,
		var paymentBrandNameResId: Int?
)
