/*
 * Maps the failures of Ktor calls to the app's exception types; HttpClientConfigurer installs it
 * through HttpResponseValidator. Client errors are read as an APIUseCaseError body, redirect and
 * server errors become APIServerException, timeouts become APITimeoutException, and anything else
 * is rethrown unchanged.
 */
package app.network

import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ServerResponseException
import com.brirevio.nomad.mobile.shared.remote.dto.APIUseCaseError
import com.brirevio.nomad.mobile.shared.remote.dto.ErrorCodes
import com.brirevio.nomad.mobile.shared.remote.exception.APITimeoutException
import com.brirevio.nomad.mobile.shared.remote.exception.APIServerException
import com.brirevio.nomad.mobile.shared.remote.exception.APIUseCaseException
import com.brirevio.nomad.mobile.shared.remote.exception.ExceptionManager
import io.ktor.client.call.body
import io.ktor.client.plugins.HttpCallValidatorConfig

object ResponseValidatorConfigurer {
    val instance: HttpCallValidatorConfig.() -> Unit = {

        handleResponseExceptionWithRequest { throwable, _ ->
            when (throwable) {
                is ClientRequestException -> {
                    val body = throwable.response.body<APIUseCaseError>()
                    // When code is null the block is skipped and nothing is thrown here, so the
                    // original ClientRequestException propagates.
                    body.code?.let {
                        // Token error codes first notify the registered token handler, if one is
                        // set, and still reach the throw below.
                        if (ErrorCodes.TOKEN_EXCEPTION.contains(body.code)) {
                            ExceptionManager.shared.tokenExceptionHandle?.invoke(
                                body.code,
                                body.message,
                            )
                        }
                        throw APIUseCaseException(body.code, body.message, body.data.toString())
                    }
                }

                is RedirectResponseException -> throw APIServerException(throwable.message)
                is ServerResponseException -> throw APIServerException(throwable.message)
                is HttpRequestTimeoutException,
                is ConnectTimeoutException,
                is SocketTimeoutException -> {
                    // Request, connect and socket timeouts all become one APITimeoutException
                    // carrying the original message.
                    throw APITimeoutException(throwable.message)
                }
                else -> throw throwable
            }
        }
    }
}
