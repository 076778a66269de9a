/*
 * Builds the explore-page domain model from its response by copying the shared fields first and
 * then converting each nested section with its own model's mapper.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import com.brirevio.nomad.mobile.shared.remote.dto.GetExplorePageResponse

data class GetExplorePageRspModel(
    val chatGroupLink: String? = null,
    val speakLink: String? = null,
    val recommendBusinessLink: String? = null,
    var tours: ToursModel? = null,
    var food: FoodModel? = null,
    var thingsToDo: ThingsToDoModel? = null,
    var destinationGuide: DestinationGuideModel? = null
) : IDomainResponseModel {
    fun from(from: GetExplorePageResponse): GetExplorePageRspModel {
        // This runs before the section mappers, so any section set below replaces whatever this
        // call assigned.
        copyNullFieldsFrom(from)
        from.tours?.also {
            tours = ToursModel().from(it)
        }
        from.food?.also {
            food = FoodModel().from(it)
        }
        from.thingsToDo?.also {
            thingsToDo = ThingsToDoModel().from(it)
        }
        from.destinationGuide?.also {
            destinationGuide = DestinationGuideModel().from(it)
        }
        // Returns the same instance after changing it, which lets a call be chained onto
        // construction.
        return this
    }
}
