/*
 * Builds the wallet analytics events for eSIM data orders and SMS phone-number orders, and sends
 * each one through the inherited `a` call. Each method flattens nested, nullable order models into
 * semicolon-joined strings and key/value pairs. Plan views describe one order, and the list
 * methods describe up to three orders using index-suffixed keys. Remaining balance is total minus
 * used, with eSIM usage first converted into the plan's unit. Optional keys are put only when
 * their value is non-null, but string templates write missing parts as the literal "null".
 */
package app.analytics.events

import amount.convertAmount
import amount.convertAndFormatAmount
import app.analytics.AnalyticsTracker
import app.clicklisteners.getString
import app.util.NumberFormatUtil
import app.util.TimeFormatUtil
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.ESimFinalStatus
import com.brirevio.nomad.mobile.android.domain.model.ESimFullStatus
import com.brirevio.nomad.mobile.android.domain.model.GroupedESimModel
import com.brirevio.nomad.mobile.android.domain.model.GroupedESimRspModel
import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberModel
import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberRspModel
import com.brirevio.nomad.mobile.android.domain.model.OrderStatus
import com.brirevio.nomad.mobile.android.domain.model.SmsFinalStatus
import com.brirevio.nomad.mobile.android.domain.model.DorleTixModel

/**
 * Holds no state: each method reads only its arguments and string resources, so calls may come in
 * any order.
 */
object WalletPlanTracker : AnalyticsTracker() {
    fun trackPhoneNumberPlanView(phoneNumberModel: GroupedPhoneNumberModel) {
        val orderId = phoneNumberModel.curPhoneNumberOrderModel?.id
        // Field order is destination; amount; duration; price; provider; incoming number; "SMS".
        // Any null segment appears as "null" rather than being dropped, so positions stay fixed.
        val offer = "${phoneNumberModel.destinationSimpleInfo?.name};" +
                "${phoneNumberModel.curPhoneNumberOrderModel?.planInfo?.formattedAmountAndUnit};" +
                "${phoneNumberModel.curPhoneNumberOrderModel?.planInfo?.formattedDuration};" +
                "${phoneNumberModel.curPhoneNumberOrderModel?.planInfo?.formattedPriceAndUnit};" +
                "${phoneNumberModel.curPhoneNumberOrderModel?.planInfo?.provider};" +
                "${phoneNumberModel.incomingPhoneNumber?.phoneNumber};" +
                "SMS"
        // Only SmsFinalStatus.Active gives "true"; any other status, including null, gives
        // "false".
        val orderActive =
            if (phoneNumberModel.smsFinalStatus == SmsFinalStatus.Active) "true"
            else "false"
        // A null expiry or a failed conversion can yield null, and then the expiration key is left
        // out.
        val expiration = TimeFormatUtil.convertDateFormat(
            phoneNumberModel.curPhoneNumberOrderModel?.subscriptionInfo?.expiry,
            "MM/dd/yyyy"
        )
        val availBalance = phoneNumberModel.incomingPhoneNumber?.formattedSmsQuotaAndUnit
        val totalBalance = phoneNumberModel.incomingPhoneNumber?.smsQuota
        val usedBalance = phoneNumberModel.aggregateSubscriptionInfo?.smsUsedAmount
        val usedUnit = phoneNumberModel.aggregateSubscriptionInfo?.smsUsedAmountUnit
        // The used amount is cut to an integer with toInt before subtracting. For example, quota
        // 100 and used 30 gives 70. If either side is null, the balance is null.
        val balanceValue = if (usedBalance != null && totalBalance != null) totalBalance - usedBalance.toInt() else null
        // The plural unit string is chosen only when the balance is above 1, so 1, 0 and negative
        // balances use the singular.
        val balanceUnit =
            balanceValue?.let { if (it > 1) getString(R.string.sms_order_plan_quota_units) else getString(R.string.sms_order_plan_quota_unit) }
        // This is always put, even when balanceValue is null, in which case the unit part prints
        // as "null".
        val remainingBalance = "${NumberFormatUtil.formatFloat(balanceValue?.toFloat(), "0.##")} $balanceUnit"
        // Uses the same event name as trackESimPlanView, so both plan types are reported under one
        // event.
        a("Wallet_Country_Plan_View") {
            it.put("category", "Wallet")
            orderId?.let { id -> it.put("order_id", id) }
            it.put("offer", offer)
            it.put("order_active", orderActive)
            expiration?.let { date -> it.put("expiration", date) }
            it.put("remainingBalance", remainingBalance)
        }
    }

