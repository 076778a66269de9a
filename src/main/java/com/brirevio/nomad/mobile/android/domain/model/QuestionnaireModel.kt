/*
 * Mirrors a Questionnaire DTO, converting each of its options into an OptionModel that is appended
 * to this instance's list.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import com.brirevio.nomad.mobile.shared.remote.dto.Questionnaire

data class QuestionnaireModel(
    val key: String? = null,
    val question: String? = null,
    val type: String? = null,
    val seq: Int? = null,
    val maxSelectedCount: Int? = null,
    val options: MutableList<OptionModel> = mutableListOf()
) {

    fun from(from: Questionnaire): QuestionnaireModel {
        copyNullFieldsFrom(from)

        from.options?.onEach {
            // The cast assumes copyNullFieldsFrom hands back an OptionModel; a null options list
            // adds nothing.
            options.add(OptionModel().copyNullFieldsFrom(it) as OptionModel)
        }

        return this
    }
}
