/*
 * Holds the explore page reply for a place: three optional links, plus tours, food, things-to-do
 * and destination-guide sections.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class GetExplorePageResponse(
    @SerialName("chat_group_link")
    val chatGroupLink: String?,
    @SerialName("speak_link")
    val speakLink: String?,
    @SerialName("recommend_business_link")
    val recommendBusinessLink: String?,
    val tours: Tours?,
    val food: Food?,
    @SerialName("things_to_do")
    val thingsToDo: ThingsToDo?,
    @SerialName("destination_guide")
    val destinationGuide: DestinationGuide?,
) : APIResponseModel
