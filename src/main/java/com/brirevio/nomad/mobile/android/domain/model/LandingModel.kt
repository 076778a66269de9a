/*
 * Builds a landing model from a Landing DTO: from copies fields onto this instance through
 * copyNullFieldsFrom, then adds one LandingItemModel for each DTO item.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import com.brirevio.nomad.mobile.shared.remote.dto.Landing

data class LandingModel(
    val items: MutableList<LandingItemModel> = mutableListOf(),
    val subtitle: String? = null,
    val title: String? = null
) {
    infix fun from(from: Landing) = apply {
        this.copyNullFieldsFrom(from)

        from.items?.forEach {
            this.items.add(LandingItemModel().copyNullFieldsFrom(it) as LandingItemModel)
        }
    }
}
