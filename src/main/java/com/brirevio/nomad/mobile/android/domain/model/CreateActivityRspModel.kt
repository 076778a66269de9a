/*
 * Domain response carrying one activity that may be absent.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class CreateActivityRspModel(
    val activity: ActivityModel? = null
) : IDomainResponseModel
