package com.brirevio.nomad.mobile.shared.remote.exception

/**
 * The backend refused a request (HTTP 4xx) with an error code; [data] is the error payload's text.
 */
class APIUseCaseException(val code: Int, override val message: String?, val data: String?) : Exception(message)
