/*
 * Wraps a remote API for orders, payments, credits, promos, referrals, phone numbers and eSIMs
 * behind the OrderService interface, with one suspend method per endpoint. Every method takes the
 * same path: it reads the shared, lazily built HttpClient and runs the token interceptor. It then
 * posts to a fixed endpoint with the bearer header, a configure call and the request as body, and
 * decodes the reply into APIUseCaseResponse of its own response type. The client is the only state
 * the methods share, and no method needs another to be called first. Endpoints differ only in
 * path, request and response types, the value passed to configure, and the api version segment.
 */
package api

import app.auth.AuthMode
import app.firebase.ClientFactory
import app.firebase.OrderService
import app.auth.applyAuthHeader
import com.brirevio.nomad.mobile.shared.remote.dto.APIUseCaseResponse
import com.brirevio.nomad.mobile.shared.remote.dto.ActivateOrderRequest
import com.brirevio.nomad.mobile.shared.remote.dto.ActivateOrderResponse
import com.brirevio.nomad.mobile.shared.remote.dto.AddCustomPromoRequest
import com.brirevio.nomad.mobile.shared.remote.dto.AddCustomPromoResponse
import com.brirevio.nomad.mobile.shared.remote.dto.CreateOrderRequest
import com.brirevio.nomad.mobile.shared.remote.dto.CreateOrderResponse
import com.brirevio.nomad.mobile.shared.remote.dto.CreatePhoneNumberOrderRequest
import com.brirevio.nomad.mobile.shared.remote.dto.CreatePhoneNumberOrderResponse
import com.brirevio.nomad.mobile.shared.remote.dto.CreatePhoneNumberTopUpRequest
import com.brirevio.nomad.mobile.shared.remote.dto.CreatePhoneNumberTopUpResponse
import com.brirevio.nomad.mobile.shared.remote.dto.CreateTopUpOrderRequest
import com.brirevio.nomad.mobile.shared.remote.dto.CreateTopUpOrderResponse
import com.brirevio.nomad.mobile.shared.remote.dto.EmptyRequestModel
import com.brirevio.nomad.mobile.shared.remote.dto.GetClientAuthInfoRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetClientAuthInfoResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetCreditsRecordsRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetCreditsRecordsResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetCreditsRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetCreditsResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetFinalPriceRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetFinalPriceResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetGatewayRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetGatewayResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetGroupedESimsRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetGroupedESimsResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetGroupedPhoneNumbersRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetGroupedPhoneNumbersResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetOrderHistoryRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetOrderResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetOrdersRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetPhoneNumberOrdersResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetPromoRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetPromoResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetReferralInfoRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetReferralInfoResponse
import com.brirevio.nomad.mobile.shared.remote.dto.RefundOrderCheckRequest
import com.brirevio.nomad.mobile.shared.remote.dto.RefundOrderCheckResponse
import com.brirevio.nomad.mobile.shared.remote.dto.RefundOrderRequest
import com.brirevio.nomad.mobile.shared.remote.dto.RefundOrderResponse
import com.brirevio.nomad.mobile.shared.remote.dto.UpdatePaymentMethodRequest
import com.brirevio.nomad.mobile.shared.remote.dto.UpdatePaymentMethodResponse
import app.request.configure
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import app.network.tokenInterceptor

/**
 * Each call runs the token interceptor for bearer auth, then POSTs the request
 * typed as Any; an EmptyRequestModel is sent without a body.
 */
class OrderAPIImpl : OrderService {
    /**
     * The client is built on the first read of service, not when this class is constructed, so
     * creating OrderAPIImpl creates no client. Kotlin's default lazy is synchronized, so
     * concurrent first calls build a single client. If ClientFactory throws, or its result is not
     * an HttpClient and the cast fails, nothing is cached and the next read tries again.
     */
    private val serviceLazy: Lazy<HttpClient> = lazy { ClientFactory() as HttpClient }
    /**
     * Every endpoint method reads this once into a local before any other step, so all twenty-one
     * calls go through the one client held by serviceLazy.
     */
    val service: HttpClient get() = serviceLazy.value

