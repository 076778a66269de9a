/*
 * Builds, on the IO dispatcher, an ordered map from tab or category key to sorted plans and
 * publishes it to planMapData. A set country code drives one pass, which splits the repository
 * plans into regular, unlimited and day tabs. A set destination drives another, which groups the
 * region's new-order plans by category. Either pass marks the plan whose id equals selectedPlanId
 * by posting it to selectedPlanData and setting searchText to that plan's key.
 */
package app.planselect

import app.clicklisteners.Result
import com.brirevio.nomad.mobile.android.business.plan.country_plan.PlanSelectFragment
import com.brirevio.nomad.mobile.android.domain.model.PlanInfoModel
import com.brirevio.nomad.mobile.android.domain.model.PlanModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlansLoader(
    private val viewModel: PlanSelectViewModel,
    private val selectedPlanId: String?
) {

    suspend fun load() {
        val newPlans = withContext(Dispatchers.IO) {
            // Insertion order is kept, so tabs come out as regular, unlimited, day, followed by
            // any category keys added later.
            val resultPlans = linkedMapOf<String, MutableList<PlanModel>>()
            val countryCode = viewModel.countryCode

            // Only plans that are not regional, list NEW_ESIM among their order types and whose
            // coverage contains the country code are placed.
            if (countryCode != null) {
                resultPlans[PlanSelectFragment.REGULAR_PLANS_TAB] = mutableListOf()
                resultPlans[PlanSelectFragment.UNLIMITED_PLANS_TAB] = mutableListOf()
                resultPlans[PlanSelectFragment.DAY_PLANS_TAB] = mutableListOf()
                (viewModel.regionRepository.getPlanInfo() as? Result.Success)
                    ?.value
                    ?.let { it as? PlanInfoModel }
                    ?.planModelList
                    ?.forEach { plan ->
                        if (!plan.isRegionalPlan && plan.applicableOrderTypes?.contains("NEW_ESIM") == true) {
                            plan.coverage?.let {
                                if (it.contains(countryCode)) {
                                    // A plan flagged both unlimited and day goes into both tabs.
                                    // If it is the selected plan, searchText ends on the day tab
                                    // because that check runs second.
                                    if (plan.isUnlimited == true || plan.isDayPlan == true) {
                                        if (plan.isUnlimited == true) {
                                            // This flag, like isRegionMode below, is set as soon
                                            // as one matching plan of that kind is seen.
                                            viewModel.isLoading = true
                                            resultPlans[PlanSelectFragment.UNLIMITED_PLANS_TAB]?.add(plan)

                                            if (plan.id == selectedPlanId) {
                                                viewModel.searchText = PlanSelectFragment.UNLIMITED_PLANS_TAB
                                                viewModel.selectedPlanData.postValue(plan)
                                            }
                                        }

                                        if (plan.isDayPlan == true) {
                                            viewModel.isRegionMode = true

                                            resultPlans[PlanSelectFragment.DAY_PLANS_TAB]?.add(plan)

                                            if (plan.id == selectedPlanId) {
                                                viewModel.searchText = PlanSelectFragment.DAY_PLANS_TAB
                                                viewModel.selectedPlanData.postValue(plan)
                                            }
                                        }
                                    } else {
                                        // Plans with neither flag true, including null flags, land
                                        // in the regular tab.
                                        resultPlans[PlanSelectFragment.REGULAR_PLANS_TAB]?.add(plan)

                                        if (plan.id == selectedPlanId) {
                                            viewModel.searchText = PlanSelectFragment.REGULAR_PLANS_TAB
                                            viewModel.selectedPlanData.postValue(plan)
                                        }
                                    }
                                }
                            }
                        }
                    }

                // For example, if only unlimited plan A and regular plan B match, the day tab is
                // dropped, leaving regular [B] and unlimited [A]. Only this pass drops empty tabs.
                val emptyTabs =
                    resultPlans.filterValues { it.isEmpty() }.keys.toList()

                emptyTabs.forEach {
                    resultPlans.remove(it)
                }
            }

            // This pass runs regardless of the country pass. Its keys replace same-named entries
            // and add new ones.
            viewModel.destination?.let { _ ->
                val plans = viewModel.regionLiveData.value?.plansForNew
                val categories = viewModel.regionLiveData.value?.planCategory
                // Each category key is reset to an empty list, so a category with no plans, or a
                // null plan list, stays in the map as an empty tab.
                if (categories.orEmpty().isNotEmpty()) {
                    categories?.forEach { category ->
                        resultPlans[category] = mutableListOf()
                        plans?.let { list ->
                            val indexCategoryPlan = list.filter { it.category == category }
                            var hasSelectedPlan = false

                            // Each matching plan in the category is posted, so a duplicate id
                            // posts more than once.
                            list.forEach {
                                if (it.category == category) {
                                    if (it.id == selectedPlanId) {
                                        hasSelectedPlan = true
                                        viewModel.selectedPlanData.postValue(it)
                                    }
                                }
                            }

                            resultPlans[category]?.addAll(indexCategoryPlan)

                            if (hasSelectedPlan) {
                                viewModel.searchText = category
                            }
                        }
                    }
                } else {
                    // Without categories, every new-order plan goes into the regular tab,
                    // replacing whatever the country pass put there.
                    resultPlans[PlanSelectFragment.REGULAR_PLANS_TAB] = mutableListOf()
                    plans?.let { list ->
                        resultPlans[PlanSelectFragment.REGULAR_PLANS_TAB]?.addAll(list)
                    }
                }
            }

            resultPlans.forEach {
                // sortedWith is stable, and the same list instance is refilled rather than
                // replaced.
                val orderedPlan = it.value.sortedWith(PlanModel.comparator)
                it.value.clear()
                it.value.addAll(orderedPlan)
            }

            resultPlans
        }

        viewModel.planMapData.value = newPlans
    }
}
