package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The plan an order was made for, with the templates already applied, plus where it was bought
 * for. Names match OrderPlanModel's.
 */
@Serializable
class OrderPlanInfo(
    @SerialName("country_code")
    val countryCode: String? = null,
    @SerialName("region_code")
    val regionCode: String? = null
) : PlanInfo()
