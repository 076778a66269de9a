/*
 * Collects the regions whose plan-filter country list contains the view model's country code,
 * keeps them in repository order and publishes them to regionListData.
 */
package app.planselect

import app.clicklisteners.Result
import com.brirevio.nomad.mobile.android.domain.model.DestinationInfoModel
import com.brirevio.nomad.mobile.android.domain.model.RegionModel

class CountryRegionsLoader(private val viewModel: PlanSelectViewModel) {

    suspend fun load() {
        val regions = mutableListOf<RegionModel>()
        val countryCode = viewModel.countryCode

        // A null country code publishes an empty list rather than leaving earlier regions in
        // place.
        if (countryCode == null) {
            viewModel.regionListData.value = regions
            return
        }

        (viewModel.regionRepository.getDestinationInfo() as? Result.Success)
            ?.value
            ?.let { it as? DestinationInfoModel }
            ?.regionsModel
            ?.forEach { region ->
                if (region.countriesFilterByRegionPlan.any { it.code == countryCode }) {
                    // A region is added once however many of its countries match, because any
                    // stops at the first hit.
                    regions.add(region)
                }
            }

        viewModel.regionListData.value = regions
    }
}
