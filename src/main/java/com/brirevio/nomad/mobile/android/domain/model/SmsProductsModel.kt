/*
 * Response wrapping the SMS plans list, which defaults to null.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class SmsProductsModel(
    val plans: List<DorleTixModel>? = null
) : IDomainResponseModel