    fun trackTopupClick(
        offerModel: DorleTixModel,
        orderId: String,
        target: String,
    ) {
        // Unlike the plan views, the offer starts with the order id and uses the currency-aware
        // price formatter.
        val offerDest = offerModel.formattedAmountAndUnit
        val offerDuration = offerModel.formattedDuration
        val offerAmount = offerModel.formattedPriceAndUnitByCurrency()
        a(
            "Wallet_Topup_Click",
            WalletOfferEvent(
                offer = "${orderId};$offerDest;$offerDuration;$offerAmount;SMS",
                target = target
            )
        )
    }

    fun trackESimPlanView(eSim: GroupedESimModel) {
        val orderId = eSim.curOrderModel?.id
        val offer = "${eSim.destinationSimpleInfo?.name};" +
                "${eSim.curOrderModel?.planModel?.formattedAmountAndUnit};" +
                "${eSim.curOrderModel?.planModel?.formattedDuration};" +
                "${eSim.curOrderModel?.planModel?.formattedPriceAndUnit};" +
                "${eSim.curOrderModel?.planModel?.provider};" +
                "${eSim.curOrderModel?.planModel?.category};" +
                "Data"
        val orderActive =
            if (eSim.finalESimStatus == ESimFinalStatus.Active) "true"
            else "false"
        val expiration = TimeFormatUtil.convertDateFormat(
            eSim.curOrderModel?.subscriptionModel?.expiry,
            "MM/dd/yyyy"
        )
        // A cancelled order overrides the eSIM status. Deleted maps to "Active", and any unlisted
        // status gives null, which omits plan_status.
        val planStatus = if (OrderStatus.asOrderStatus(eSim.curOrderModel?.status) == OrderStatus.CANCELLED) {
            "Cancelled"
        } else {
            when (eSim.eSimFullStatus) {
                ESimFullStatus.NotInstalled, ESimFullStatus.NotActivated -> "Not activated"
                ESimFullStatus.InUse, ESimFullStatus.Deleted -> "Active"
                ESimFullStatus.Expired, ESimFullStatus.Unavailable -> "Expired"
                else -> null
            }
        }
        // These stay null unless the used amount, its unit and the plan unit are all present,
        // which keeps balance_spent and remainingBalance out of the event.
        var balanceSpent: String? = null
        var remainingBalance: String? = null
        val balanceUnit = eSim.curOrderModel?.planModel?.amountUnit
        val usedBalance = eSim.curOrderModel?.subscriptionModel?.usedAmount
        val usedUnit = eSim.curOrderModel?.subscriptionModel?.usedAmountUnit
        if (usedBalance != null && usedUnit != null && balanceUnit != null) {
            // The used amount is shown in the plan's unit, so it can be compared directly with the
            // plan amount.
            balanceSpent = "${usedBalance.convertAndFormatAmount(usedUnit, balanceUnit)} $balanceUnit"
            // Used amount converted into the plan's amount unit
            val usedInPlanUnit = usedBalance.convertAmount(usedUnit, balanceUnit)
            val totalBalance = eSim.curOrderModel?.planModel?.amount
            totalBalance?.let {
                // This also needs the plan amount. For example, plan amount 5 and converted usage
                // 1.25 gives "3.75" followed by the unit. Usage above the plan amount yields a
                // negative figure, since nothing clamps it.
                remainingBalance =
                    "${NumberFormatUtil.formatFloat((totalBalance - usedInPlanUnit), "0.##")} $balanceUnit"
            }
        }
        a("Wallet_Country_Plan_View") {
            it.put("category", "Wallet")
            orderId?.let { id -> it.put("order_id", id) }
            it.put("offer", offer)
            it.put("order_active", orderActive)
            expiration?.let { date -> it.put("expiration", date) }
            planStatus?.let { status -> it.put("plan_status", status) }
            balanceSpent?.let { spent -> it.put("balance_spent", spent) }
            remainingBalance?.let { remaining -> it.put("remainingBalance", remaining) }
        }
    }

