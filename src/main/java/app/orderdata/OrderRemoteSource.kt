/*
 * A thin suspend layer between the order repository and the order endpoints. Each call reads api
 * afresh, so a request goes through whatever OrderService FirebaseTokenApiHolder.client holds at
 * that moment. The service's APIUseCaseResponse is returned unchanged. Most calls pass a ready
 * request through. activateOrder, addCustomPromo and getGroupedESims build theirs from plain
 * arguments; getGroupedESims also turns null destinations into an empty list and adds paging only
 * on request.
 */
package app.orderdata

import app.firebase.FirebaseTokenApiHolder
import app.firebase.OrderService
import com.brirevio.nomad.mobile.shared.remote.dto.APIUseCaseResponse
import com.brirevio.nomad.mobile.shared.remote.dto.ActivateOrderRequest
import com.brirevio.nomad.mobile.shared.remote.dto.ActivateOrderResponse
import com.brirevio.nomad.mobile.shared.remote.dto.AddCustomPromoRequest
import com.brirevio.nomad.mobile.shared.remote.dto.AddCustomPromoResponse
import com.brirevio.nomad.mobile.shared.remote.dto.CreateOrderRequest
import com.brirevio.nomad.mobile.shared.remote.dto.CreateOrderResponse
import com.brirevio.nomad.mobile.shared.remote.dto.CreatePhoneNumberOrderRequest
import com.brirevio.nomad.mobile.shared.remote.dto.CreatePhoneNumberOrderResponse
import com.brirevio.nomad.mobile.shared.remote.dto.ESimPageInfo
import com.brirevio.nomad.mobile.shared.remote.dto.GetClientAuthInfoRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetClientAuthInfoResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetFinalPriceRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetFinalPriceResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetGatewayRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetGatewayResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetGroupedESimsRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetGroupedESimsResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetOrderResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetOrdersRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetPhoneNumberOrdersResponse
import com.brirevio.nomad.mobile.shared.remote.dto.LastESimPageEvaluatedKey

/**
 * OrderRepository's way to the order endpoints: [api] is the shared OrderService; the calls below
 * build the requests the repository does not build itself.
 */
class OrderRemoteSource {
    /**
     * A getter rather than a stored field, so a client replaced in the holder is used from the
     * next call on, and no instance keeps an old one.
     */
    val api: OrderService
        get() = FirebaseTokenApiHolder.client.value

    /**
     * The request carries only the order id.
     */
    suspend fun activateOrder(orderId: String): APIUseCaseResponse<ActivateOrderResponse> =
        api.activateOrder(ActivateOrderRequest(orderId))

    /**
     * Mind the order: the request takes the code first and the type second, the reverse of this
     * method's parameters.
     */
    suspend fun addCustomPromo(type: Int, code: String): APIUseCaseResponse<AddCustomPromoResponse> =
        api.addCustomPromo(AddCustomPromoRequest(code, type))

    /**
     * Passed through untouched; the caller builds the whole request, including any promo or price
     * fields.
     */
    suspend fun createOrder(request: CreateOrderRequest): APIUseCaseResponse<CreateOrderResponse> =
        api.createOrder(request)

    suspend fun createPhoneNumberOrder(request: CreatePhoneNumberOrderRequest): APIUseCaseResponse<CreatePhoneNumberOrderResponse> =
        api.createPhoneNumberOrder(request)

    suspend fun getClientAuthInfo(request: GetClientAuthInfoRequest): APIUseCaseResponse<GetClientAuthInfoResponse> =
        api.getClientAuthInfo(request)

    suspend fun getFinalPrice(request: GetFinalPriceRequest): APIUseCaseResponse<GetFinalPriceResponse> =
        api.getFinalPrice(request)

    suspend fun getGateway(request: GetGatewayRequest): APIUseCaseResponse<GetGatewayResponse> =
        api.getGateway(request)

    /**
     * [destinations] are the iccids to look up (none: all of the user's eSIMs); [forceRefresh] is
     * sent as has_active_order; a page is asked for only when [quantity] is given.
     */
    suspend fun getGroupedESims(
        destinations: List<String>? = null,
        forceRefresh: Boolean?,
        lastEvaluatedKey: LastESimPageEvaluatedKey?,
        quantity: Int?
    ): APIUseCaseResponse<GetGroupedESimsResponse> =
        api.getGroupedESims(
            GetGroupedESimsRequest(
                forceRefresh,
                destinations ?: emptyList(),
                quantity?.let { ESimPageInfo(lastEvaluatedKey, it) }
            )
        )

    /**
     * Returns the general order history. getPhoneNumberHistoryOrders below sends the same
     * GetOrdersRequest type to the phone-number endpoint and gets a different response type.
     */
    suspend fun getOrders(request: GetOrdersRequest): APIUseCaseResponse<GetOrderResponse> =
        api.getOrders(request)

    /**
     * Same request as getOrders, so one GetOrdersRequest can serve both lists.
     */
    suspend fun getPhoneNumberHistoryOrders(request: GetOrdersRequest): APIUseCaseResponse<GetPhoneNumberOrdersResponse> =
        api.getPhoneNumberOrders(request)
}
