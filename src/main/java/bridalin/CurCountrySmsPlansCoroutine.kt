/*
 * Publishes the SMS plans whose coverage contains a country code: the outer run switches to the IO
 * dispatcher for the filter, then assigns the resulting list to plansMutable.
 */
package bridalin

import com.brirevio.nomad.mobile.android.domain.model.DorleTixModel
import com.brirevio.nomad.mobile.android.domain.model.SmsProductsModel
import app.clicklisteners.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object CurCountrySmsPlansCoroutine {
    suspend fun run(viewModel: BridaLinViewModel, countryCode: String) {
        // The assignment happens back on the caller's context after the IO work returns.
        viewModel.plansMutable.value = withContext(Dispatchers.IO) {
            SmsPlansFilterCoroutine.run(viewModel, countryCode)
        }
    }

    internal object SmsPlansFilterCoroutine {
        suspend fun run(viewModel: BridaLinViewModel, countryCode: String): List<DorleTixModel> {
            val plans = mutableListOf<DorleTixModel>()
            val response = viewModel.paymentRepository.value.getProducts()
            val smsProducts = (response as? Result.Success<*>)?.value as? SmsProductsModel
            smsProducts?.plans?.forEach {
                // Plans with null coverage are skipped, and a failed response gives an empty list.
                if (it.coverage?.contains(countryCode) == true) {
                    plans.add(it)
                }
            }
            return plans
        }
    }
}
