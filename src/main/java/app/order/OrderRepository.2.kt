package app.order

import app.clicklisteners.ErrorMapper
import app.clicklisteners.Result
import app.concurrency.DispatcherProvider
import app.crash.Logger2
import app.destination.DestinationRepository
import app.error.ActionResult
import app.orderdata.OrderLocalDataSource
import app.orderdata.OrderRemoteDataSource
import app.util.DeviceUtil
import com.brirevio.nomad.mobile.android.domain.model.GroupedESimRspModel
import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberRspModel
import com.brirevio.nomad.mobile.android.domain.model.OrderModel
import com.brirevio.nomad.mobile.android.domain.model.PhoneNumberOrderModel
import com.brirevio.nomad.mobile.shared.remote.dto.CreatePhoneNumberTopUpRequest
import com.brirevio.nomad.mobile.shared.remote.dto.CreatePhoneNumberTopUpResponse
import com.brirevio.nomad.mobile.shared.remote.dto.CreateTopUpOrderRequest
import com.brirevio.nomad.mobile.shared.remote.dto.CreateTopUpOrderResponse
import com.brirevio.nomad.mobile.shared.remote.dto.DeviceInfo
import com.brirevio.nomad.mobile.shared.remote.dto.PointsInfo

class OrderRepository : ErrorMapper() {

    private val localDataSource = OrderLocalDataSource
    private val remoteDataSource = OrderRemoteDataSource()
    private val destinationRepository = DestinationRepository()

    suspend fun createPhoneNumberTopUp(
        desId: Int?,
        destType: String,
        destName: String,
        destTier: String,
        simName: String,
        vpa: String?
    ): Result<Any?> {
        var retModel: PhoneNumberOrderModel? = null
        val apiResponse = try {
            val paymentProvider =
                if (desId != null && vpa != null) PointsInfo(desId, vpa) else null
            val createOrderRequest =
                CreatePhoneNumberTopUpRequest(
                    destTier,
                    destType,
                    destName,
                    simName,
                    paymentProvider
                )
            val result = remoteDataSource.api.createPhoneNumberTopUp(createOrderRequest)
            // A body of another type makes this cast throw. The catch below then turns it into an
            // error result.
            val response = result.data as CreatePhoneNumberTopUpResponse?
            retModel = response?.let {
                PhoneNumberOrderModel().from(it)
            }
            result
        } catch (e: Throwable) {
            Logger2.error("as domain result exception:$e")
            // Any throwable from the request or the mapping returns here, so the validity check
            // below never runs.
            return toResult(e)
        }
        val response = apiResponse.data
        // Success needs all three: code 0, a CreateTopUpOrder-style typed body, and isValid(). Any
        // other case, including a nonzero code, is reported as UnknownError rather than mapped
        // from the code.
        return if (apiResponse.code == 0 && response is CreatePhoneNumberTopUpResponse && response.isValid()) {
            Result.Success(retModel)
        } else {
            Result.Failure2(ActionResult.UnknownError())
        }.also {
            // Only a successful top-up gets its destination info filled in
            retModel?.let { model ->
                if (it is Result.Success) {
                    // This runs after the result is chosen and outside the try, so a failing
                    // lookup propagates instead of becoming a Failure2.
                    model.destinationSimpleInfo = findSimpleDestination(model)
                }
            }
        }
    }

    suspend fun createTopUpOrder(
        plopId: String,
        opId: String,
        sceneDesId: String,
        destId: String,
        destType: String,
        simName: String,
        paymentProviderType: Int?,
        vpa: String?,
        bankName: String?,
    ): Result<Any?> {
        var retModel: OrderModel? = null
        val apiResponse = try {
            val paymentProvider =
                if (paymentProviderType != null && vpa != null) PointsInfo(paymentProviderType, vpa) else null
            // The platform is fixed; only the device id varies per install.
            val platform = "Android"
            val deviceId = DeviceUtil.getDeviceId()
            val deviceInfo = DeviceInfo(platform, deviceId)
            val createOrderRequest =
                CreateTopUpOrderRequest(
                    opId,
                    sceneDesId,
                    bankName,
                    plopId,
                    destId,
                    destType,
                    deviceInfo,
                    simName,
                    paymentProvider
                )
            val result = remoteDataSource.api.createTopUpOrder(createOrderRequest)
            val response = result.data as CreateTopUpOrderResponse?
            retModel = response?.let {
                OrderModel().from(it)
            }
            result
        } catch (e: Throwable) {
            Logger2.error("as domain result exception:$e")
            return toResult(e)
        }
        val response = apiResponse.data
        // Unlike the phone-number top-up, this path leaves the model's destination info unset.
        return if (apiResponse.code == 0 && response is CreateTopUpOrderResponse && response.isValid()) {
            Result.Success(retModel)
        } else {
            Result.Failure2(ActionResult.UnknownError())
        }
    }


    suspend fun fillDestinationDataForPerESim(model: GroupedESimRspModel?) {
        // A null model or list leaves everything unchanged.
        val groupedESims = model?.groupedESimModelList ?: return
        groupedESims.forEach { groupedESimModel ->
            if (groupedESimModel.orderModelList.isEmpty()) {
                return@forEach
            }
            groupedESimModel.destinationSimpleInfo =
                getDestinationSimpleInfo(groupedESimModel.orderModelList[0])
        }
    }

    suspend fun fillDestinationDataForPerPhoneNumber(model: GroupedPhoneNumberRspModel?) {
        val groupedPhoneNumbers = model?.groupedPhoneNumbers ?: return
        groupedPhoneNumbers.forEach { groupedPhoneNumber ->
            if (groupedPhoneNumber.phoneNumberOrders?.isEmpty() == true) {
                return@forEach
            }
            groupedPhoneNumber.destinationSimpleInfo =
                findSimpleDestination(groupedPhoneNumber.phoneNumberOrders?.get(0))
        }
    }

    companion object {
        private val fetchMutex = DispatcherProvider.createMutex()
        private val mainDispatcher = DispatcherProvider.createMutex()

        var paymentProvider = "braintree"
    }

}
