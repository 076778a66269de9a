package com.brirevio.nomad.mobile.shared.remote.exception

/**
 * The backend answered with a redirect or a server error (HTTP 3xx/5xx).
 */
class APIServerException(override val message: String?) : Exception(message)