    /**
     * This method is the template for all the others: their steps and order are identical, so a
     * change here usually belongs in every method. body() decodes the reply into the declared
     * return type, here APIUseCaseResponse of GetOrderResponse, so changing a signature changes
     * what is parsed.
     */
    override suspend fun getOrders(request: GetOrdersRequest): APIUseCaseResponse<GetOrderResponse> {
        val client = service
        // This runs before the post is built and outside the request block, so it finishes before
        // any header is applied. Here it gets the same AuthMode.BEARER that applyAuthHeader gets
        // inside the block.
        tokenInterceptor(AuthMode.BEARER)
        return client.post("https://api.service.example/api/v1/order/get_orders") {
            // Applied inside the request builder, so it affects only this request and not the
            // shared client.
            applyAuthHeader(AuthMode.BEARER)
            // Most endpoints pass null. createOrder and createPhoneNumberOrder pass "checkout",
            // and updatePaymentMethod passes "payment_add", so those three calls are configured
            // differently from the rest.
            configure(null)
            // Typing the request as Any lets the same is-check be written unchanged in every
            // method, whatever the request class.
            val body: Any = request
            // A request that is an EmptyRequestModel is posted with no body at all. Any other
            // request is handed to setBody as it is.
            if (body !is EmptyRequestModel) setBody(body)
        }.body()
    }

    /**
     * Uses the payment path rather than the order path, but otherwise follows the same steps as
     * getOrders.
     */
    override suspend fun getClientAuthInfo(request: GetClientAuthInfoRequest): APIUseCaseResponse<GetClientAuthInfoResponse> {
        val client = service
        tokenInterceptor(AuthMode.BEARER)
        return client.post("https://api.service.example/api/v1/payment/get_client_init_info") {
            applyAuthHeader(AuthMode.BEARER)
            configure(null)
            val body: Any = request
            if (body !is EmptyRequestModel) setBody(body)
        }.body()
    }

    /**
     * Takes the same GetOrdersRequest as getOrders but posts to the phone number path and decodes
     * GetPhoneNumberOrdersResponse, so one request type feeds both order lists.
     */
    override suspend fun getPhoneNumberOrders(request: GetOrdersRequest): APIUseCaseResponse<GetPhoneNumberOrdersResponse> {
        val client = service
        tokenInterceptor(AuthMode.BEARER)
        return client.post("https://api.service.example/api/v1/phone_number/get_orders") {
            applyAuthHeader(AuthMode.BEARER)
            configure(null)
            val body: Any = request
            if (body !is EmptyRequestModel) setBody(body)
        }.body()
    }

    /**
     * Activation is its own endpoint, and nothing here checks an order's state before posting.
     */
    override suspend fun activateOrder(request: ActivateOrderRequest): APIUseCaseResponse<ActivateOrderResponse> {
        val client = service
        tokenInterceptor(AuthMode.BEARER)
        return client.post("https://api.service.example/api/v1/order/activate_order") {
            applyAuthHeader(AuthMode.BEARER)
            configure(null)
            val body: Any = request
            if (body !is EmptyRequestModel) setBody(body)
        }.body()
    }

    /**
     * Nothing in this class makes refundOrder wait for this check, so any ordering between the two
     * is left to the caller.
     */
    override suspend fun refundOrderCheck(request: RefundOrderCheckRequest): APIUseCaseResponse<RefundOrderCheckResponse> {
        val client = service
        tokenInterceptor(AuthMode.BEARER)
        return client.post("https://api.service.example/api/v1/order/refund_order_check") {
            applyAuthHeader(AuthMode.BEARER)
            configure(null)
            val body: Any = request
            if (body !is EmptyRequestModel) setBody(body)
        }.body()
    }

    /**
     * The method name says credits, but the path is get_points_sum. getCreditsRecords fetches the
     * individual records from a separate endpoint.
     */
    override suspend fun getCredits(request: GetCreditsRequest): APIUseCaseResponse<GetCreditsResponse> {
        val client = service
        tokenInterceptor(AuthMode.BEARER)
        return client.post("https://api.service.example/api/v1/credits/get_points_sum") {
            applyAuthHeader(AuthMode.BEARER)
            configure(null)
            val body: Any = request
            if (body !is EmptyRequestModel) setBody(body)
        }.body()
    }

