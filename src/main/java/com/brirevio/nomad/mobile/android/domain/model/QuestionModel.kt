/*
 * A serializable pair of one question key and its option keys.
 */
package com.brirevio.nomad.mobile.android.domain.model

import java.io.Serializable

data class QuestionModel(val questionKey: String, val optionKeys: List<String>) :
    Serializable
