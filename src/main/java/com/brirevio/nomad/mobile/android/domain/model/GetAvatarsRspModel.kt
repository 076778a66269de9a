/*
 * Fills this model from a GetAvatarsResponse with copyNullFieldsFrom, then appends each response
 * avatar converted to an AvatarModel.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom

import com.brirevio.nomad.mobile.shared.remote.dto.GetAvatarsResponse

data class GetAvatarsRspModel(
    val avatar: MutableList<AvatarModel>? = mutableListOf<AvatarModel>(),
    val color: List<String>? = null
) : IDomainResponseModel {
    fun from(from: GetAvatarsResponse): GetAvatarsRspModel {
        copyNullFieldsFrom(from)
        from.avatar?.forEach { avatar ->
            this.avatar?.add(AvatarModel().copyNullFieldsFrom(avatar) as AvatarModel)
        }
        return this
    }
}
