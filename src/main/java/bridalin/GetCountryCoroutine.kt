/*
 * Looks up the destination country whose code matches countryCode and stores it, possibly null, in
 * countryMutable, with the repository call and the search running on the IO dispatcher.
 */
package bridalin

import app.clicklisteners.Result
import com.brirevio.nomad.mobile.android.domain.model.CountryModel
import com.brirevio.nomad.mobile.android.domain.model.DestinationInfoModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object GetCountryCoroutine {
    suspend fun run(viewModel: BridaLinViewModel, countryCode: String) {
        viewModel.countryMutable.value = withContext(Dispatchers.IO) {
            GetCountryInnerCoroutine.run(viewModel, countryCode)
        }
    }

    internal object GetCountryInnerCoroutine {
        suspend fun run(viewModel: BridaLinViewModel, countryCode: String): CountryModel? {
            val countryRef = Ref.ObjectRef<CountryModel>()
            val response = viewModel.countryRepository.value.getDestinationInfo()
            val destinationInfo = (response as? Result.Success<*>)?.value as? DestinationInfoModel
            // Only the first match is kept. With a failed response, a null country list or no
            // match, the ref stays unset and null is returned.
            destinationInfo?.countriesModel
                ?.firstOrNull { it.code == countryCode }
                ?.let { countryRef.element = it }
            return countryRef.element
        }
    }
}
