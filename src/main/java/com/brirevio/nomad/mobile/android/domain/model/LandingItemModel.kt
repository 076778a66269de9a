/*
 * Open holder for one landing entry; isQuestionnaire is true only when type is exactly
 * "questionnaire".
 */
package com.brirevio.nomad.mobile.android.domain.model

open class LandingItemModel(
    val icon: String? = null,
    val jumpLink: String? = null,
    val key: String? = null,
    val seq: Int? = null,
    val title: String? = null,
    val type: String? = null,
    val canSkipQuestionnaire: Boolean? = null
) {
    fun isQuestionnaire() = type == "questionnaire"
}
