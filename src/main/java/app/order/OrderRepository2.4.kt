package app.order

import app.clicklisteners.ErrorMapper
import clicklisteners.Result
import app.crash.Logger2
import app.error.ActionResult
import app.util.CryptoUtil
import com.google.gson.Gson
import com.brirevio.nomad.mobile.android.domain.model.ClientAuthModel
import com.brirevio.nomad.mobile.android.domain.model.DestinationInfoModel
import com.brirevio.nomad.mobile.android.domain.model.DestinationSimpleInfo
import com.brirevio.nomad.mobile.android.domain.model.FinalPriceModel
import com.brirevio.nomad.mobile.android.domain.model.GetGatewayRspModel
import com.brirevio.nomad.mobile.android.domain.model.GroupedESimModel
import com.brirevio.nomad.mobile.android.domain.model.OrderModel
import com.brirevio.nomad.mobile.shared.remote.dto.ClientAuthInfo
import com.brirevio.nomad.mobile.shared.remote.dto.GetClientAuthInfoRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetClientAuthInfoResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetFinalPriceRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetFinalPriceResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetGatewayRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetGatewayResponse
import com.brirevio.nomad.mobile.shared.remote.dto.PointsInfo
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import orderdata.OrderCache
import orderdata.OrderRemoteSource
import shop.ShopRepository

class OrderRepository2 : ErrorMapper() {

    companion object {
        /**
         * Lives in the companion, so every instance shares it and getESim calls are serialized
         * across all repositories.
         */
        val fetchMutex = Mutex()
        val mainDispatcher = Mutex()
        /**
         * Mutable and shared; getClientAuthInfo reads it when called, so a change affects later
         * requests from every instance.
         */
        var paymentProvider = "braintree"
    }

    /**
     * Refers to a single shared cache, not a per-instance copy.
     */
    val orderCache = OrderCache
    val remoteDataSource = OrderRemoteSource()
    val mapper = ShopRepository()

    suspend fun getClientAuthInfo(): Result<Any?> {
        // A secondary gateway is requested only for one provider value; for any other provider it
        // is sent as null.
        val secondaryGateway = if (paymentProvider == "stripe") "paypal" else null
        var rspModel: ClientAuthModel? = null
        // Decryption and JSON parsing run inside runCatching too, so a bad payload reaches
        // mapError just like a network failure.
        val result = runCatching {
            remoteDataSource.getClientAuthInfo(
                GetClientAuthInfoRequest(
                    paymentProvider,
                    secondaryGateway
                )
            ).also {
                val data = it.data
                // When authInfo is null, rspModel stays null and a valid response still yields
                // Result.Success(null).
                rspModel = data?.authInfo?.let { authInfo ->
                    // the auth info arrives encrypted and holds a JSON document
                    val decryptedData = CryptoUtil.decrypt(authInfo)
                    val clientAuthInfo = Gson().fromJson(decryptedData, ClientAuthInfo::class.java)
                    // The last field is always null on this path.
                    ClientAuthModel(
                        data.gateway,
                        clientAuthInfo.publishable_key,
                        clientAuthInfo.customer,
                        clientAuthInfo.ephemeral_key,
                        clientAuthInfo.client_token,
                        null
                    )
                }
            }
        }

        // A null response or non-zero code gives UnknownError, invalid data gives UnknownError,
        // and a thrown exception is mapped by mapError.
        return if (result.isSuccess) {
            val response = result.getOrNull()
            if (response != null && response.code == 0) {
                val data = response.data
                if (data is GetClientAuthInfoResponse && data.isValid) {
                    Result.Success(rspModel)
                } else {
                    // DATA_INVALID
                    Result.Failure(error = ActionResult.UnknownError())
                }
            } else {
                Result.Failure(error = ActionResult.UnknownError())
            }
        } else {
            Logger2.log("as domain result exception:${result.exceptionOrNull()}")
            mapError(result.exceptionOrNull())
        }
    }

