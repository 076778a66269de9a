/*
 * Holds the mutable list of phone number orders returned as one domain response.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class PhoneNumberOrdersRspModel(
    var phoneNumberOrderModelList: MutableList<PhoneNumberOrderModel> = ArrayList()
) : IDomainResponseModel
