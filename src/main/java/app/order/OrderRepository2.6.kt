package app.order

import app.error.ActionResult
import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberModel
import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberRspModel
import com.brirevio.nomad.mobile.android.domain.model.OfflineESimModel
import com.brirevio.nomad.mobile.android.domain.model.OrderModel
import com.brirevio.nomad.mobile.android.domain.model.OrdersRspModel
import com.brirevio.nomad.mobile.shared.remote.dto.GetGroupedPhoneNumbersRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetGroupedPhoneNumbersResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetOrderHistoryRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetOrderResponse
import app.clicklisteners.ErrorMapper
import common.Result
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import orderdata.OrderCache
import orderdata.OrderRemoteSource
import org.json.JSONArray
import shop.ShopRepository
import app.kvstore.KVVisitor
import utils.isSuccessState

class OrderRepository2 : ErrorMapper() {
    companion object {
        var paymentProvider = "braintree"
        val fetchMutex = Mutex()
        val mainDispatcher = Mutex()
    }
    val orderCache = OrderCache
    val remoteDataSource = OrderRemoteSource()
    val mapper = ShopRepository()

    suspend fun getGroupedPhoneNumbers(
        esimOnly: Boolean,
        useCache: Boolean
    ): Result<Any?> {
        // The mutex lets only one grouped-number load run at a time, and the early cache return
        // below still releases it.
        return mainDispatcher.withLock {
            val cacheData = if (esimOnly) {
                orderCache.esimGroupedPhoneNumbers
            } else {
                orderCache.groupedPhoneNumbers
            }
            // A cached list is used only when the caller allows it and one exists for the same
            // esimOnly flavour; otherwise the network is always hit.
            if (useCache && null != cacheData) {
                // read data from cache
                return Result.Success(GroupedPhoneNumberRspModel(cacheData))
            }

            // Set inside runCatching and read after it; it stays null when the response carries no
            // data, which the check below reports as a failure.
            var rspModel: GroupedPhoneNumberRspModel? = null
            val result =  runCatching {
                val response = remoteDataSource.api.getGroupedPhoneNumbers(
                    GetGroupedPhoneNumbersRequest(esimOnly, emptyList())
                )
                val data = response.data
                if(data != null) {
                    val models = mutableListOf<GroupedPhoneNumberModel>()
                    data.groupedPhoneNumbers?.forEach {
                        models.add(GroupedPhoneNumberModel().from(it))
                    }
                    rspModel = GroupedPhoneNumberRspModel(models)
                }
                response
            }.toResultDomain {
                if ((it?.data is GetGroupedPhoneNumbersResponse) && it.data.isValid()) {
                   Result.Success(rspModel)
                } else {
                    Result.Failure(ActionResult.UnknownError())
                }
            }
            // The numbers are enriched, then sorted with PhoneNumberComparator, then cached, so
            // later cached reads return the same sorted list.
            if(result is Result.Success) {
                fillDestinationForPhoneNumbers(rspModel)
                updatePhoneNumberOrders(rspModel)
                rspModel?.groupedPhoneNumbers = rspModel?.groupedPhoneNumbers?.sortedWith(
                    PhoneNumberComparator()
                )

                // write data in cache
                cacheGroupedPhoneNumbers(rspModel, esimOnly)
            }
            result
        }
    }

    suspend fun getOfflineDataPlans(): MutableList<OfflineESimModel> {
        // No stored value gives an empty list; a stored string that is not a JSON array makes
        // JSONArray throw.
        val jsString = KVVisitor.getString("offlineDataPlans")
        val list = mutableListOf<OfflineESimModel>()
        if (jsString != null) {
            val offlinePlans = JSONArray(jsString)

            for (i in 0 until offlinePlans.length()) {
                val jsonObj = offlinePlans.optJSONObject(i)
                // optString yields an empty string for a missing key, so absent fields do not fail
                // the parse.
                val name = jsonObj.optString("destinationName")
                val ic = jsonObj.optString("iconInfo")
                val os = jsonObj.optString("curOrderModelId")
                val nw = jsonObj.optString("provider")
                val ar = jsonObj.optJSONArray("networks")
                val nwList = mutableListOf<String>()
                if (ar != null) {
                    for (i in 0 until ar.length()) {
                        // Each network entry must be a JSON string or the cast throws.
                        nwList.add(ar[i] as String)
                    }
                }
                val apn = jsonObj.optString("apn")
                list.add(
                    OfflineESimModel(name, ic, os, nw, nwList, apn)
                )
            }
        }
        return list
    }

    suspend fun getOrder(orderId: String): Result<Any?> {
        // A cached order is returned without querying.
        orderCache.orders[orderId]?.let {
            return Result.Success(it)
        }
        val orderRsp = queryOrder(orderId)
        return if (orderRsp.isSuccessState()) {
            val orderData = (orderRsp as? Result.Success)?.data as? OrdersRspModel
            // An empty result still counts as success, with a blank OrderModel.
            if (orderData != null && orderData.orderModelList.isNotEmpty()) {
                val order = orderData.orderModelList[0]
                // Only valid orders with an id are cached; an existing entry is never replaced.
                if (order.isValid()) {
                    if (null != order.id && !orderCache.orders.containsKey(order.id)) {
                        orderCache.orders[order.id as String] = order
                    }
                }
                Result.Success(order)
            } else {
                Result.Success(OrderModel())
            }
        } else {
            orderRsp
        }
    }

    suspend fun getOrderHistory(
        licensePlate: String,
        productIds: List<String>
    ): Result<Any?> {
        // Not cached; each order gets its destinationSimpleInfo filled before being added.
        val modelList = OrdersRspModel()
        return runCatching {
            val response = remoteDataSource.api.getOrderHistory(
                GetOrderHistoryRequest(licensePlate, productIds)
            )
            response.data?.orders?.forEach { orderInfo ->
                val item = OrderModel().from(orderInfo).also { order ->
                    order.destinationSimpleInfo = getDestinationSimpleInfo(order)
                }
                modelList.orderModelList.add(item)
            }
            response
        }.toResultDomain {
            if (it?.data is GetOrderResponse && it.data.isValid()) {
                Result.Success(modelList)
            } else {
                Result.Failure(ActionResult.UnknownError())
            }
        }
    }

}