    /**
     * Posts directly to refund_order, whether or not refundOrderCheck was called first.
     */
    override suspend fun refundOrder(request: RefundOrderRequest): APIUseCaseResponse<RefundOrderResponse> {
        val client = service
        tokenInterceptor(AuthMode.BEARER)
        return client.post("https://api.service.example/api/v1/order/refund_order") {
            applyAuthHeader(AuthMode.BEARER)
            configure(null)
            val body: Any = request
            if (body !is EmptyRequestModel) setBody(body)
        }.body()
    }

    /**
     * getPromos reads promos, while addCustomPromo posts to a separate endpoint under the same
     * promo path.
     */
    override suspend fun getPromos(request: GetPromoRequest): APIUseCaseResponse<GetPromoResponse> {
        val client = service
        tokenInterceptor(AuthMode.BEARER)
        return client.post("https://api.service.example/api/v1/promo/get_promo") {
            applyAuthHeader(AuthMode.BEARER)
            configure(null)
            val body: Any = request
            if (body !is EmptyRequestModel) setBody(body)
        }.body()
    }

    /**
     * One of four endpoints under the payment path.
     */
    override suspend fun getGateway(request: GetGatewayRequest): APIUseCaseResponse<GetGatewayResponse> {
        val client = service
        tokenInterceptor(AuthMode.BEARER)
        return client.post("https://api.service.example/api/v1/payment/get_gateway") {
            applyAuthHeader(AuthMode.BEARER)
            configure(null)
            val body: Any = request
            if (body !is EmptyRequestModel) setBody(body)
        }.body()
    }

    /**
     * The path is get_referral_code, and the reply decodes as GetReferralInfoResponse.
     */
    override suspend fun getReferralInfo(request: GetReferralInfoRequest): APIUseCaseResponse<GetReferralInfoResponse> {
        val client = service
        tokenInterceptor(AuthMode.BEARER)
        return client.post("https://api.service.example/api/v1/referral/get_referral_code") {
            applyAuthHeader(AuthMode.BEARER)
            configure(null)
            val body: Any = request
            if (body !is EmptyRequestModel) setBody(body)
        }.body()
    }

    override suspend fun createPhoneNumberOrder(request: CreatePhoneNumberOrderRequest): APIUseCaseResponse<CreatePhoneNumberOrderResponse> {
        val client = service
        tokenInterceptor(AuthMode.BEARER)
        return client.post("https://api.service.example/api/v1/phone_number/create_order") {
            applyAuthHeader(AuthMode.BEARER)
            // Passes "checkout" to configure, as createOrder does. The two top-up creators pass
            // null.
            configure("checkout")
            val body: Any = request
            if (body !is EmptyRequestModel) setBody(body)
        }.body()
    }

    /**
     * Posted like any read, with null to configure, unlike the order-creating endpoints.
     */
    override suspend fun getFinalPrice(request: GetFinalPriceRequest): APIUseCaseResponse<GetFinalPriceResponse> {
        val client = service
        tokenInterceptor(AuthMode.BEARER)
        return client.post("https://api.service.example/api/v1/order/get_final_price") {
            applyAuthHeader(AuthMode.BEARER)
            configure(null)
            val body: Any = request
            if (body !is EmptyRequestModel) setBody(body)
        }.body()
    }

    /**
     * The path is get_phone_number_orders, which differs from the get_orders endpoint that
     * getPhoneNumberOrders uses under the same phone_number prefix. The two replies also decode
     * into different types.
     */
    override suspend fun getGroupedPhoneNumbers(request: GetGroupedPhoneNumbersRequest): APIUseCaseResponse<GetGroupedPhoneNumbersResponse> {
        val client = service
        tokenInterceptor(AuthMode.BEARER)
        return client.post("https://api.service.example/api/v1/phone_number/get_phone_number_orders") {
            applyAuthHeader(AuthMode.BEARER)
            configure(null)
            val body: Any = request
            if (body !is EmptyRequestModel) setBody(body)
        }.body()
    }

    /**
     * Decodes into the same GetOrderResponse as getOrders, so one handler can process both
     * replies. Only the request type and the get_orders_history path differ.
     */
    override suspend fun getOrderHistory(request: GetOrderHistoryRequest): APIUseCaseResponse<GetOrderResponse> {
        val client = service
        tokenInterceptor(AuthMode.BEARER)
        return client.post("https://api.service.example/api/v1/order/get_orders_history") {
            applyAuthHeader(AuthMode.BEARER)
            configure(null)
            val body: Any = request
            if (body !is EmptyRequestModel) setBody(body)
        }.body()
    }

