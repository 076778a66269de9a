/*
 * Wraps the list of credit records, and toString prints that list.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class CreditsRecordsRspModel(var creditsRecords: MutableList<CreditsRecord> = ArrayList()
) : IDomainResponseModel {

    override fun toString(): String {
        return "CreditsRecordsRspModel(creditsRecords=$creditsRecords)"
    }

}
