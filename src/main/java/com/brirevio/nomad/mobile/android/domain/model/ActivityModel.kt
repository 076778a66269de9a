/*
 * Turns an Activity DTO into this model by running copyNullFieldsFrom on itself, then builds the
 * nested place snapshot separately and returns the same instance for chaining.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import com.brirevio.nomad.mobile.shared.remote.dto.Activity

data class ActivityModel(
    val creationTime: String? = null,
    val id: String? = null,
    val imageUrl: List<String>? = null,
    val name: String? = null,
    val placeId: String? = null,
    var placeSnapshot: PlaceSnapshotModel? = null,
    val price: String? = null,
    val userId: String? = null,
    val voteCount: Int? = null
) {
    /**
     * Set the value of ActivityModel from specifics activity
     */
    fun from(from: Activity) : ActivityModel {
        copyNullFieldsFrom(from)
        // The snapshot starts from a fresh PlaceSnapshotModel, and the cast fails if
        // copyNullFieldsFrom returns another type.
        this.placeSnapshot = PlaceSnapshotModel().copyNullFieldsFrom(from.placeSnapshot) as PlaceSnapshotModel
        return this
    }
}
