/*
 * Switches the picker back to countries by clearing the state mode and stored states, then
 * publishes the country list grouped off the main thread.
 */
package app.onboard.locationpicker

import app.util2.CoreUtils
import com.brirevio.nomad.mobile.android.domain.model.GetAreaRspModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun showCountry(viewModel: LocationPickerViewModel, searchText: String?) {
            viewModel.showingStates = false
            viewModel.pendingCountry = null
            viewModel.stateItems.clear()
            // If the fetch fails or has no countries, it returns without posting, leaving the
            // previous list shown.
            val originalCountries = CoreUtils.getSuccessData(
                viewModel.repository.getAreas(),
                GetAreaRspModel::class.java
            )?.countries ?: return
            val listItems = withContext(Dispatchers.Default) {
                fillCountryData(originalCountries, searchText)
            }
            viewModel.mutableListItems.value = listItems
}
