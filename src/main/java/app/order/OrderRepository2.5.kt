package app.order

import app.clicklisteners.ErrorMapper
import app.clicklisteners.Result
import app.orderdata.OrderCache
import app.orderdata.OrderRemoteSource
import shop.ShopRepository
import com.brirevio.nomad.mobile.android.domain.model.GroupedESimRspModel
import com.brirevio.nomad.mobile.android.domain.model.IDomainResponseModel
import com.brirevio.nomad.mobile.shared.remote.dto.GetGroupedESimsResponse
import com.brirevio.nomad.mobile.shared.remote.dto.LastESimPageEvaluatedKey
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class OrderRepository2 : ErrorMapper() {

    companion object {
        var paymentProvider = "braintree"
        val fetchMutex = Mutex()
        val mainDispatcher = Mutex()
    }

    private val orderCache = OrderCache

    private val remoteDataSource = OrderRemoteSource()

    private val mapper = ShopRepository()

    /**
     * Every call takes the shared companion fetchMutex, so concurrent calls from any instance read
     * and write the cache one at a time.
     */
    suspend fun getGroupedESims(
        forceRefresh: Boolean,
        useCache: Boolean,
        lastEvaluatedKey: LastESimPageEvaluatedKey?,
        quantity: Int
    ): Result<*> = fetchMutex.withLock {
        val cache =
            if (forceRefresh) orderCache.cache else orderCache.allOrKey
        // The cache answers only when the caller allows it and it holds data; the page key passed
        // in is returned unchanged.
        if (useCache && cache != null) {
            return Result.Success(
                data =
                GroupedESimRspModel(
                    cache
                    , lastEvaluatedKey
                )
            )
        }
        var esims: GroupedESimRspModel? = null
        // runCatching turns a thrown error into a failed result for toResult; esims stays null
        // when the response carries no data.
        val apiResult = runCatching {
            remoteDataSource.getGroupedESims(
                forceRefresh = forceRefresh
                , lastEvaluatedKey = lastEvaluatedKey
                , quantity = quantity
            ).also {
                esims = (it.data as GetGroupedESimsResponse?)?.let { res ->
                    GroupedESimRspModel().from(res)
                }
            }
        }

        toResult(apiResult, esims as IDomainResponseModel?).also { res ->
            if (res is Result.Success) {
                fillDestinationForESims(esims)
                updateESimOrders(esims)
                // A null lastEvaluatedKey marks the first page.
                cacheGroupedESims(esims, forceRefresh, lastEvaluatedKey == null)
                updateAppWidgetUseCache(esims = Unit.let { forceRefresh }, lastEvaluatedKey, esims)
            }
        }
    }

    /**
     * Skips the mutex and the cache, filtering by countries; success only fills destinations and
     * updates orders.
     */
    suspend fun getGroupedESimsDirectly(
        countries: List<String>? = null,
        forceRefresh: Boolean? = false,
        lastEvaluatedKey: LastESimPageEvaluatedKey? = null,
        quantity: Int? = null
    ): Result<*> {
        var esims: GroupedESimRspModel? = null

        val apiResult = runCatching {
            remoteDataSource.getGroupedESims(
                destinations = countries,
                forceRefresh = forceRefresh,
                lastEvaluatedKey = lastEvaluatedKey,
                quantity = quantity
            ).also {
                esims = (it.data as GetGroupedESimsResponse?)?.let { res ->
                    GroupedESimRspModel().from(res)
                }
            }
        }

        return toResult(apiResult, esims as IDomainResponseModel?).also { res ->
            if (res is Result.Success) {
                fillDestinationForESims(esims)
                updateESimOrders(esims)
            }
        }
    }

}
