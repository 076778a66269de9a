/*
 * Serializable holder for a component's name, type and code, all optional.
 */
package com.brirevio.nomad.mobile.android.domain.model

import java.io.Serializable

data class ComponentModel(
    val name: String? = null,
    val type: String? = null,
    val code: String? = null
): Serializable
