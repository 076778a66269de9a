/*
 * Fetches a questionnaire for a landing item key from the remote service and turns the outcome
 * into a Result. Any response data of type GetQuestionnaireResponse is handed to a fresh
 * GetQuestionnaireRspModel, and a zero code plus a valid payload decide whether that model is
 * returned. Exceptions are logged and mapped.
 */
package app.questionnaire.remote

import app.clicklisteners.ErrorMapper
import app.clicklisteners.Result
import app.crash.Logger
import app.error.ActionResult
import com.brirevio.nomad.mobile.android.domain.model.GetQuestionnaireRspModel
import com.brirevio.nomad.mobile.shared.remote.dto.GetQuestionnaireResponse

suspend fun TravelRepository.getQuestionnaire(landingItemKey: String): Result<Any?> {
    // Its from() call runs before the code and isValid checks, so that call happens even when the
    // result ends as Failure.
    val res = GetQuestionnaireRspModel()

    return runCatching {
        serviceHolder.value.getQuestionnaire(
            arrayOf(
                Pair("landing_item_key", landingItemKey)
            )
        ).also {
            (it.data as GetQuestionnaireResponse?)?.let { resp ->
                res.from(resp)
            }
        }
    }.run {
        when {
            isSuccess -> {
                val value = getOrNull()
                // A response code of 0 marks a successful call
                if (value != null && value.code == 0 &&
                    value.data.let { data -> data is GetQuestionnaireResponse && data.isValid() }
                ) {
                    Result.Success(res)
                } else {
                    Result.Failure(ActionResult.UnknownError())
                }
            }
            else -> {
                Logger.error("as domain result exception:${exceptionOrNull()}")
                // Non-null here, because this branch runs only when runCatching caught an
                // exception.
                ErrorMapper.toResult(exceptionOrNull()!!)
            }
        }
    }
}
