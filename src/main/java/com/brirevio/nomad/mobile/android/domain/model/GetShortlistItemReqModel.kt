/*
 * Request payload of optional question models, made Serializable for Java serialization.
 */
package com.brirevio.nomad.mobile.android.domain.model

import java.io.Serializable

data class GetShortlistItemReqModel(
    val questions: List<QuestionModel>? = null
) : Serializable
