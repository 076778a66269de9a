package app.esim.select

import app.clicklisteners.LoadingViewModel
import app.clicklisteners.Result
import app.clicklisteners.SingleLiveEvent
import app.order.OrderRepository
import com.brirevio.nomad.mobile.android.domain.model.GroupedESimModel
import com.brirevio.nomad.mobile.shared.remote.dto.LastESimPageEvaluatedKey

/**
 * The eSIM picker's pages of grouped eSIMs: the latest result, the key of the next page and every
 * eSIM loaded so far.
 */
class ESimSelectViewModel : LoadingViewModel() {
    val orderRepository = OrderRepository()

    val resultLive = SingleLiveEvent<Result<*>>()

    var lastEvaluatedKey: LastESimPageEvaluatedKey? = null

    var cachedList: ArrayList<GroupedESimModel>? = null
}
