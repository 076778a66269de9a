/*
 * Converts a questionnaire response into QuestionnaireModel objects sorted by seq, then swaps them
 * into the existing list and returns this.
 */
package com.brirevio.nomad.mobile.android.domain.model

import com.brirevio.nomad.mobile.shared.remote.dto.GetQuestionnaireResponse

data class GetQuestionnaireRspModel(
    val questionnaires: MutableList<QuestionnaireModel> = mutableListOf()
) : IDomainResponseModel {
    fun from(response: GetQuestionnaireResponse): GetQuestionnaireRspModel {
        response.questionnaires?.let {
            val newQuestionnaire = it.map { questionnaire ->
                QuestionnaireModel().from(questionnaire)
            }.sortedBy { questionnaire -> questionnaire.seq }

            // The clear happens only when the response list is non-null: a null list keeps the old
            // contents, while an empty list empties it.
            questionnaires.clear()
            questionnaires.addAll(newQuestionnaire)
        }

        return this
    }
}
