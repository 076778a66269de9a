/*
 * Loads the grouped eSIM data for one requestId from the view model's eventSource. It sorts that
 * data's orders newest first and publishes the result through mutableGroupedEsims. A null response
 * publishes nothing, so the previous value stays.
 */
package app.esim.list

import com.brirevio.nomad.mobile.android.domain.model.GroupedESimModel
import com.brirevio.nomad.mobile.android.domain.model.OrderModel

class PlanListDataLoader(
    private val viewModel: PlanListViewModel,
    private val requestId: String
) {
    /**
     * The arguments are swapped to give descending order: with times 2000 and 1000,
     * compareValues(1000, 2000) is negative, so the 2000 order comes first.
     */
    class CreationTimeComparator : Comparator<OrderModel> {
        public override fun compare(o1: OrderModel, o2: OrderModel): Int {
            return compareValues(o2.creationTimeMillis, o1.creationTimeMillis)
        }
    }

     suspend fun load() {
        val esimData: GroupedESimModel? = viewModel.eventSource.getESim(requestId)

        esimData?.let {
            // sort order models by its creation time desc
            val orders = it.orderModelList
                .sortedWith(CreationTimeComparator())
                .toMutableList()
            // sortedWith returns a new stable-sorted list, and that copy replaces the original
            // list on the same object before it is published.
            esimData.orderModelList = orders
            viewModel.mutableGroupedEsims.value = esimData


        }
    }
}
