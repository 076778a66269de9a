package cache

import com.brirevio.nomad.mobile.android.domain.model.GetExplorePageRspModel
import com.brirevio.nomad.mobile.android.domain.model.GetPlacesRspModel
import com.brirevio.nomad.mobile.android.domain.model.GetPopularDestinationRspModel

/**
 * Travel answers kept for the life of the process: explore pages by place id, the popular
 * destinations and the recommended places. TravelRepository reads and fills it.
 */
object TravelCache {
    var explorePages: LinkedHashMap<String, GetExplorePageRspModel>? = null
    var popularDestination: GetPopularDestinationRspModel? = null
    var recommendPlaces: GetPlacesRspModel? = null
}
