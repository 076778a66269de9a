package app.order

import app.clicklisteners.ErrorMapper
import app.clicklisteners.Result
import app.crash.Logger2
import app.error.ActionResult
import shop.ShopRepository

import com.brirevio.nomad.mobile.android.domain.model.DestinationSimpleInfo
import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberModel
import com.brirevio.nomad.mobile.android.domain.model.OrderModel
import com.brirevio.nomad.mobile.android.domain.model.OrdersRspModel
import com.brirevio.nomad.mobile.android.domain.model.PhoneNumberOrderModel
import com.brirevio.nomad.mobile.android.domain.model.PhoneNumberOrdersRspModel
import com.brirevio.nomad.mobile.shared.remote.dto.GetOrderResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetOrdersRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetPhoneNumberOrdersResponse
import com.brirevio.nomad.mobile.shared.remote.dto.RequestOrderItem

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class OrderRepository2 : ErrorMapper() {

    private val orderCache = OrderCache
    private val remoteDataSource = OrderRemoteSource()
    private val mapper = ShopRepository()

    suspend fun getOrders(phoneNumber: String?): Result<*> {
        val ordersRspModel = OrdersRspModel()
        val response = try {
            // A null phone number sends a request with an empty item list.
            GetOrdersRequest(mutableListOf()).apply {
                phoneNumber?.let { requestItems.add(RequestOrderItem(it)) }
            }.let {
                remoteDataSource.getOrders(it)
            }.also { response ->
                val data = response.data as GetOrderResponse?
                data?.orders?.forEach { order ->
                    OrderModel().from(order).apply {
                        // The nullable cast throws if a different type comes back, and the catch
                        // below turns that into an error result.
                        destinationSimpleInfo = getDestinationSimpleInfo(this) as DestinationSimpleInfo?
                        queryInterval = data.queryInterval
                        // Every order gets the same polling intervals, copied from the one
                        // response.
                        creationQueryInterval = data.creationQueryInterval
                        ordersRspModel.orderModelList.add(this)
                    }
                }
            }
        } catch (e: Throwable) {
            Logger2.error("as domain result exception:$e")
            // Any failure here, network or cast, leaves the function without checking the response
            // code.
            return e.toResult()
        }

        // A non-zero code discards the orders already built above.
        if (response.code != 0) {
            return Result.Error(ActionResult.Unknown())
        }
        val data = response.data
        // Success needs both the expected response type and isValid(); anything else is reported
        // as Unknown.
        return if (data is GetOrderResponse && data.isValid()) Result.Success(ordersRspModel)
        else Result.Error(ActionResult.Unknown())
    }


    companion object {
        private val ordersMutex = Mutex()

        private val fetchMutex = Mutex()

        var paymentProvider: String = "braintree"
    }

    suspend fun getPhoneNumber(phoneNumber: String?): GroupedPhoneNumberModel? {
        var currentPhone = phoneNumber

        // Callers run one at a time, so a second caller waits until the first caller's refresh has
        // finished.
        return fetchMutex.withLock {
            orderCache.incomingPhoneNumberList?.forEach {
                if (it.incomingPhoneNumber?.phoneNumber == currentPhone) {
                    // Returning from inside withLock still releases the mutex, since withLock
                    // unlocks in a finally block.
                    return it
                }
            }

            orderCache.outgoingPhoneNumberList?.forEach {
                if (it.incomingPhoneNumber?.phoneNumber == currentPhone) {
                    return it
                }
            }

            // Not in the cache: refresh it
            val actionResult = refreshCurPhoneNumber(currentPhone)
            if (actionResult is Result.Success<*>) {
                return actionResult.value as? GroupedPhoneNumberModel
            }
            // Null when the refresh fails or its value is not a GroupedPhoneNumberModel.
            null
        }
    }

    suspend fun getPhoneNumberHistoryOrders(phoneNumber: String?): Result<*> {
        val ordersRspModel = PhoneNumberOrdersRspModel()
        val response = try {
            GetOrdersRequest(mutableListOf()).apply {
                phoneNumber?.let { requestItems.add(RequestOrderItem(it)) }
            }.let {
                remoteDataSource.getPhoneNumberHistoryOrders(it)
            }.also { response ->
                val data = response.data as GetPhoneNumberOrdersResponse?
                data?.orders?.forEach { order ->
                    PhoneNumberOrderModel().from(order).apply {
                        destinationSimpleInfo = findSimpleDestination(this) as DestinationSimpleInfo?
                        ordersRspModel.phoneNumberOrderModelList.add(this)
                    }
                }
            }
        } catch (e: Throwable) {
            Logger2.error("as domain result exception:$e")
            return e.toResult()
        }

        if (response.code != 0) {
            return Result.Error(ActionResult.Unknown())
        }
        val data = response.data
        return if (data is GetPhoneNumberOrdersResponse && data.isValid()) Result.Success(ordersRspModel)
        else Result.Error(ActionResult.Unknown())
    }
}
