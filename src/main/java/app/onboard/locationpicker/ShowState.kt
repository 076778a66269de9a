/*
 * Switches the picker to states and publishes the given states grouped by first letter.
 */
package app.onboard.locationpicker

import com.brirevio.nomad.mobile.android.domain.model.AreaStateModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun showState(
    viewModel: LocationPickerViewModel,
    originalStateItems: List<AreaStateModel>,
    searchText: String?
) {
            viewModel.showingStates = true
            // The states are stored before grouping, so a later search through getAreaData
            // re-filters this same set.
            viewModel.stateItems.clear()
            viewModel.stateItems.addAll(originalStateItems)
            val listItems = withContext(Dispatchers.Default) {
                fillStateData(originalStateItems, searchText)
            }
            viewModel.mutableListItems.value = listItems
}
