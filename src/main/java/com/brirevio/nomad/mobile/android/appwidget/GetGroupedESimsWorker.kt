/*
 * Fetches eSIM data for the home-screen widget and picks what the widget shows. If an ICCID was
 * saved for the widget, that eSIM is fetched and the widget shows it, or shows sign-in or offline.
 * With no ICCID, one eSIM is requested, and an empty list leads to the buy-now widget. The worker
 * returns success only when the saved eSIM's data was rendered or sign-in was shown.
 */
package com.brirevio.nomad.mobile.android.appwidget

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.brirevio.nomad.mobile.android.domain.model.GroupedESimModel
import com.brirevio.nomad.mobile.android.domain.model.GroupedESimRspModel
import app.kvstore.KVVisitor
import app.order.OrderRepository
import app.user2.UserRepository

internal class GetGroupedESimsWorker(
    val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val iccidStr = KVVisitor.getString("addWidgetESimIccid")
        // A null or empty stored value means no eSIM was chosen for the widget.
        val iccids = if (iccidStr.isNullOrEmpty()) {
            emptyList()
        } else {
            listOf(iccidStr)
        }
        if (iccids.isNotEmpty()) {
            val orderRepository = OrderRepository()
            // The chosen eSIM whatever the state of its plans (forceRefresh goes out as has_active_order).
            val groupedESims = orderRepository.getGroupedESimsDirectly(iccids, forceRefresh = null).firstModel()
            // Null when the call did not return a Success, or when its list is null or empty.
            if (groupedESims == null) {
                showOfflineWidget(context)
                return Result.failure()
            }
            val token = UserRepository().getAccessToken()
            // Checks the token again after the network call, even though the login check ran
            // earlier in the chain.
            if (token == null) {
                NomadWidgetProvider.showSignInWidget(context)
            } else {
                NomadWidgetProvider.updateWidget(context, groupedESims)
            }
            return Result.success()
        }
        val orderRepository = OrderRepository()
        val groupedESims = orderRepository.getGroupedESimsDirectly(
            forceRefresh = true,
            quantity = 1)
        // Buy-now is shown only for a Success whose list is present and empty. Every other result
        // leads to the offline widget.
        if (groupedESims is app.clicklisteners.Result.Success<*> && groupedESims.value is GroupedESimRspModel &&
            (groupedESims.value as GroupedESimRspModel).groupedESimModelList != null &&
            (groupedESims.value as GroupedESimRspModel).groupedESimModelList!!.isEmpty()) {
            NomadWidgetProvider.showBuyNowWidget(context)
        } else {
            showOfflineWidget(context)
        }
        // Both branches of this path report failure.
        return Result.failure()
    }
}

/**
 * Returns the first GroupedESimModel from a Success wrapping a non-empty GroupedESimRspModel list.
 * For any other value, including null, it returns null.
 */
private fun Any?.firstModel(): GroupedESimModel? {
    if (this is app.clicklisteners.Result.Success<*> && this.value is GroupedESimRspModel &&
        (this.value as GroupedESimRspModel).groupedESimModelList != null &&
        (this.value as GroupedESimRspModel).groupedESimModelList!!.isNotEmpty()) {
        return (this.value as GroupedESimRspModel).groupedESimModelList!![0]
    }
    return null
}
