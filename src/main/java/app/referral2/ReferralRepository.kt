/*
 * Fetches referral info from the remote API, converts it to a domain model and keeps the last good
 * model in ReferralLocalDataSource for later cached reads. The whole read, fetch and store runs
 * under one lock, so concurrent callers never interleave a cache check with a write.
 */
package app.referral2

import com.brirevio.nomad.mobile.android.domain.model.ReferralInfoRspModel
import com.brirevio.nomad.mobile.shared.remote.dto.GetReferralInfoRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetReferralInfoResponse
import app.clicklisteners.ErrorMapper
import app.clicklisteners.Result
import app.firebase.FirebaseTokenApiHolder
import app.crash.Logger
import app.error.ActionResult
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ReferralRepository : ErrorMapper() {
    companion object {
        /**
         * The lock lives in the companion, so it is shared by every repository instance; a caller
         * waiting here sees whatever the previous caller stored.
         */
        private val mutex = Mutex()
    }
    private val localDataSource = ReferralLocalDataSource
    private val apiClient = FirebaseTokenApiHolder.client

    suspend fun getReferralInfo(useCache: Boolean): Result<Any?> = mutex.withLock {
        val cachedResult = localDataSource.referralInfo
        // With useCache false the cache is skipped even when filled, and an empty cache always
        // leads to a fetch.
        if (useCache && cachedResult != null) {
            Result.Success(cachedResult)
        } else {
            var model: ReferralInfoRspModel? = null
            val outcome = runCatching {
                val response = apiClient.value.getReferralInfo(GetReferralInfoRequest())
                // Mapping runs inside runCatching, so a throw while converting also ends in
                // toResult.
                model = response.data?.let { ReferralInfoRspModel().from(it) }
                response
            }

            val result = if (outcome.isSuccess) {
                val response = outcome.getOrNull()
                // Success needs code 0, then data of the expected type that passes isValid; any
                // other code, for example 1, gives UnknownError and the response's own content is
                // dropped.
                if (response != null && response.code == 0) {
                    val data = response.data
                    if (data is GetReferralInfoResponse && data.isValid()) {
                        Result.Success(
                            model
                        )
                    } else {
                        Result.Failure(ActionResult.UnknownError())
                    }
                } else {
                    Result.Failure(ActionResult.UnknownError())
                }
            } else {
                Logger.error("as domain result exception:" + outcome.exceptionOrNull())
                toResult(outcome.exceptionOrNull())
            }
            ((result as? Result.Success<*>)?.value as? ReferralInfoRspModel)?.let { localDataSource.referralInfo = it }
            result
        }
    }
}