    /**
     * Posts the custom promo under the promo path, with null passed to configure.
     */
    override suspend fun addCustomPromo(request: AddCustomPromoRequest): APIUseCaseResponse<AddCustomPromoResponse> {
        val client = service
        tokenInterceptor(AuthMode.BEARER)
        return client.post("https://api.service.example/api/v1/promo/add_custom_promo") {
            applyAuthHeader(AuthMode.BEARER)
            configure(null)
            val body: Any = request
            if (body !is EmptyRequestModel) setBody(body)
        }.body()
    }

    override suspend fun updatePaymentMethod(request: UpdatePaymentMethodRequest): APIUseCaseResponse<UpdatePaymentMethodResponse> {
        val client = service
        tokenInterceptor(AuthMode.BEARER)
        return client.post("https://api.service.example/api/v1/payment/update_payment_method") {
            applyAuthHeader(AuthMode.BEARER)
            // The only endpoint that passes "payment_add" to configure. The other payment
            // endpoints pass null.
            configure("payment_add")
            val body: Any = request
            if (body !is EmptyRequestModel) setBody(body)
        }.body()
    }

    override suspend fun createOrder(request: CreateOrderRequest): APIUseCaseResponse<CreateOrderResponse> {
        val client = service
        tokenInterceptor(AuthMode.BEARER)
        return client.post("https://api.service.example/api/v1/order/create_order") {
            applyAuthHeader(AuthMode.BEARER)
            // Passes "checkout" like createPhoneNumberOrder. Editing one of these usually means
            // editing the other.
            configure("checkout")
            val body: Any = request
            if (body !is EmptyRequestModel) setBody(body)
        }.body()
    }

    /**
     * Top-ups for phone numbers go to phone_number/create_topup, with null passed to configure
     * rather than "checkout".
     */
    override suspend fun createPhoneNumberTopUpOrder(request: CreatePhoneNumberTopUpRequest): APIUseCaseResponse<CreatePhoneNumberTopUpResponse> {
        val client = service
        tokenInterceptor(AuthMode.BEARER)
        return client.post("https://api.service.example/api/v1/phone_number/create_topup") {
            applyAuthHeader(AuthMode.BEARER)
            configure(null)
            val body: Any = request
            if (body !is EmptyRequestModel) setBody(body)
        }.body()
    }

    /**
     * The order counterpart of createPhoneNumberTopUpOrder, posted to order/create_topup with null
     * passed to configure.
     */
    override suspend fun createTopUpOrder(request: CreateTopUpOrderRequest): APIUseCaseResponse<CreateTopUpOrderResponse> {
        val client = service
        tokenInterceptor(AuthMode.BEARER)
        return client.post("https://api.service.example/api/v1/order/create_topup") {
            applyAuthHeader(AuthMode.BEARER)
            configure(null)
            val body: Any = request
            if (body !is EmptyRequestModel) setBody(body)
        }.body()
    }

    /**
     * Returns the credit records from their own endpoint, separate from the summed value that
     * getCredits fetches.
     */
    override suspend fun getCreditsRecords(request: GetCreditsRecordsRequest): APIUseCaseResponse<GetCreditsRecordsResponse> {
        val client = service
        tokenInterceptor(AuthMode.BEARER)
        return client.post("https://api.service.example/api/v1/credits/get_credits_records") {
            applyAuthHeader(AuthMode.BEARER)
            configure(null)
            val body: Any = request
            if (body !is EmptyRequestModel) setBody(body)
        }.body()
    }

    override suspend fun getGroupedESims(request: GetGroupedESimsRequest): APIUseCaseResponse<GetGroupedESimsResponse> {
        val client = service
        tokenInterceptor(AuthMode.BEARER)
        // The only endpoint on the v2 path. Every other method posts under v1, so switching this
        // one to v1 would reach a different endpoint.
        return client.post("https://api.service.example/api/v2/order/get_esim_orders") {
            applyAuthHeader(AuthMode.BEARER)
            configure(null)
            val body: Any = request
            if (body !is EmptyRequestModel) setBody(body)
        }.body()
    }

}
