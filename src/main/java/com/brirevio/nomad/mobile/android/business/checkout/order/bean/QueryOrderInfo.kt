/*
 * Mutable, Serializable bundle of order query data. The order id, plan and destination name are
 * required, while every other field, including promo and credits, may be null.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order.bean

import com.brirevio.nomad.mobile.android.domain.model.CreditsModel
import com.brirevio.nomad.mobile.android.domain.model.PlanModel
import com.brirevio.nomad.mobile.android.domain.model.PromoModel
import java.io.Serializable

data class QueryOrderInfo(
  var orderId: String,
  var iccid: String?,
  var lastOrderId: String?,
  var plan: PlanModel,
  var country: String?,
  var region: String?,
  var destinationName: String,
  var promo: PromoModel?,
  var credits: CreditsModel?,
  var paymentMethod: String?
) : Serializable
