/*
 * Stands in for the parts of Stripe Android outside PaymentSheet that the app names (see Stripe.kt):
 * PaymentConfiguration, the chosen PaymentMethod, PaymentOption and the exception types the order
 * screen tells apart. Only the members the app calls.
 */
package com.stripe.android

import android.content.Context

class PaymentConfiguration private constructor(val publishableKey: String) {
    companion object {
        private var instance: PaymentConfiguration? = null

        @JvmStatic
        fun init(context: Context, publishableKey: String) {
            instance = PaymentConfiguration(publishableKey)
        }

        @JvmStatic
        fun getInstance(context: Context): PaymentConfiguration =
            instance ?: throw IllegalStateException("PaymentConfiguration was not initialized. Call PaymentConfiguration.init().")
    }
}
