/*
 * Stands in for Stripe Android's model and exception types that the app names (see Stripe.kt).
 * Only the members the app calls.
 */
package com.stripe.android.model

class PaymentMethod(val id: String?, val type: Type?) {
    enum class Type(val code: String) { Card("card"), PayPal("paypal") }
}
