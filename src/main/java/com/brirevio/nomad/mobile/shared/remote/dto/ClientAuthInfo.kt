/*
 * Four nullable strings, not marked @Serializable, so kotlinx generates no serializer.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

data class ClientAuthInfo(
    val publishable_key: String?,
    val customer: String?,
    val ephemeral_key: String?,
    val client_token: String?
)
