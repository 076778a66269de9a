/*
 * Exchanges an access token for an authorization code by posting a request built from the client
 * configuration, and wraps the outcome in a ResultStatus. exchangeNorvaRio moves to the IO
 * dispatcher, builds the headers and the request, and submits them through SubmitAction. It then
 * maps a success, a 401, other error statuses, a missing error body or an IOException to a success
 * or an AuthenticationError.Network failure.
 */
package app.norvario

import com.google.gson.Gson
import com.paypal.android.platform.authsdk.authcommon.model.AuthenticationError
import com.paypal.android.platform.authsdk.authcommon.model.ClientConfig
import com.paypal.android.platform.authsdk.authcommon.model.ResultStatus
import com.paypal.android.platform.authsdk.authcommon.network.utils.AuthHeaderBuilder
import com.paypal.android.platform.thirdpartytokentocode.data.TokenToCodeApiRequest
import com.paypal.android.platform.thirdpartytokentocode.data.TokenToCodeApiResponse
import com.paypal.android.platform.thirdpartytokentocode.data.TokenToCodeOperationErrorServerResponse401
import com.paypal.android.platform.thirdpartytokentocode.data.TokenToCodeOperationErrorServerResponseNon401
import com.paypal.android.platform.thirdpartytokentocode.domain.TokenToCodeData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

internal class NorvaRioRepository(
    private val clientConfig: ClientConfig,
    private val norvaRioApiService: SubmitAction
) {
    /**
     * All work inside exchangeNorvaRio runs on this dispatcher.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    @Suppress("TooGenericExceptionCaught")
    suspend fun exchangeNorvaRio(
        norvaRioInputData: NorvaRioInputData
    ): ResultStatus<TokenToCodeData> = withContext(dispatcher) {
        try {
            val headersMap = AuthHeaderBuilder(clientConfig).buildHeaderMap()
            // The Authorization entry is written after the standard headers are built, so it
            // replaces any Authorization value they already hold.
            headersMap["Authorization"] = "Bearer ${norvaRioInputData.accessToken ?: ""}"
            val norvaRioApiRequest = buildRequest(norvaRioInputData)
            val response = norvaRioApiService.submit(norvaRioApiRequest, headersMap)

            // Success is judged by the raw HTTP status. A successful status with a null body still
            // ends as a NO_DATA_FOUND failure.
            if (response.raw.isSuccessful) {
                // Handle network success
                val norvaRioApiResponse = response.body as TokenToCodeApiResponse?
                    ?: return@withContext ResultStatus.withException(
                        AuthenticationError.Network(
                            message = "Data not found",
                            code = "NO_DATA_FOUND"
                        )
                    )
                // This is a Gson round trip: the response is written to JSON and read back as
                // TokenToCodeData. Only fields whose JSON names match carry over, and the rest are
                // left unset.
                val gson = Gson()
                val jsonString = gson.toJson(norvaRioApiResponse)
                val obj = gson.fromJson(jsonString, TokenToCodeData::class.java)
                val metadata = gson.fromJson(
                    gson.toJson(norvaRioApiResponse),
                    TokenToCodeData::class.java
                ).metadata
                // The correlation id comes from the response metadata and is null when there is no
                // metadata.
                return@withContext ResultStatus.withSuccess(obj, metadata?.correlationId)
            } else {
                val errorBody = response.errorBody
                if (errorBody != null) {
                    // A 401 body has a flat error and error_description shape with no metadata, so
                    // a fixed correlation id is attached instead.
                    if (response.raw.code == 401) {
                        val operationErrorServerResponse = Gson().fromJson(
                            errorBody.charStream(),
                            TokenToCodeOperationErrorServerResponse401::class.java
                        )
                        // When a field is missing, both the code and the message fall back to
                        // GENERIC_ERROR.
                        val errorCode = operationErrorServerResponse.error ?: "GENERIC_ERROR"
                        val errorMessage = operationErrorServerResponse.error_description ?: "GENERIC_ERROR"
                        return@withContext ResultStatus.withException(
                            AuthenticationError.Network(
                                message = errorMessage,
                                code = errorCode
                            ),
                            correlationId = "NO_CAL_ID_WITH_401"
                        )
                    } else {
                        // Other error statuses carry a nested result holding the code and message,
                        // plus metadata that supplies the correlation id.
                        val operationErrorServerResponse = Gson().fromJson(
                            errorBody.charStream(),
                            TokenToCodeOperationErrorServerResponseNon401::class.java
                        )
                        val errorCode = operationErrorServerResponse.result.code ?: "GENERIC_ERROR"
                        val errorMessage = operationErrorServerResponse.result.message ?: "GENERIC_ERROR"
                        return@withContext ResultStatus.withException(
                            AuthenticationError.Network(
                                message = errorMessage,
                                code = errorCode
                            ),
                            correlationId = operationErrorServerResponse.metadata?.correlationId
                        )
                    }
                } else {
                    // No error body to parse
                    return@withContext ResultStatus.withException(
                        AuthenticationError.Network(
                            message = "network exception",
                            code = "NETWORK_EXCEPTION"
                        )
                    )
                }
            }
        } catch (exception: IOException) {
            // Only IOException is caught here. Its message, or an empty string, becomes the error
            // message, and its cause is kept.
            return@withContext ResultStatus.withException(
                AuthenticationError.Network(
                    message = exception.message ?: "",
                    code = "NETWORK_EXCEPTION",
                    cause = exception.cause
                )
            )
        }
    }

    /**
     * The request is built from positional arguments: app and device info go as JSON strings, risk
     * data, redirect URI and client id go as stored in the config, and the intent name comes from
     * the input.
     */
    fun buildRequest(inputData: NorvaRioInputData): TokenToCodeApiRequest {
        val gson = Gson()
        return TokenToCodeApiRequest(
            gson.toJson(clientConfig.appInfo),
            gson.toJson(clientConfig.deviceInfo),
            clientConfig.riskData,
            inputData.intentName,
            clientConfig.redirectUri,
            clientConfig.clientId
        )
    }
}
