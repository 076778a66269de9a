/*
 * Stands in for Stripe Android's StripeError and CardException (see Stripe.kt): the error text the
 * order screen shows for a refused card.
 */
package com.stripe.android.core

class StripeError(val message: String? = null, val code: String? = null)
