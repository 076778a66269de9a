/*
 * Serializable key and optional order; key "-1" sends OrderSelectionHandler to the website.
 */
package com.brirevio.nomad.mobile.android.business.profile.help_center.bean

import com.brirevio.nomad.mobile.android.domain.model.OrderModel
import java.io.Serializable

data class SelectedOrderInfo(val key: String, val order: OrderModel? = null) : Serializable
