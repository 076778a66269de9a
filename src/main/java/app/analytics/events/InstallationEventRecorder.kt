/*
 * Records the start of an installation guide, adding the plan provider found by looking up the
 * order.
 */
package app.analytics.events

import app.clicklisteners.Result
import app.order.OrderRepository
import app.analytics.AnalyticsTracker
import com.brirevio.nomad.mobile.android.domain.model.OrderModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object InstallationEventRecorder : AnalyticsTracker() {
    val client = OrderRepository()

    @JvmStatic
    fun trackInstallStart(label: String, orderId: String) {
        // The call returns at once; a is called only after the order lookup finishes.
        GlobalScope.launch {
            var provider: String? = null
            val result = client.getOrder(orderId)
            // A failed lookup or a value that is not an OrderModel leaves provider null, and the
            // provider key is then omitted.
            val model = (result as? Result.Success<*>)?.value as? OrderModel
            provider = model?.planModel?.provider
            a("Installation_Start") {
                it.put("action", "click")
                it.put("target", label)
                provider?.let { provider ->
                    it.put("provider", provider)
                }
                it.put("category", "Installation")
            }
        }
    }
}
