package app.analytics.events

import app.clicklisteners.Result
import com.brirevio.nomad.mobile.android.domain.model.GroupedESimModel
import com.brirevio.nomad.mobile.android.domain.model.OrderModel

// Resolves the plan provider from the order, or from the eSIM when no order id is given,
// then records the installation guide completion.
suspend fun installCompleteCoroutine(orderId: String?, eSimId: String?) {
    val provider: String? = if (orderId == null) {
        // The cast throws if getESim returns a non-null value of another type; a null result
        // leaves provider null.
        val model = eSimId?.let { InstallationEventRecorder.client.getESim(it) } as GroupedESimModel?
        model?.curOrderModel?.planModel?.provider
    } else {
        val result = InstallationEventRecorder.client.getOrder(orderId)
        // Any non-success result or non-order value leaves provider null, but the event is still
        // logged.
        val model = (result as? Result.Success<*>)?.value as? OrderModel
        model?.planModel?.provider
    }

    InstallationEventRecorder.a("Installation_Guide_Complete") {
        it.put("action", "click")
        it.put("target", "Finish")
        provider?.let { provider ->
            it.put("provider", provider)
        }
        it.put("category", "Installation")
    }
}
