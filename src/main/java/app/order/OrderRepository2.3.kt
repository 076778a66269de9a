package app.order

import app.clicklisteners.ErrorMapper
import app.clicklisteners.Result
import app.crash.Logger
import app.datasource.OrderCache
import app.datasource.OrderRemoteSource
import app.error.ActionResult
import app.util.DeviceUtil
import com.brirevio.nomad.mobile.android.domain.model.ActivateOrderRspModel
import com.brirevio.nomad.mobile.android.domain.model.IDomainResponseModel
import com.brirevio.nomad.mobile.android.domain.model.OrderModel
import com.brirevio.nomad.mobile.android.domain.model.PhoneNumberOrderModel
import com.brirevio.nomad.mobile.android.domain.model.PromoModel
import com.brirevio.nomad.mobile.shared.remote.dto.ActivateOrderResponse
import com.brirevio.nomad.mobile.shared.remote.dto.AddCustomPromoResponse
import com.brirevio.nomad.mobile.shared.remote.dto.CreateOrderRequest
import com.brirevio.nomad.mobile.shared.remote.dto.CreateOrderResponse
import com.brirevio.nomad.mobile.shared.remote.dto.CreatePhoneNumberOrderRequest
import com.brirevio.nomad.mobile.shared.remote.dto.CreatePhoneNumberOrderResponse
import com.brirevio.nomad.mobile.shared.remote.dto.DeviceInfo
import com.brirevio.nomad.mobile.shared.remote.dto.PointsInfo
import shop.ShopRepository

/**
 * Every call follows one rule: Success only when the remote call did not throw, the response code
 * is 0, and its data is the expected response type and passes isValid(); anything else becomes a
 * Failure.
 */
class OrderRepository : ErrorMapper() {

    companion object {
        /**
         * This is a companion var, so a change is seen by every instance.
         */
        @JvmField
        var paymentProvider = "braintree"
        @JvmField
        val fetchMutex = cz.f_2.a()
        @JvmField
        val mainDispatcher = cz.f_2.a()
    }

    @JvmField
    val orderCache = OrderCache
    @JvmField
    val remoteDataSource = OrderRemoteSource()

    @JvmField
    val mapper = ShopRepository()

    suspend fun activateOrder(paymentReference: String): Result<IDomainResponseModel?> {
        val rsp = runCatching {
            remoteDataSource.activateOrder(paymentReference)
        }
        // Success carries this empty model, not the response data.
        val model = ActivateOrderRspModel()
        if (rsp.isFailure) {
            Logger.error("as domain result exception:${rsp.exceptionOrNull()}")
            return mapError(rsp.exceptionOrNull())
        }
        val results = rsp.getOrNull()
        // A null response and a non-zero code both fall through to the same UnknownError.
        if (results != null && results.code == 0) {
            val data = results.data
            if (data is ActivateOrderResponse && data.isValid()) {
                return Result.Success(model)
            } else {
                return Result.Failure(ActionResult.UnknownError())
            }
        }
        return Result.Failure(ActionResult.UnknownError())

    }

    suspend fun addCustomPromo(amount: Int, promoCode: String): Result<IDomainResponseModel?> {
        var model: IDomainResponseModel? = null
        val rsp = runCatching {
            val response = remoteDataSource.addCustomPromo(amount, promoCode)
            // The model is built before the response is checked, but it is only returned on the
            // success branch. A throw while mapping makes the whole call fail through mapError.
            model = response.data?.let { PromoModel().from(it) }
            response
        }
        if (rsp.isFailure) {
            Logger.error("as domain result exception:${rsp.exceptionOrNull()}")
            return mapError(rsp.exceptionOrNull())
        }
        val results = rsp.getOrNull()
        if (results != null && results.code == 0) {
            val data = results.data
            if (data is AddCustomPromoResponse && data.isValid()) {
                return Result.Success(model)
            } else {
                return Result.Failure(ActionResult.UnknownError())
            }
        }
        return Result.Failure(ActionResult.UnknownError())

    }

    suspend fun createOrder(
        selectedAmount: Int?,
        promoCode: String,
        topupOption: String,
        topupTarget: String,
        topupType: String,
        promoId: String?,
        packageId: String
    ): Result<IDomainResponseModel?> {
        var model: IDomainResponseModel? = null
        val rsp = runCatching {
            // Fetching the device id inside runCatching means a failure here is mapped the same
            // way as a network error.
            val deviceId = DeviceUtil.getDeviceId()
            // Points are sent only when both the amount and the promo id are present; if either is
            // null, no PointsInfo is sent.
            val pointsInfo = if (selectedAmount != null && promoId != null) {
                PointsInfo(selectedAmount, promoId)
            } else {
                null
            }
            val deviceInfo = DeviceInfo("Android", deviceId)
            val request = CreateOrderRequest(
                packageId,
                promoCode,
                topupOption,
                topupTarget,
                deviceInfo,
                topupType,
                pointsInfo
            )

            val response = remoteDataSource.createOrder(request)
            model = response.data?.let { OrderModel().from(it) }
            response
        }
        if (rsp.isFailure) {
            Logger.error("as domain result exception:${rsp.exceptionOrNull()}")
            return mapError(rsp.exceptionOrNull())
        }
        val results = rsp.getOrNull()
        if (results != null && results.code == 0) {
            val data = results.data
            if (data is CreateOrderResponse && data.isValid()) {
                return Result.Success(model)
            } else {
                return Result.Failure(ActionResult.UnknownError())
            }
        }
        return Result.Failure(ActionResult.UnknownError())
    }


    suspend fun createPhoneNumberOrder(
        selectedAmount: Int?,
        promoCode: String,
        topupOption: String,
        topupTarget: String,
        topupType: String,
        promoId: String?
    ): Result<IDomainResponseModel?> {
        var model: IDomainResponseModel? = null
        val rsp = runCatching {
            val pointsInfo = if (selectedAmount != null && promoId != null) {
                PointsInfo(selectedAmount, promoId)
            } else {
                null
            }
            // Arguments are positional and all strings, so this order (promoCode, topupTarget,
            // topupType, topupOption) must match the constructor; a swap still compiles.
            val request = CreatePhoneNumberOrderRequest(
                promoCode,
                topupTarget,
                topupType,
                topupOption,
                pointsInfo
            )

            val response = remoteDataSource.createPhoneNumberOrder(request)
            model = response.data?.let {
                PhoneNumberOrderModel().from(it)
            }
            response
        }
        if (rsp.isFailure) {
            Logger.error("as domain result exception:${rsp.exceptionOrNull()}")
            return mapError(rsp.exceptionOrNull())
        }
        val results = rsp.getOrNull()

        if (results != null && results.code == 0) {
            val data = results.data
            if (data is CreatePhoneNumberOrderResponse && data.isValid()) {
                val success = Result.Success(model)
                // A created order gets its destination details attached before it is returned
                val order = model as PhoneNumberOrderModel? ?: return success
                order.destinationSimpleInfo = findSimpleDestination(order)
                return success
            } else {
                return Result.Failure(ActionResult.UnknownError())
            }
        }
        return Result.Failure(ActionResult.UnknownError())

    }

}
