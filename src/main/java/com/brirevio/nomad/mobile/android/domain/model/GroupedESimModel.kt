/*
 * Turns a remote grouped eSim record into one eSim with its orders, then derives display states
 * from them. from fills the shared eSimModel and appends an OrderModel for each remote order, each
 * pointing at that same eSimModel instance. curOrder ranks those orders. eSimFullStatus combines
 * the eSim status with curOrderModel's subscription status, and finalESimStatus folds that result
 * into fewer states, with a cancelled order overriding everything.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom

import com.brirevio.nomad.mobile.shared.remote.dto.GroupedESim

data class GroupedESimModel(
    var eSimModel: ESimModel = ESimModel(),
    var orderModelList: MutableList<OrderModel> = mutableListOf(),
) : GroupedOrderModel() {

    /**
     * Mutates and returns this instance. orderModelList is not cleared, so a second call appends
     * another copy of each order. A null orders list leaves it empty.
     */
    fun from(groupedESim: GroupedESim): GroupedESimModel {
        hasActiveOrder = groupedESim.hasActiveOrder
        eSimModel.copyNullFieldsFrom(groupedESim.esimInfo)
        groupedESim.orders?.forEach {
            // The result of copyNullFieldsFrom is cast to OrderModel, which throws
            // ClassCastException if it is any other type.
            OrderModel().copyNullFieldsFrom(it).run {
                (this as OrderModel).apply {
                    // Every order references the one shared eSimModel, so a change made through
                    // any order is seen by all of them.
                    eSimModel = this@GroupedESimModel.eSimModel
                    planModel =
                        OrderPlanModel().from(it.planInfo)
                    paymentModel =
                        PaymentModel().copyNullFieldsFrom(it.paymentInfo)
                            .run {
                                // The nullable cast lets a null result through but throws on a
                                // non-null result of another type. The subscription cast below
                                // behaves the same way.
                                this as PaymentModel?
                            }
                    subscriptionModel =
                        SubscriptionModel().copyNullFieldsFrom(it.subscriptionInfo)
                            .run {
                                this as SubscriptionModel?
                            }
                }
                orderModelList.add(this)
            }
        }
        return this
    }

    // Prefers an active order, then an externally pending one, then the latest expired, then the latest depleted.
    val curOrder: OrderModel?
        get() =
            orderModelList.find { it.subscriptionModel?.subscriptionStatus == SubscriptionStatus.ACTIVE }
                ?: orderModelList.find { it.subscriptionModel?.isExternalPending == true }
                ?: orderModelList.filter { it.subscriptionModel?.subscriptionStatus == SubscriptionStatus.EXPIRED }
                    .maxByOrNull {
                        // An expired order without expiryTimeMillis counts as now, so it usually
                        // beats one that expired earlier: expiries 1000 and null pick the null
                        // one. Depleted orders are ranked the same way.
                        it.subscriptionModel?.expiryTimeMillis ?: System.currentTimeMillis()
                    }
                ?: orderModelList.filter { it.subscriptionModel?.subscriptionStatus == SubscriptionStatus.DEPLETED }
                    .maxByOrNull {
                        it.subscriptionModel?.expiryTimeMillis ?: System.currentTimeMillis()
                    }

    /**
     * The status getters read this field, not curOrder, so it must be set first. While it is null,
     * eSimFullStatus is Unavailable or null.
     */
    var curOrderModel: OrderModel? = null

    /**
     * Branch order matters: an expired subscription wins over an UNAVAILABLE eSim. Any pair not
     * listed, such as a null eSim status with an active subscription, gives null.
     */
    val eSimFullStatus: ESimFullStatus?
        get() = when {
            curOrderModel?.subscriptionModel?.subscriptionStatus == SubscriptionStatus.EXPIRED -> {
                ESimFullStatus.Expired
            }
            eSimModel.esimStatus == ESimStatus.UNAVAILABLE -> {
                ESimFullStatus.Unavailable
            }
            // A depleted subscription on an installed eSim still counts as InUse.
            Pair(
                eSimModel.esimStatus,
                curOrderModel?.subscriptionModel?.subscriptionStatus
            ) in setOf(
                Pair(ESimStatus.INSTALLED, SubscriptionStatus.ACTIVE),
                Pair(ESimStatus.INSTALLED, SubscriptionStatus.DEPLETED),
            )
            -> {
                ESimFullStatus.InUse
            }

            // A released or downloaded eSim whose subscription is already active, depleted or
            // activating is reported as Deleted.
            Pair(
                eSimModel.esimStatus,
                curOrderModel?.subscriptionModel?.subscriptionStatus
            ) in setOf(
                Pair(ESimStatus.RELEASED, SubscriptionStatus.ACTIVE),
                Pair(ESimStatus.RELEASED, SubscriptionStatus.DEPLETED),
                Pair(ESimStatus.RELEASED, SubscriptionStatus.ACTIVATING),

                Pair(ESimStatus.DOWNLOADED, SubscriptionStatus.ACTIVE),
                Pair(ESimStatus.DOWNLOADED, SubscriptionStatus.DEPLETED),
                Pair(ESimStatus.DOWNLOADED, SubscriptionStatus.ACTIVATING),
            )
            -> {
                ESimFullStatus.Deleted
            }
            Pair(
                eSimModel.esimStatus,
                curOrderModel?.subscriptionModel?.subscriptionStatus
            ) in setOf(
                Pair(ESimStatus.INSTALLED, SubscriptionStatus.PENDING),
            )
            -> {
                ESimFullStatus.NotActivated
            }
            // Pending subscriptions split by eSim state: INSTALLED gives NotActivated above, while
            // RELEASED or DOWNLOADED give NotInstalled.
            Pair(
                eSimModel.esimStatus,
                curOrderModel?.subscriptionModel?.subscriptionStatus
            ) in setOf(
                Pair(ESimStatus.RELEASED, SubscriptionStatus.PENDING),

                Pair(ESimStatus.DOWNLOADED, SubscriptionStatus.PENDING),
            ) -> {
                ESimFullStatus.NotInstalled
            }
            Pair(
                eSimModel.esimStatus,
                curOrderModel?.subscriptionModel?.subscriptionStatus
            ) in setOf(Pair(ESimStatus.INSTALLED, SubscriptionStatus.ACTIVATING)) -> {
                ESimFullStatus.Activating
            }
            else -> null
        }

    /**
     * Deleted maps to Active and Unavailable maps to Expired. If the order is not cancelled and
     * eSimFullStatus is null, the result is null.
     */
    val finalESimStatus: ESimFinalStatus?
        get() = when {
            // A cancelled order is reported as Cancelled whatever the eSim state.
            // eSimFullStatus is then evaluated again for each later branch.
            OrderStatus.asOrderStatus(curOrderModel?.status) == OrderStatus.CANCELLED -> {
                ESimFinalStatus.Cancelled
            }
            eSimFullStatus in setOf(ESimFullStatus.NotInstalled, ESimFullStatus.NotActivated) -> {
                ESimFinalStatus.NotActive
            }
            eSimFullStatus in setOf(ESimFullStatus.InUse, ESimFullStatus.Deleted) -> {
                ESimFinalStatus.Active
            }
            eSimFullStatus in setOf(ESimFullStatus.Expired, ESimFullStatus.Unavailable) -> {
                ESimFinalStatus.Expired
            }
            eSimFullStatus == ESimFullStatus.Activating -> {
                ESimFinalStatus.Activating
            }
            else -> null
        }
}
