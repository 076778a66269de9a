/*
 * Order fields shared by subclasses, plus derived flags and the creation time parsed to
 * milliseconds by TimeFormatUtil.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.util.TimeFormatUtil

open class BaseOrderModel(
    val creationTime: String? = null,
    val status: String? = null,
    val source: String? = null,
    val id: String? = null,
    val lastOrderId: String? = null,
    val invalidationTime: String? = null,
    var destinationSimpleInfo: DestinationSimpleInfo? = null,
    var paymentModel: PaymentModel? = null
) {
    /**
     * A null status is never refundable, nor is any status mapped to CANCELLED.
     */
    val canRefund: Boolean
        get() = status != null && OrderStatus.asOrderStatus(status) != OrderStatus.CANCELLED

    val isAddOnOrder: Boolean
        get() = lastOrderId != null

    val creationTimeMillis: Long?
        get() = TimeFormatUtil.parseTimeMillis(creationTime)
}
