package com.brirevio.nomad.mobile.shared.remote.exception

/**
 * Connecting, reading or the whole request took too long.
 */
class APITimeoutException(override val message: String?) : Exception(message)
