/*
 * Holds a nullable name and seq integer, both defaulting to null.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class CategoryModel(
    val name: String? = null,
    val seq: Int? = null
)
