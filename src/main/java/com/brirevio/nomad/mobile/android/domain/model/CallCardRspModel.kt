/*
 * Wraps a non-null call card list as a domain response, with constants for known card type values.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class CallCardRspModel(
    val callCardList: List<CallCardModel>,
) : IDomainResponseModel {
    companion object {
        const val CALL_CARD_TYPE_SMS = "phone_number"
        const val CALL_CARD_TYPE_ESIM = "esim"
    }
}
