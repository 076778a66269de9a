/*
 * Loads the plan screen's data by starting three repository requests in parallel and then
 * publishing their outcomes. The call-card result goes out through a single-delivery live event.
 * The SMS-product and destination results are kept privately and only decide whether popular
 * countries are fetched and what loading ends as. currentPage is plain state shared with the
 * fragment's pager code, so the selected page survives view re-creation. LiveData values are set
 * directly, so getData must run on the main thread.
 */
package app.sms.plan

import androidx.lifecycle.MutableLiveData
import app.clicklisteners.LoadingViewModel
import app.clicklisteners.Result
import app.clicklisteners.SingleLiveEvent
import com.brirevio.nomad.mobile.android.domain.model.PopularCountriesModel
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import shop.ShopRepository
import sms.SmsRepository

class DorleTixViewModel : LoadingViewModel() {

    /**
     * Created lazily, so neither repository exists until getData first uses it.
     */
    private val callCardRepository by lazy {
        ShopRepository()
    }

    private val popularCountriesRepository by lazy {
        SmsRepository()
    }

    var currentPage = 0

    private val _callCardResults = SingleLiveEvent<Result<Any?>>()
    val callCardResults: SingleLiveEvent<Result<Any?>> = _callCardResults

    private var _smsProductsResult: Result<Any?>? = null

    private var _destinationResult: Result<Any?>?= null

    private val _popularCountries = SingleLiveEvent<PopularCountriesModel?>()
    val popularCountries: SingleLiveEvent<PopularCountriesModel?> = _popularCountries

    private val _loading = MutableLiveData<Boolean>()
    val loading: MutableLiveData<Boolean> = _loading

    suspend fun getData() {
        // coroutineScope returns only after all three children finish. If one throws, the others
        // are cancelled and the exception propagates.
        coroutineScope {
            val jobGetCallCardInfo = async {
                callCardRepository.getCallCardInfo(true)
            }
            val jobGetSmsProducts = async {
                popularCountriesRepository.getProducts()
            }
            val jobGetDestinations = async {
                callCardRepository.getDestinationInfo()
            }

            // All three requests are already running, so the total wait is roughly the slowest
            // one. The call-card result is published before the other two are awaited.
            _callCardResults.value = jobGetCallCardInfo.await()
            _smsProductsResult = jobGetSmsProducts.await()
            _destinationResult = jobGetDestinations.await()

            // Popular countries are requested only after both of these succeed, and the request
            // runs sequentially after them.
            if (_smsProductsResult is Result.Success
                && _destinationResult is Result.Success) {
                _popularCountries.value = popularCountriesRepository.getPopularCountries()
            }

            // This ends as true only when all three requests succeeded, and false otherwise.
            _loading.value = _callCardResults.value is Result.Success
                    && _smsProductsResult is Result.Success
                    && _destinationResult is Result.Success
        }
    }
}
