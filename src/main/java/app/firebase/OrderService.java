/*
 * Declares the order, credit, promo, refund and payment calls as Kotlin suspend functions seen
 * from Java, each taking exactly one request object and a Continuation and returning Object. When
 * an implementation suspends, the return value is the coroutine-suspended marker and the
 * APIUseCaseResponse arrives later through the continuation; otherwise the response comes back
 * directly. The interface holds no state and does not itself fix any order between its calls, so
 * any sequencing between them is up to the caller.
 */
package app.firebase;

import com.brirevio.nomad.mobile.shared.remote.dto.APIUseCaseResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.ActivateOrderRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.ActivateOrderResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.AddCustomPromoRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.AddCustomPromoResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.CreateOrderRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.CreateOrderResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.CreatePhoneNumberOrderRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.CreatePhoneNumberOrderResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.CreatePhoneNumberTopUpRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.CreatePhoneNumberTopUpResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.CreateTopUpOrderRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.CreateTopUpOrderResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetClientAuthInfoRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.GetClientAuthInfoResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetCreditsRecordsRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.GetCreditsRecordsResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetCreditsRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.GetCreditsResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetFinalPriceRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.GetFinalPriceResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetGatewayRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.GetGatewayResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetGroupedESimsRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.GetGroupedESimsResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetGroupedPhoneNumbersRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.GetGroupedPhoneNumbersResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetOrderHistoryRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.GetOrderResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetOrdersRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.GetPhoneNumberOrdersResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetPromoRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.GetPromoResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.GetReferralInfoRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.GetReferralInfoResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.RefundOrderCheckRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.RefundOrderCheckResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.RefundOrderRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.RefundOrderResponse;
import com.brirevio.nomad.mobile.shared.remote.dto.UpdatePaymentMethodRequest;
import com.brirevio.nomad.mobile.shared.remote.dto.UpdatePaymentMethodResponse;
import kotlin.coroutines.Continuation;

public interface OrderService {
    /**
     * Every method wraps its result in APIUseCaseResponse with a method-specific payload type, and
     * a caller must handle the wrapper before it can reach that payload.
     */
    Object addCustomPromo(AddCustomPromoRequest addCustomPromoRequest, Continuation<? super APIUseCaseResponse<AddCustomPromoResponse>> cont);

    Object activateOrder(ActivateOrderRequest activateOrderRequest, Continuation<? super APIUseCaseResponse<ActivateOrderResponse>> cont);

    /**
     * getOrders and getPhoneNumberOrders accept the same GetOrdersRequest type but resolve to
     * different response types, so one request object can be sent to either, and the method
     * chosen, not the request, fixes the result type.
     */
    Object getOrders(GetOrdersRequest getOrdersRequest, Continuation<? super APIUseCaseResponse<GetOrderResponse>> cont);

    Object getCredits(GetCreditsRequest getCreditsRequest, Continuation<? super APIUseCaseResponse<GetCreditsResponse>> cont);

    /**
     * createTopUpOrder keeps the Order suffix in its request and response type names, while
     * createPhoneNumberTopUpOrder further down uses the shorter CreatePhoneNumberTopUpRequest and
     * CreatePhoneNumberTopUpResponse.
     */
    Object createTopUpOrder(CreateTopUpOrderRequest createTopUpOrderRequest, Continuation<? super APIUseCaseResponse<CreateTopUpOrderResponse>> cont);

    Object getPhoneNumberOrders(GetOrdersRequest getOrdersRequest, Continuation<? super APIUseCaseResponse<GetPhoneNumberOrdersResponse>> cont);

    Object updatePaymentMethod(UpdatePaymentMethodRequest updatePaymentMethodRequest, Continuation<? super APIUseCaseResponse<UpdatePaymentMethodResponse>> cont);

    Object getReferralInfo(GetReferralInfoRequest getReferralInfoRequest, Continuation<? super APIUseCaseResponse<GetReferralInfoResponse>> cont);

    Object getGateway(GetGatewayRequest getGatewayRequest, Continuation<? super APIUseCaseResponse<GetGatewayResponse>> cont);

    Object getPromos(GetPromoRequest getPromoRequest, Continuation<? super APIUseCaseResponse<GetPromoResponse>> cont);

    Object getClientAuthInfo(GetClientAuthInfoRequest getClientAuthInfoRequest, Continuation<? super APIUseCaseResponse<GetClientAuthInfoResponse>> cont);

    /**
     * refundOrder and refundOrderCheck take separate request types and resolve to separate
     * responses, so the result of one cannot be passed to the other without building a new
     * request.
     */
    Object refundOrder(RefundOrderRequest refundOrderRequest, Continuation<? super APIUseCaseResponse<RefundOrderResponse>> cont);

    Object refundOrderCheck(RefundOrderCheckRequest refundOrderCheckRequest, Continuation<? super APIUseCaseResponse<RefundOrderCheckResponse>> cont);

    Object getFinalPrice(GetFinalPriceRequest getFinalPriceRequest, Continuation<? super APIUseCaseResponse<GetFinalPriceResponse>> cont);

    /**
     * createOrder, createTopUpOrder, createPhoneNumberOrder and createPhoneNumberTopUpOrder share
     * no request or response type, so a change to one of these payloads leaves the others
     * untouched.
     */
    Object createOrder(CreateOrderRequest createOrderRequest, Continuation<? super APIUseCaseResponse<CreateOrderResponse>> cont);

    Object getGroupedESims(GetGroupedESimsRequest getGroupedESimsRequest, Continuation<? super APIUseCaseResponse<GetGroupedESimsResponse>> cont);

    /**
     * The request and response types here drop the Order suffix that the method name carries, so
     * search for CreatePhoneNumberTopUpRequest rather than a name matching the method.
     */
    Object createPhoneNumberTopUpOrder(CreatePhoneNumberTopUpRequest createPhoneNumberTopUpRequest, Continuation<? super APIUseCaseResponse<CreatePhoneNumberTopUpResponse>> cont);

    Object createPhoneNumberOrder(CreatePhoneNumberOrderRequest createPhoneNumberOrderRequest, Continuation<? super APIUseCaseResponse<CreatePhoneNumberOrderResponse>> cont);

    Object getGroupedPhoneNumbers(GetGroupedPhoneNumbersRequest getGroupedPhoneNumbersRequest, Continuation<? super APIUseCaseResponse<GetGroupedPhoneNumbersResponse>> cont);

    /**
     * getOrderHistory resolves to the same GetOrderResponse as getOrders but takes its own
     * GetOrderHistoryRequest, so code that consumes that response can handle the results of both
     * calls along one path.
     */
    Object getOrderHistory(GetOrderHistoryRequest getOrderHistoryRequest, Continuation<? super APIUseCaseResponse<GetOrderResponse>> cont);

    /**
     * getCreditsRecords has request and response types separate from getCredits, so the two
     * results share no declared type and need separate handling.
     */
    Object getCreditsRecords(GetCreditsRecordsRequest getCreditsRecordsRequest, Continuation<? super APIUseCaseResponse<GetCreditsRecordsResponse>> cont);
}
