/*
 * Rebuilds the picker list for the given search text, from the stored states while states are
 * showing and from the fetched countries otherwise. When the first area fetch is not a success
 * state, its result is published as the update result and the list is left unchanged.
 */
package app.onboard.locationpicker

import app.util2.CoreUtils
import com.brirevio.nomad.mobile.android.domain.model.GetAreaRspModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getAreaData(viewModel: LocationPickerViewModel, searchText: String?) {
            val result = viewModel.repository.getAreas()
            if (!CoreUtils.isSuccessState(result)) {
                viewModel.mutableUpdateResult.value = result
                return
            }
            if (viewModel.showingStates) {
                val stateItems = viewModel.stateItems
                // Grouping runs on the Default dispatcher, and the result is set back on the
                // caller's context.
                val listItems = withContext(Dispatchers.Default) {
                    fillStateData(stateItems, searchText)
                }
                viewModel.mutableListItems.value = listItems
            } else {
                val originalCountries = CoreUtils.getSuccessData(viewModel.repository.getAreas(), GetAreaRspModel::class.java)?.countries ?: return
                val listItems = withContext(Dispatchers.Default) {
                    fillCountryData(originalCountries, searchText)
                }
                viewModel.mutableListItems.value = listItems
            }
}
