/*
 * Turns a GroupedPhoneNumber DTO into a mutable domain model keyed by its incoming phone number.
 * The model also works out which order to show, the newest order and an SMS status. from fills
 * this instance in place and returns it, building the nested incoming-number, capabilities, order
 * and subscription models. The computed properties reread those fields on every access, so later
 * edits to the orders or subscription show up at once.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import com.brirevio.nomad.mobile.shared.remote.dto.GroupedPhoneNumber
import java.util.Locale

data class GroupedPhoneNumberModel (
    var incomingPhoneNumber: IncomingPhoneNumberModel? = null,
    var phoneNumberOrders: MutableList<PhoneNumberOrderModel>? = mutableListOf(),
    var aggregateSubscriptionInfo: SubscriptionModel? = null,
) : GroupedOrderModel() {
    var curPhoneNumberOrderModel: PhoneNumberOrderModel? = null

    // A grouped number is known by its incoming phone number, as equals compares.
    val id: String?
        get() = incomingPhoneNumber?.phoneNumber
    var lastPhoneNumberOrderModel: PhoneNumberOrderModel? = null

    // Compares the given object with the incoming phone number string, not with another model
    override fun equals(other: Any?): Boolean {
        return other == incomingPhoneNumber?.phoneNumber
    }

    override fun hashCode(): Int {
        // Only the phone number is hashed, and a missing number hashes as null, which gives 0.
        return incomingPhoneNumber?.phoneNumber.hashCode()
    }

    /**
     * Orders are added to the current list rather than replacing it, and none are added if
     * phoneNumberOrders is null. It returns this, so it can follow a constructor call.
     */
    fun from(from: GroupedPhoneNumber) : GroupedPhoneNumberModel {
        copyNullFieldsFrom(from)
        val incomingPhoneNumberModel =
            IncomingPhoneNumberModel().copyNullFieldsFrom(from = from.incomingPhoneNumber) as IncomingPhoneNumberModel?
        if (from.incomingPhoneNumber != null) {
            val capabilities = from.incomingPhoneNumber?.capabilities
            // Capabilities are converted only when the source has both an incoming number and
            // capabilities.
            if (capabilities != null) {
                incomingPhoneNumberModel?.capabilities =
                    CapabilitiesModel().copyNullFieldsFrom(from = capabilities) as CapabilitiesModel
            }
        }
        incomingPhoneNumber = incomingPhoneNumberModel

        from.phoneNumberOrders?.forEach {
            phoneNumberOrders?.add(PhoneNumberOrderModel().from(from = it))
        }
        aggregateSubscriptionInfo =
            SubscriptionModel().copyNullFieldsFrom(from = from.aggregateSubscriptionInfo) as SubscriptionModel?

        return this
    }

    // Prefers an active order, then an externally pending one, then the latest expiring expired or depleted one
    val curPhoneNumberOrder: PhoneNumberOrderModel?
        get() = phoneNumberOrders?.firstOrNull { it.subscriptionInfo?.subscriptionStatus == SubscriptionStatus.ACTIVE }
            ?: phoneNumberOrders?.firstOrNull { it.subscriptionInfo?.isExternalPending == true }
            ?: phoneNumberOrders?.filter { it.subscriptionInfo?.subscriptionStatus == SubscriptionStatus.EXPIRED }
                ?.maxByOrNull { it.subscriptionInfo?.expiryTimeMillis ?: System.currentTimeMillis() }
            ?: phoneNumberOrders?.filter { it.subscriptionInfo?.subscriptionStatus == SubscriptionStatus.DEPLETED }
                ?.maxByOrNull { it.subscriptionInfo?.expiryTimeMillis ?: System.currentTimeMillis() }

    /**
     * Newest order by creationTimeMillis, or null when the list is null or empty.
     */
    val lastPhoneNumberOrder: PhoneNumberOrderModel?
        get() = phoneNumberOrders?.sortedByDescending { it.creationTimeMillis }?.firstOrNull()

    /**
     * The status is uppercased in the English locale, so "active" still matches, while any other
     * or missing status gives null.
     */
    val smsFinalStatus: SmsFinalStatus?
        get() = when (aggregateSubscriptionInfo?.status?.uppercase(Locale.ENGLISH)) {
            "ACTIVE" -> {
                val used = aggregateSubscriptionInfo?.smsUsedAmount
                val quota = incomingPhoneNumber?.smsQuota
                // For example, 5 used of a quota of 10 gives Active, while 10 used, or a missing
                // used or quota value, gives NoBalance.
                if (used != null && quota != null && used < quota) {
                    SmsFinalStatus.Active
                } else {
                    SmsFinalStatus.NoBalance
                }
            }
            "EXPIRE_SOON" -> {
                SmsFinalStatus.ExpireSoon
            }
            "EXPIRED" -> {
                SmsFinalStatus.Expired
            }
            else -> {
                null
            }

        }
}
