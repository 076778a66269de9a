/*
 * Plain key and name pair for a destination, both optional.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class DestinationModel(
    val key: String? = null,
    val name: String? = null
)
