/*
 * Stands in for Stripe Android's exception types (com.stripe.android.core.exception), which the
 * order screen tells apart (see Stripe.kt). Only the members the app reads.
 */
package com.stripe.android.core.exception

import com.stripe.android.core.StripeError

abstract class StripeException(val stripeError: StripeError? = null, message: String? = stripeError?.message, cause: Throwable? = null) :
    Exception(message, cause)

class APIConnectionException(message: String? = null, cause: Throwable? = null) : StripeException(null, message, cause)
class APIException(stripeError: StripeError? = null) : StripeException(stripeError)
class AuthenticationException(stripeError: StripeError) : StripeException(stripeError)
class InvalidResponseException(message: String? = null) : StripeException(null, message)
class PermissionException(stripeError: StripeError) : StripeException(stripeError)
class RateLimitException(stripeError: StripeError? = null) : StripeException(stripeError)
class MaxRetryReachedException(message: String? = null) : StripeException(null, message)
class LocalStripeException(val displayMessage: String?) : StripeException(null, displayMessage)
