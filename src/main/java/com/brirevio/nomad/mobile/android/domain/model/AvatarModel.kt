/*
 * Holds an avatar's type and its icon strings, both optional.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class AvatarModel(
    val icons: List<String>? = null,
    val type: String? = null
)
