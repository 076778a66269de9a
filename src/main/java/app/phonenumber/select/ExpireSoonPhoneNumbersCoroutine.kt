/*
 * Finds numbers to warn about expiry: takes the loaded list from the view model's result and the
 * stored notice marks, then writes numbers with an active order, under seven days left and no
 * false mark into viewModel.numbers.
 */
package app.phonenumber.select

import app.clicklisteners.Result
import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberModel
import app.kvstore.KVVisitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import org.json.JSONObject

internal class ExpireSoonPhoneNumbersCoroutine(
    private val viewModel: PhoneNumberViewModel
) {
    suspend operator fun CoroutineScope.invoke() {
        val state = viewModel.result.value
        val numbers = (state as? Result.Success<*>)?.value as? List<GroupedPhoneNumberModel>
        val markJsonStrDeferred = async { ExpireNotifyMarkCoroutine().invoke() }
        val markJsonStr = markJsonStrDeferred.await()
        // A missing stored string gives an empty object, so every qualifying number is notified.
        val marks = if (markJsonStr == null) {
            JSONObject()
        } else JSONObject(markJsonStr)
        if (numbers != null) {
            val expireSoon = mutableListOf<GroupedPhoneNumberModel>()
            numbers.forEach {
                val remainTime = it.aggregateSubscriptionInfo?.releaseRemainTime
                // A dayValue of 6 qualifies and 7 does not; a null remain time or a non-true
                // hasActiveOrder skips the number.
                if (it.hasActiveOrder == true && remainTime != null && remainTime.dayValue < 7L) {
                    // Numbers marked false have opted out of the expiry notice
                    val mark = marks.opt(it.incomingPhoneNumber?.phoneNumber)
                    val notify = mark == null || mark != false
                    if (notify) {
                        expireSoon.add(it)
                    }
                }
            }
            // Only set when the result holds a list; otherwise numbers keeps its old value.
            viewModel.numbers.value = expireSoon
        }
    }

    class ExpireNotifyMarkCoroutine {
        suspend operator fun invoke(): String? {
            return KVVisitor.getString("phoneNumberExpireNotifyMark")
        }
    }
}
