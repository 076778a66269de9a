/*
 * Serializable value holding a network's name plus nullable coverage and type lists.
 */
package com.brirevio.nomad.mobile.android.domain.model

import java.io.Serializable

data class NetworkModel(
    val name: String? = null,
    val coverage: List<String?>? = null,
    val types: List<String?>? = null,
) : Serializable {
}
