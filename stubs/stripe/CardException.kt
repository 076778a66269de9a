/*
 * Stands in for Stripe Android's CardException (see Stripe.kt): a refused card, with its error text.
 */
package com.stripe.android.exception

import com.stripe.android.core.StripeError
import com.stripe.android.core.exception.StripeException

class CardException(stripeError: StripeError) : StripeException(stripeError)
