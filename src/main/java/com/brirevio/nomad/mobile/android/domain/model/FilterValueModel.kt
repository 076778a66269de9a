/*
 * Key/value pair created per entry by FilterModel.from.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class FilterValueModel(
    val key: String? = null,
    val value: String? = null
)
