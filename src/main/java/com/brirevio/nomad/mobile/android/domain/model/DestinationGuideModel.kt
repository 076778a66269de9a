/*
 * Domain list of destination guide items built from the remote DestinationGuide.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import com.brirevio.nomad.mobile.shared.remote.dto.DestinationGuide

data class DestinationGuideModel(
    val items: MutableList<DestinationGuideItemModel> = mutableListOf()
) {
    /**
     * Appends rather than replaces and returns this instance; null source items add nothing.
     */
    fun from(from: DestinationGuide): DestinationGuideModel =
        apply {
            from.items?.forEach {
                items.add(DestinationGuideItemModel().copyNullFieldsFrom(it) as DestinationGuideItemModel)
            }
        }
}