    fun trackESimList(eventName: String, rspModel: GroupedESimRspModel) {
        // Only the first three orders are tracked
        val subList = rspModel.groupedESimModelList.filterIndexed { index, _ -> index < 3 }
        a(eventName) {
            it.put("category", "Wallet")
            // The suffix 0–2 ties order_id_N, order_detail_offer_N and order_detail_usage_N to the
            // same order. An entry without a current order is skipped but still uses up its index,
            // leaving a gap in the keys.
            subList.forEachIndexed { index, orderModel ->
                orderModel.curOrderModel?.let { order ->
                    order.id?.let { orderId ->
                        it.put(
                            "order_id_$index",
                            orderId
                        )
                    }
                    // Same segment layout as the offer in trackESimPlanView, ending in "Data".
                    it.put(
                        "order_detail_offer_$index",
                        "${orderModel.destinationSimpleInfo?.name};" +
                                "${order.planModel?.formattedAmountAndUnit};" +
                                "${order.planModel?.formattedDuration};" +
                                "${order.planModel?.formattedPriceAndUnit};" +
                                "${order.planModel?.provider};" +
                                "${order.planModel?.category};" +
                                "Data"
                    )
                    val balanceUnit = order.planModel?.amountUnit
                    val usedBalance = order.subscriptionModel?.usedAmount
                    val usedUnit = order.subscriptionModel?.usedAmountUnit
                    // Same derivation as trackESimPlanView, without balance_spent. A missing plan
                    // amount or unit leaves this null.
                    val remainingBalance =
                        if (usedBalance != null && usedUnit != null && balanceUnit != null) {
                            val totalBalance = order.planModel?.amount
                            totalBalance?.let {
                                "${NumberFormatUtil.formatFloat((totalBalance - usedBalance.convertAmount(usedUnit, balanceUnit)), "0.##")} $balanceUnit"
                            }
                        } else {
                            null
                        }
                    val isOrderActive = if (orderModel.finalESimStatus == ESimFinalStatus.Active) "true" else "false"
                    val expiryDate = TimeFormatUtil.convertDateFormat(order.subscriptionModel?.expiry, "MM/dd/yyyy")

                    // Written as remaining;expiry;active. Null parts print as "null", and this key
                    // is put for every order that has a current order model.
                    it.put(
                        "order_detail_usage_$index",
                        "$remainingBalance;$expiryDate;$isOrderActive"
                    )
                }
            }
        }
    }

    /**
     * Mirrors trackESimList for SMS orders, using the quota-based balance from
     * trackPhoneNumberPlanView.
     */
    fun trackPhoneNumberList(eventName: String, rspModel: GroupedPhoneNumberRspModel) {
        // Only the first three orders are tracked
        val subList = ArrayList<GroupedPhoneNumberModel>()
        // The list may be null, which leaves subList empty so that only the category is sent.
        rspModel.groupedPhoneNumbers?.filterIndexedTo(subList) { index, _ ->
            index < 3
        }
        a(
            eventName,
        ) {
            it.put("category", "Wallet")
            subList.forEachIndexed { index, number ->
                number.curPhoneNumberOrderModel?.let { orderModel ->
                    val destination = "${number.destinationSimpleInfo?.name};"
                    orderModel.id?.let { orderId ->
                        it.put(
                            "order_id_$index",
                            orderId
                        )
                    }
                    it.put(
                        "order_detail_offer_$index",
                        "$destination" +
                                "${orderModel.planInfo?.formattedAmountAndUnit};" +
                                "${orderModel.planInfo?.formattedDuration};" +
                                "${orderModel.planInfo?.formattedPriceAndUnit};" +
                                "${orderModel.planInfo?.provider};" +
                                "${number.incomingPhoneNumber?.phoneNumber};" +
                                "SMS"
                    )

                    val availBalance = number.incomingPhoneNumber?.formattedSmsQuotaAndUnit
                    val totalBalance = number.incomingPhoneNumber?.smsQuota
                    val usedBalance = number.aggregateSubscriptionInfo?.smsUsedAmount
                    val usedUnit = number.aggregateSubscriptionInfo?.smsUsedAmountUnit
                    // The same integer subtraction as in trackPhoneNumberPlanView, null when the
                    // quota or used amount is missing.
                    val balanceValue = if (usedBalance != null && totalBalance != null) totalBalance - usedBalance.toInt() else null
                    val balanceUnit =
                        balanceValue?.let { value -> if (value > 1) getString(R.string.sms_order_plan_quota_units) else getString(R.string.sms_order_plan_quota_unit) }
                    val remainingBalance =
                        "${NumberFormatUtil.formatFloat(balanceValue?.toFloat(), "0.##")} $balanceUnit"

                    // True only when the SMS status is Active; other statuses or null give
                    // "false".
                    val isOrderActive = if (number.smsFinalStatus == SmsFinalStatus.Active) "true" else "false"
                    val expiryDate = TimeFormatUtil.convertDateFormat(orderModel.subscriptionInfo?.expiry, "MM/dd/yyyy")
                    // Same remaining;expiry;active layout as the eSIM list, so both list events
                    // can be read the same way.
                    it.put(
                        "order_detail_usage_$index",
                        "$remainingBalance;$expiryDate;$isOrderActive"
                    )
                }
            }
        }
    }
}
