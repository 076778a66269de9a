/*
 * Serializable response in which the JSON key "questions" fills the nullable questionnaires list.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetQuestionnaireResponse(
    @SerialName("questions") val questionnaires: List<Questionnaire>?
) : APIResponseModel
