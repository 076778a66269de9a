/*
 * Finds, on the IO dispatcher, the destination entry whose code equals the view model's country
 * code, and publishes it to countryData. It publishes null when the fetch fails or no entry
 * matches.
 */
package app.planselect

import app.clicklisteners.Result
import com.brirevio.nomad.mobile.android.domain.model.DestinationInfoModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CountryLoader(private val viewModel: PlanSelectViewModel) {

    suspend fun load() {
        // The repository call runs inside this block, and only the matched entry leaves it.
        val result = withContext(Dispatchers.IO) {
            val destination = viewModel.regionRepository.getDestinationInfo()

            (destination as? Result.Success)
                ?.value
                ?.let { it as? DestinationInfoModel }
                ?.countriesModel
                ?.firstOrNull { it.code == viewModel.countryCode }
        }
        viewModel.countryData.value = result
    }
}
