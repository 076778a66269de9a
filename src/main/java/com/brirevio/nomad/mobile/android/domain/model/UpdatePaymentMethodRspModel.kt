/*
 * Response model carrying an optional client secret, typed as a DomainEmptyResponseModel.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class UpdatePaymentMethodRspModel(
    val clientSecret: String?
) : DomainEmptyResponseModel()