    suspend fun getDestination(orderModel: OrderModel?): DestinationSimpleInfo? {
        var destinationSimpleInfo: DestinationSimpleInfo? = null

        // Get destination (name, flag)
        // firstly match with country code
        var countryCode = orderModel?.planModel?.countryCode

        // A country match wins over a region match; each lookup fetches the destination info
        // again.
        if (countryCode != null) {
            ((mapper.getDestinationInfo() as? Result.Success<*>)?.value as? DestinationInfoModel)?.let {
                val matchCountry = it.countriesModel?.filter { country ->
                    country.code == countryCode
                }

                // With duplicate codes, only the first match is used.
                if (!matchCountry.isNullOrEmpty()) {
                    destinationSimpleInfo = DestinationSimpleInfo(
                        matchCountry[0].code,
                        matchCountry[0].name,
                        matchCountry[0].flagImg
                    )

                    return destinationSimpleInfo
                }
            }
        }

        // can not find matched country --> match with region
        val regionCode = orderModel?.planModel?.regionCode

        if (regionCode != null) {
            ((mapper.getDestinationInfo() as? Result.Success<*>)?.value as? DestinationInfoModel)?.let {
                val matchRegion = it.regionsModel?.filter { region ->
                    region.regionCode == regionCode
                }

                if (!matchRegion.isNullOrEmpty()) {
                    // The region result has a null code, which is how it differs from a country
                    // result.
                    destinationSimpleInfo = DestinationSimpleInfo(
                        null,
                        matchRegion[0].regionDisplayName,
                        matchRegion[0].iconicImgBg
                    )

                    return destinationSimpleInfo
                }
            }
        }

        // Null when neither code matches or the destination info is not a Success.
        return destinationSimpleInfo
    }

    // Cached eSIMs are checked first; only when none matches is the eSIM fetched again.
    suspend fun getESim(iccid: String): GroupedESimModel? = fetchMutex.withLock {
        (orderCache.possibleActiveESims?.firstOrNull { it.eSimModel.iccid == iccid }
            ?: orderCache.activeESims?.firstOrNull { it.eSimModel.iccid == iccid }
            ?: (refreshCurESim(iccid) as? Result.Success<*>)?.value as? GroupedESimModel)
    }

    suspend fun getFinalPrice(
        bonusPoints: Int?,
        planId: String,
        selectedCountryCode: String,
        rewardId: String,
        version: String?,
        giftCardCode: String
    ): Result<Any?> {
        var rspModel: FinalPriceModel? = null

        val resp = runCatching {
            // Points are sent only when both bonusPoints and version are non-null; otherwise the
            // request carries no points.
            remoteDataSource.getFinalPrice(GetFinalPriceRequest(
                planId = planId,
                selectedCountryCode = selectedCountryCode,
                rewardId = rewardId,
                bonusPoints = if (bonusPoints != null && version != null) PointsInfo(
                    points = bonusPoints,
                    version = version
                ) else null,
                giftCardCode = giftCardCode
            )).also {
                // The model is built before the code is checked, but it is returned only for code
                // 0 with valid data.
                it.data?.let { rsp ->
                    rspModel = FinalPriceModel().from(rsp)
                }
            }
        }

        return if (resp.isSuccess) {
            val response = resp.getOrNull()
            if (response != null && response.code == 0) {
                val data = response.data
                if (data is GetFinalPriceResponse && data.isValid) {
                    Result.Success(rspModel)
                } else {
                    // DATA_INVALID
                    Result.Failure(error = ActionResult.UnknownError())
                }
            } else {
                Result.Failure(error = ActionResult.UnknownError())
            }
        } else {
            Logger2.log("as domain result exception:${resp.exceptionOrNull()}")
            mapError(resp.exceptionOrNull())
        }
    }

    suspend fun getGateway(): Result<Any?> {
        val rspModel = GetGatewayRspModel()

        val resp = runCatching {
            // These are the gateways the client says it supports; the server's choice comes back
            // in the response.
            remoteDataSource.getGateway(
                GetGatewayRequest(
                    supportGateWays = listOf("braintree", "stripe")
                )
            ).also {
                it.data?.apply {
                    // A null gateway leaves the model's default value in place.
                    if (gateway != null) {
                        rspModel.gateway = gateway
                    }
                }
            }
        }

        return if (resp.isSuccess) {
            val response = resp.getOrNull()
            if (response != null && response.code == 0) {
                val data = response.data
                if (data is GetGatewayResponse && data.isValid) {
                    Result.Success(rspModel)
                } else {
                    // DATA_INVALID
                    Result.Failure(error = ActionResult.UnknownError())
                }
            } else {
                Result.Failure(error = ActionResult.UnknownError())
            }
        } else {
            Logger2.log("as domain result exception:${resp.exceptionOrNull()}")
            mapError(resp.exceptionOrNull())
        }
    }
}
