/*
 * Stands in for Stripe PaymentSheet's PaymentOption (see Stripe.kt): the chosen method's icon and label.
 */
package com.stripe.android.paymentsheet.model

import androidx.annotation.DrawableRes

class PaymentOption(@DrawableRes val drawableResourceId: Int, val label: String)
