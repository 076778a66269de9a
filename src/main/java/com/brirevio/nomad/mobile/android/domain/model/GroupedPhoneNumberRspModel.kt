/*
 * Wraps the list of grouped phone number models returned as one domain response.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class GroupedPhoneNumberRspModel (
    var groupedPhoneNumbers: MutableList<GroupedPhoneNumberModel>? = null
) : IDomainResponseModel
