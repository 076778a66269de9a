package cache

import com.brirevio.nomad.mobile.android.domain.model.CallCardRspModel
import com.brirevio.nomad.mobile.android.domain.model.DestinationInfoModel
import com.brirevio.nomad.mobile.android.domain.model.PlanInfoModel

/**
 * Shop answers kept for the life of the process: call cards, the catalogue (plans and
 * categories), the destinations and the destinations joined with their plans. ShopRepository
 * reads and fills it; each stays null until its first successful load.
 */
object ShopCache {
    var callCards: CallCardRspModel? = null
    var planInfo: PlanInfoModel? = null
    var destinationInfo: DestinationInfoModel? = null
    var transformation: DestinationInfoModel? = null
}

/** The shop screens read the destinations under this name; it is the same cache. */
typealias DestinationCache = ShopCache
