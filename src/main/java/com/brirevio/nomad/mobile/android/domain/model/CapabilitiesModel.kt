/*
 * Serializable pair of nullable sms and voice flags, both defaulting to null.
 */
package com.brirevio.nomad.mobile.android.domain.model

import java.io.Serializable

data class CapabilitiesModel(
    val sms: Boolean? = null,
    val voice: Boolean? = null
) : Serializable
