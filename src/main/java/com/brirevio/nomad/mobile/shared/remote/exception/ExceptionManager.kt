/*
 * Keeps one lazily created shared instance whose token hooks all start null until callers assign
 * them, and turns error codes into a message only for expired tokens.
 */
package com.brirevio.nomad.mobile.shared.remote.exception

import com.brirevio.nomad.mobile.shared.remote.dto.ErrorCodes

internal typealias ExceptionProcess = (suspend (Int, String?) -> Unit)?

class ExceptionManager {
    companion object {
        val shared by lazy { ExceptionManager() }
    }

    var tokenChecker: (suspend () -> Boolean)? = null

    var tokenUpdater: (suspend () -> Unit)? = null

    var tokenExceptionHandle: ExceptionProcess = null

    var tokenExceptionPresent: ((String?) -> Unit)? = null

    // Returns msg unchanged only for ErrorCodes.TOKEN_EXPIRED; any other code gives null even when
    // msg is set.
    fun getTokenErrorMsg(code: Int, msg: String?): String? {
        return when (code) {
            ErrorCodes.TOKEN_EXPIRED -> msg
            else -> null
        }
    }
}
