/*
 * Fetches the user's credits balance and credit records through FirebaseTokenApiHolder.client and
 * maps them to domain models. getCredits serves a CreditsCache entry younger than 20 seconds and
 * otherwise calls the API, caching only successful CreditsModel results. getCreditsRecords always
 * calls the API and returns records sorted newest first. Both convert thrown exceptions through
 * toResult, and treat any response without code 0 and a valid payload as an unknown error.
 */
package credits

import app.clicklisteners.ErrorMapper
import app.clicklisteners.Result
import app.clicklisteners.copyNullFieldsFrom
import app.crash.Logger
import app.error.ActionResult
import com.brirevio.nomad.mobile.android.domain.model.CreditsModel
import com.brirevio.nomad.mobile.android.domain.model.CreditsRecord
import com.brirevio.nomad.mobile.android.domain.model.CreditsRecordsRspModel
import com.brirevio.nomad.mobile.android.domain.model.IDomainResponseModel
import com.brirevio.nomad.mobile.shared.remote.dto.GetCreditsRecordsRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetCreditsRecordsResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetCreditsRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetCreditsResponse
import app.firebase.FirebaseTokenApiHolder
import java.util.Comparator

class CreditsRepository : ErrorMapper() {
    private val cache = CreditsCache
    private val defaultTTL: Long = 20 * 1000L

    suspend fun getCredits(): Result<Any?> {
        val data = cache.model
        val time = cache.timestamp

        // A cache hit needs both fields set and an age under 20000 ms: an entry stored at 10000
        // and read at 25000 is 15000 old and hits, while a read at 30000 gives 20000 and
        // refetches.
        if (data != null && time != null && System.currentTimeMillis() - time < defaultTTL) {
            return Result.Success(data)
        } else {
            var model: IDomainResponseModel? = null
            val result = runCatching {
                val apiResponse = api.value.getCredits(GetCreditsRequest())
                val rsp = apiResponse.data as GetCreditsResponse?
                if (null != rsp) model = CreditsModel().from(rsp)
                apiResponse

            }.getOrElse {
                Logger.error("as domain result exception:$it")
                return toResult(it)
            }

            val r: Result<Any?> = if (result.code == 0 && result.data is GetCreditsResponse && (result.data as GetCreditsResponse).isValid()) {
                Result.Success(model)
            } else {
                Result.Failure(ActionResult.UnknownError())
            }
            (r as? Result.Success<*>)?.value?.let {
                if (it is CreditsModel) {
                    cache.model = it
                    cache.timestamp = System.currentTimeMillis()
                }
            }

            return r
        }
    }

    suspend fun getCreditsRecords(): Result<Any?> {
        val records = CreditsRecordsRspModel()

        val result = runCatching {
            val apiResponse = api.value.getCreditsRecords(GetCreditsRecordsRequest())
            (apiResponse.data as GetCreditsRecordsResponse?)?.creditsRecords?.forEach {
                records.creditsRecords.add(CreditsRecord().copyNullFieldsFrom(it) as CreditsRecord)
            }

            // Records are copied and sorted before the response is validated, and an invalid
            // response discards them.
            records.creditsRecords = records.creditsRecords.sortedWith(CreditsRecordComparator()).toMutableList()

            apiResponse

        }.getOrElse {
            Logger.error("as domain result exception:$it")
            return toResult(it)
        }

        return if (result.code == 0 && result.data is GetCreditsRecordsResponse && (result.data as GetCreditsRecordsResponse).isValid()) {
            Result.Success(records)
        } else {
            Result.Failure(ActionResult.UnknownError())
        }
    }

    class CreditsRecordComparator : Comparator<CreditsRecord> {
        override fun compare(o1: CreditsRecord, o2: CreditsRecord): Int {
            // The arguments are swapped to sort by creationTime descending. Because compareValues
            // ranks null lowest, records with no creationTime end up last.
            return compareValues(o2.creationTime, o1.creationTime)
        }
    }

    /**
     * This is declared after the other fields but read only inside the suspend methods, so it is
     * initialized before any use.
     */
    private val api = FirebaseTokenApiHolder.client
}
