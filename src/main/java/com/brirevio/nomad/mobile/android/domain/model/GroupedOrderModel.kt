/*
 * Holds order-group fields shared by grouped models such as GroupedESimModel, and implements
 * Serializable.
 */
package com.brirevio.nomad.mobile.android.domain.model

import java.io.Serializable

open class GroupedOrderModel(
    var hasActiveOrder: Boolean? = null,
    var destinationSimpleInfo: DestinationSimpleInfo? = null,
    var curOrderCreateTimeMillis: Long? = null,
) : Serializable
