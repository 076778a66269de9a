/*
 * Serializable holder for a destination's key and name, both nullable.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class Destination(val key: String?, val name: String?)
