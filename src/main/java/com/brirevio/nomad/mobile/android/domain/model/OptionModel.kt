package com.brirevio.nomad.mobile.android.domain.model

/**
 * Generic option model
 */
data class OptionModel(
    val key: String? = null,
    val name: String? = null,
    var isSelect: Boolean = false
) {
}
