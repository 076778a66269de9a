/*
 * Supplies the discover screen with data. Each fetch runs in viewModelScope and posts a Result
 * into a SingleLiveEvent: either the explore page for a place name or the places near the device
 * location. ExplorePageBinder reads the place LiveData and the landingItemEnabled flag when it
 * builds the explore lists.
 */
package app.discover

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.clicklisteners.LoadingViewModel
import app.clicklisteners.Result
import app.clicklisteners.SingleLiveEvent
import app.error.ActionResult
import app.questionnaire.remote.TravelRepository
import com.brirevio.nomad.mobile.android.domain.model.PlaceModel
import com.brirevio.nomad.mobile.android.manager.LocationServiceManager
import kotlinx.coroutines.launch

class DiscoverViewModel : LoadingViewModel() {

    private val placesRepository: TravelRepository = TravelRepository()

    private val explorePageResult = SingleLiveEvent<Result<Any?>>()
    val explorePage = explorePageResult
    private val coordinatePlacesResult = SingleLiveEvent<Result<Any?>>()
    val coordinatePlaces = coordinatePlacesResult

    private val refreshSignal = SingleLiveEvent<Unit>()
    val refresh = refreshSignal

    private val placeState = MutableLiveData<PlaceModel>()
    val place = placeState

    var landingItemEnabled: Boolean = false

    fun fetchCoordinatePlaces(locationServiceManager: LocationServiceManager) {
        viewModelScope.launch {
            // The callback passed to getLocation calls this method again when it reports true,
            // which starts a new launch. Otherwise it posts an UnknownError failure to the
            // coordinate result.
            val location = locationServiceManager.getLocation(true) { isEnabled ->
                if (isEnabled) fetchCoordinatePlaces(locationServiceManager)
                else coordinatePlacesResult.value = Result.Failure(ActionResult.UnknownError())
            }
            // A null location also posts an UnknownError failure, and the repository is not
            // called.
            if (location == null) coordinatePlacesResult.value = Result.Failure(ActionResult.UnknownError())
            else coordinatePlacesResult.value = placesRepository.getCoordinatePlaces(location.latitude, location.longitude)
        }
    }

    fun loadExplorePage(place: String) {
        viewModelScope.launch {
            explorePageResult.value = placesRepository.getExplorePage(place)
        }
    }
}
