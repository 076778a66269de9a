/*
 * Maps an OrderPlanInfo onto a plan model and converts its currency and network entries into model
 * lists; from fills this instance and returns it.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import com.brirevio.nomad.mobile.shared.remote.dto.OrderPlanInfo

class OrderPlanModel(
    val countryCode: String? = null,
) : PlanModel() {

    fun from(info: OrderPlanInfo?): OrderPlanModel {
        copyNullFieldsFrom(info)
        // Null info or null lists add nothing, and entries are appended, so a second call on one
        // instance adds them again.
        info?.multiCurrency?.forEach { currencyInfo ->
            multiCurrency.add(CurrencyModel().copyNullFieldsFrom(currencyInfo) as CurrencyModel)
        }
        info?.network?.forEach { networkInfo ->
            network.add(NetworkModel().copyNullFieldsFrom(networkInfo) as NetworkModel)
        }
        info?.originalNetwork?.forEach { networkInfo ->
            originalNetwork.add(NetworkModel().copyNullFieldsFrom(networkInfo) as NetworkModel)
        }
        return this
    }
}
