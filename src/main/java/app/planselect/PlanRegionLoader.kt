/*
 * Looks up, on the IO dispatcher, the region whose code equals the view model's destination and
 * publishes it to regionData, or null when no region matches or the list is null.
 */
package app.planselect

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlanRegionLoader(private val viewModel: PlanSelectViewModel) {

    suspend fun loadRegion() {
        val result = withContext(Dispatchers.IO) {
            viewModel.regionRepository.getTransformationDestinationInfo().regionsModel
                ?.firstOrNull { it.regionCode == viewModel.destination }
        }
        viewModel.regionData.value = result
    }
}
