/*
 * Registers the push token with the backend and turns the call's outcome into a Result. A thrown
 * exception is logged and then mapped by the inherited toResult. A reply counts as success only
 * when its code is 0 and its data is a valid UpdateFcmTokenResponse.
 */
package notifications

import app.api.ApiHolder
import app.clicklisteners.ErrorMapper
import app.clicklisteners.Result
import app.crash.Logger
import app.error.ActionResult
import com.brirevio.nomad.mobile.android.domain.model.UpdateFcmTokenRspModel
import com.brirevio.nomad.mobile.shared.remote.dto.UpdateFcmTokenRequest
import com.brirevio.nomad.mobile.shared.remote.dto.UpdateFcmTokenResponse

/**
 * Sends the device's push token to the backend (firebase/update_fcm_token). An empty token clears
 * it, as on sign-out.
 */
class PushTokenRepository : ErrorMapper() {
    private val apiHolder = ApiHolder()

    suspend fun registerToken(token: String): Result<Any?> {
        val response = runCatching {
            apiHolder.api.value.updateFcmToken(UpdateFcmTokenRequest(token))
        }
        if (response.isFailure) {
            Logger.error("update fcm token exception:${response.exceptionOrNull()}")
            return toResult(response.exceptionOrNull())
        }
        val rsp = response.getOrNull()
        val data = rsp?.data
        // A null reply, a nonzero code, data of another type or data failing isValid each give
        // InvalidResponse rather than a mapped error.
        return if (rsp != null && rsp.code == 0 && data is UpdateFcmTokenResponse && data.isValid()) {
            Result.Success(UpdateFcmTokenRspModel())
        } else {
            Result.Failure(ActionResult.InvalidResponse())
        }
    }
}
