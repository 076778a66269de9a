/*
 * Wraps the order, eSIM and phone-number calls of OrderRemoteSource and turns each reply into the
 * app's Result. A thrown call goes through toResult, a nonzero code or data that fails isValid
 * becomes a Failure, and only otherwise is the mapped domain model returned as Success. Grouped
 * eSIMs and phone numbers live in the shared OrderCache, split into active and inactive lists;
 * getGroupedESims, getGroupedPhoneNumbers, getESim and getPhoneNumber read and refill them under
 * the companion's fetchMutex. Orders and groups are given a destination name and flag looked up in
 * ShopRepository's destination info. Active eSIMs are also stored as JSON in the key-value store
 * for getOfflineDataPlans, and a forced eSIM fetch can refresh the app widget.
 */
package app.order

import android.text.TextUtils
import app.clicklisteners.ErrorMapper
import app.clicklisteners.Result
import app.crash.Logger
import app.error.ActionResult
import app.global.AppState
import app.kvstore.KVVisitor
import app.orderdata.OrderCache
import app.orderdata.OrderRemoteSource
import app.util.AppContextHolder
import app.util.CryptoUtil
import app.util.DeviceUtil
import app.util2.isSuccessState
import com.brirevio.nomad.mobile.android.appwidget.NomadWidgetProvider
import com.brirevio.nomad.mobile.android.domain.model.ActivateOrderRspModel
import com.brirevio.nomad.mobile.android.domain.model.ClientAuthModel
import com.brirevio.nomad.mobile.android.domain.model.DestinationInfoModel
import com.brirevio.nomad.mobile.android.domain.model.DestinationSimpleInfo
import com.brirevio.nomad.mobile.android.domain.model.FinalPriceModel
import com.brirevio.nomad.mobile.android.domain.model.GetGatewayRspModel
import com.brirevio.nomad.mobile.android.domain.model.GroupedESimModel
import com.brirevio.nomad.mobile.android.domain.model.GroupedESimRspModel
import com.brirevio.nomad.mobile.android.domain.model.GroupedOrderModel
import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberModel
import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberRspModel
import com.brirevio.nomad.mobile.android.domain.model.IDomainResponseModel
import com.brirevio.nomad.mobile.android.domain.model.OfflineESimModel
import com.brirevio.nomad.mobile.android.domain.model.OrderModel
import com.brirevio.nomad.mobile.android.domain.model.OrdersRspModel
import com.brirevio.nomad.mobile.android.domain.model.PhoneNumberOrderModel
import com.brirevio.nomad.mobile.android.domain.model.PhoneNumberOrdersRspModel
import com.brirevio.nomad.mobile.android.domain.model.PromoModel
import com.brirevio.nomad.mobile.android.domain.model.PromoRspModel
import com.brirevio.nomad.mobile.android.domain.model.RefundOrderCheckRspModel
import com.brirevio.nomad.mobile.android.domain.model.RefundOrderRspModel
import com.brirevio.nomad.mobile.android.domain.model.UpdatePaymentMethodRspModel
import com.brirevio.nomad.mobile.shared.remote.dto.APIResponseValidation
import com.brirevio.nomad.mobile.shared.remote.dto.APIUseCaseResponse
import com.brirevio.nomad.mobile.shared.remote.dto.ActivateOrderResponse
import com.brirevio.nomad.mobile.shared.remote.dto.AddCustomPromoResponse
import com.brirevio.nomad.mobile.shared.remote.dto.ClientAuthInfo
import com.brirevio.nomad.mobile.shared.remote.dto.CreateOrderRequest
import com.brirevio.nomad.mobile.shared.remote.dto.CreateOrderResponse
import com.brirevio.nomad.mobile.shared.remote.dto.CreatePhoneNumberOrderRequest
import com.brirevio.nomad.mobile.shared.remote.dto.CreatePhoneNumberOrderResponse
import com.brirevio.nomad.mobile.shared.remote.dto.CreatePhoneNumberTopUpRequest
import com.brirevio.nomad.mobile.shared.remote.dto.CreatePhoneNumberTopUpResponse
import com.brirevio.nomad.mobile.shared.remote.dto.CreateTopUpOrderRequest
import com.brirevio.nomad.mobile.shared.remote.dto.CreateTopUpOrderResponse
import com.brirevio.nomad.mobile.shared.remote.dto.DeviceInfo
import com.brirevio.nomad.mobile.shared.remote.dto.GetClientAuthInfoRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetClientAuthInfoResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetFinalPriceRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetFinalPriceResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetGatewayRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetGatewayResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetGroupedESimsResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetGroupedPhoneNumbersRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetGroupedPhoneNumbersResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetOrderHistoryRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetOrderResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetOrdersRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetPhoneNumberOrdersResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetPromoRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetPromoResponse
import com.brirevio.nomad.mobile.shared.remote.dto.LastESimPageEvaluatedKey
import com.brirevio.nomad.mobile.shared.remote.dto.PointsInfo
import com.brirevio.nomad.mobile.shared.remote.dto.RefundOrderCheckRequest
import com.brirevio.nomad.mobile.shared.remote.dto.RefundOrderCheckResponse
import com.brirevio.nomad.mobile.shared.remote.dto.RefundOrderRequest
import com.brirevio.nomad.mobile.shared.remote.dto.RefundOrderResponse
import com.brirevio.nomad.mobile.shared.remote.dto.RequestOrderItem
import com.brirevio.nomad.mobile.shared.remote.dto.UpdatePaymentMethodRequest
import com.brirevio.nomad.mobile.shared.remote.dto.UpdatePaymentMethodResponse
import com.google.gson.Gson
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONObject
import shop.ShopRepository

/**
 * Instances keep no cached data of their own: everything cached is in OrderCache, the companion or
 * the key-value store, so separate OrderRepository objects all see and change the same lists.
 */
class OrderRepository : ErrorMapper() {

    /**
     * These members are shared by every OrderRepository instance.
     */
    companion object {
        /**
         * getESim, getGroupedESims and getPhoneNumber take this lock, so their cache reads and
         * refreshes are serialized across all repositories.
         */
        @JvmField
        val fetchMutex = Mutex()
        @JvmField
        val mainDispatcher = Mutex()
        /**
         * Mutable and shared; getClientAuthInfo and updatePaymentMethod read it when called, so a
         * change affects later requests from every instance.
         */
        @JvmField
        var paymentProvider = "braintree"


        /**
         * Serializes each grouped eSIM into a flat JSON object and stores the whole array under
         * "offlineDataPlans", the key getOfflineDataPlans reads; the key names written here must
         * match the ones read there.
         */
        suspend fun saveOfflineDataPlans(groupedESimModelList: List<GroupedESimModel>?) {
            val jsonArr = JSONArray()

            groupedESimModelList?.forEach {
                val jsonObj = JSONObject()
                try {
                    // org.json drops a key when put is given null, so a missing destination name
                    // or icon is absent from the object and later read back by optString as an
                    // empty string.
                    jsonObj.put("destinationName", it.destinationSimpleInfo?.name)
                    jsonObj.put("iconInfo", it.destinationSimpleInfo?.iconInfo)
                    jsonObj.put("curOrderModelId", it.curOrderModel?.id)
                    jsonObj.put("provider", it.curOrderModel?.planModel?.provider)

                    val countryCode = it.curOrderModel?.planModel?.countryCode
                    // The network names come from the plan for its own country code; a null plan
                    // or list just leaves the "networks" array empty.
                    val _networkList = it.curOrderModel?.planModel?.getOriginalNetworkList(countryCode)
                    val networkArr = JSONArray()
                    _networkList?.forEach { networkName ->
                        networkArr.put(networkName)

                    }
                    jsonObj.put("networks", networkArr)
                    jsonObj.put("apn", it.eSimModel.apn)
                    jsonArr.put(jsonObj)
                } catch (e: Exception) {
                    // A failing entry is printed and left out of the array, while the other
                    // entries are still saved.
                    e.printStackTrace()
                }
            }

            // The stored value is always overwritten as a whole. A null or empty input list stores
            // "[]", so getOfflineDataPlans then returns an empty list.
            KVVisitor.putString("offlineDataPlans", jsonArr.toString())
        }

        /**
         * Copies each group's curOrder into curOrderModel and records its creation time, so later
         * code can read the current order through the model fields; a null response or list is
         * skipped.
         */
        fun updateESimOrders(groupedESimRspModel: GroupedESimRspModel?) {
            groupedESimRspModel?.groupedESimModelList?.let {
                it.forEach { groupedESimModel ->

                    groupedESimModel.curOrderModel =  groupedESimModel.curOrder
                    groupedESimModel.curOrderCreateTimeMillis = groupedESimModel.curOrder?.creationTimeMillis
                }
            }
        }

        /**
         * Does the same for phone numbers: the current and last orders are copied into their model
         * fields and the current order's creation time is recorded.
         */
        fun updatePhoneNumberOrders(groupedPhoneNumberRspModel: GroupedPhoneNumberRspModel?) {
            groupedPhoneNumberRspModel?.groupedPhoneNumbers?.forEach { groupedPhoneNumberModel ->

                groupedPhoneNumberModel.curPhoneNumberOrderModel =  groupedPhoneNumberModel.curPhoneNumberOrder
                groupedPhoneNumberModel.curOrderCreateTimeMillis = groupedPhoneNumberModel.curPhoneNumberOrder?.creationTimeMillis
                groupedPhoneNumberModel.lastPhoneNumberOrderModel = groupedPhoneNumberModel.lastPhoneNumberOrder
            }
        }
    }

    /**
     * OrderCache is used by name as a value, so it is a single shared object; every repository
     * instance reads and writes the same cached lists and order map.
     */
    private val orderCache = OrderCache
    /**
     * Each repository has its own remote source; the typed calls go either through it directly or
     * through its api property.
     */
    private val remoteDataSource = OrderRemoteSource()
    /**
     * ShopRepository is used here only as the source of destination info for country and region
     * lookups.
     */
    private val mapper = ShopRepository()

    /**
     * Success requires a non-null reply with code 0 whose data is an ActivateOrderResponse that
     * passes isValid; any other reply gives UnknownError.
     */
    suspend fun activateOrder(paymentReference: String): Result<IDomainResponseModel?> {
        val rsp = runCatching {
            remoteDataSource.activateOrder(paymentReference)
        }
        // The returned model is a freshly built, empty ActivateOrderRspModel; nothing from the
        // reply is copied into it.
        val model = ActivateOrderRspModel()
        if (rsp.isFailure) {
            Logger.error("as domain result exception:${rsp.exceptionOrNull()}")
            return toResult(rsp.exceptionOrNull())
        }
        val results = rsp.getOrNull()
        // A null reply falls through to the final UnknownError, the same as a nonzero code.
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

    /**
     * Sends the amount and promo code; on success it returns the PromoModel built from the reply
     * data, which is null when the reply carried no data.
     */
    suspend fun addCustomPromo(amount: Int, promoCode: String): Result<IDomainResponseModel?> {
        var model: IDomainResponseModel? = null
        val rsp = runCatching {
            val response = remoteDataSource.addCustomPromo(amount, promoCode)
            // The model is built before the response is checked, but it is only returned on the
            // success branch. A throw while mapping makes the whole call fail through toResult.
            model = response.data?.let { PromoModel().from(it) }
            response
        }
        if (rsp.isFailure) {
            Logger.error("as domain result exception:${rsp.exceptionOrNull()}")
            return toResult(rsp.exceptionOrNull())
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

    /**
     * Builds the order request from the device and the chosen options, sends it, and on a valid
     * code-0 reply returns the OrderModel mapped from the reply data.
     */
    suspend fun createOrder(
        selectedAmount: Int?,
        promoCode: String,
        topupOption: String?,
        topupTarget: String?,
        topupType: String?,
        promoId: String?,
        packageId: String?
    ): Result<IDomainResponseModel?> {
        var model: IDomainResponseModel? = null
        val rsp = runCatching {
            // Reading the device id runs inside runCatching, so a failure there reaches toResult
            // like a network error.
            val deviceId = DeviceUtil.getDeviceId()
            // Points are sent only when both values exist: selectedAmount 500 with promoId null
            // sends no PointsInfo at all, not a partial one.
            val pointsInfo = if (selectedAmount != null && promoId != null) {
                PointsInfo(selectedAmount, promoId)
            } else {
                null
            }
            val deviceInfo = DeviceInfo("Android", deviceId)
            // The constructor arguments are positional, so their order must follow
            // CreateOrderRequest's parameter order.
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
            // The model is mapped before the reply is checked but is only handed out on the
            // success branch below.
            model = response.data?.let { OrderModel().from(it) }
            response
        }
        if (rsp.isFailure) {
            Logger.error("as domain result exception:${rsp.exceptionOrNull()}")
            return toResult(rsp.exceptionOrNull())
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


    /**
     * Same flow as createOrder, but for phone numbers: no device info is sent, and on success the
     * returned order also gets its destination filled in.
     */
    suspend fun createPhoneNumberOrder(
        selectedAmount: Int?,
        promoCode: String,
        topupOption: String,
        topupTarget: String?,
        topupType: String?,
        promoId: String?
    ): Result<IDomainResponseModel?> {
        var model: IDomainResponseModel? = null
        val rsp = runCatching {
            // As in createOrder, PointsInfo is built only when both selectedAmount and promoId are
            // non-null.
            val pointsInfo = if (selectedAmount != null && promoId != null) {
                PointsInfo(selectedAmount, promoId)
            } else {
                null
            }
            // Positional arguments: topupOption comes fourth here, unlike its place in
            // CreateOrderRequest, so the order must follow this request type's constructor.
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
            return toResult(rsp.exceptionOrNull())
        }
        val results = rsp.getOrNull()

        if (results != null && results.code == 0) {
            val data = results.data
            if (data is CreatePhoneNumberOrderResponse && data.isValid()) {
                val success = Result.Success(model)
                // A created order gets its destination details attached before it is returned
                val order = model as PhoneNumberOrderModel? ?: return success
                // The lookup runs outside runCatching, so an exception from it propagates. Success
                // holds the same order object, so the destination set here is visible to the
                // caller.
                order.destinationSimpleInfo = findSimpleDestination(order)
                return success
            } else {
                return Result.Failure(ActionResult.UnknownError())
            }
        }
        return Result.Failure(ActionResult.UnknownError())

    }

    /**
     * Sends a phone-number top-up and returns the mapped PhoneNumberOrderModel on a valid code-0
     * reply, or UnknownError otherwise.
     */
    suspend fun createPhoneNumberTopUp(
        desId: Int?,
        destType: String,
        destName: String,
        destTier: String?,
        simName: String?,
        vpa: String?
    ): Result<Any?> {
        var retModel: PhoneNumberOrderModel? = null
        val apiResponse = try {
            // A PointsInfo is built from desId and vpa only when both are non-null; otherwise the
            // request carries null in that slot.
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
            val result = remoteDataSource.api.createPhoneNumberTopUpOrder(createOrderRequest)
            // If the reply data is not a CreatePhoneNumberTopUpResponse, this cast throws inside
            // the try and the call returns through toResult.
            val response = result.data as CreatePhoneNumberTopUpResponse?
            retModel = response?.let {
                PhoneNumberOrderModel().from(it)
            }
            result
        } catch (e: Throwable) {
            Logger.error("as domain result exception:$e")
            return toResult(e)
        }
        val response = apiResponse.data
        // All three conditions must hold: code 0, the expected data type, and isValid.
        return if (apiResponse.code == 0 && response is CreatePhoneNumberTopUpResponse && response.isValid()) {
            Result.Success(retModel)
        } else {
            Result.Failure(ActionResult.UnknownError())
        }.also {
            // Only a successful top-up gets its destination info filled in
            retModel?.let { model ->
                if (it is Result.Success) {
                    // This runs after the result is chosen and outside the try, so a failing
                    // lookup propagates instead of becoming a Failure.
                    model.destinationSimpleInfo = findSimpleDestination(model)
                }
            }
        }
    }

    /**
     * Builds and sends a top-up order carrying device info, returning the mapped OrderModel on a
     * valid code-0 reply; unlike createPhoneNumberTopUp, no destination is filled in.
     */
    suspend fun createTopUpOrder(
        plopId: String,
        opId: String,
        sceneDesId: String,
        destId: String?,
        destType: String?,
        simName: String?,
        paymentProviderType: Int?,
        vpa: String?,
        bankName: String?,
    ): Result<Any?> {
        var retModel: OrderModel? = null
        val apiResponse = try {
            // PointsInfo is built from paymentProviderType and vpa only when both are non-null.
            val paymentProvider =
                if (paymentProviderType != null && vpa != null) PointsInfo(paymentProviderType, vpa) else null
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
            // A reply whose data has another type makes this cast throw, and the catch below turns
            // that into toResult.
            val response = result.data as CreateTopUpOrderResponse?
            retModel = response?.let {
                OrderModel().from(it)
            }
            result
        } catch (e: Throwable) {
            Logger.error("as domain result exception:$e")
            return toResult(e)
        }
        val response = apiResponse.data
        // The model may be null here when the reply had no data, but then the type check fails, so
        // Success always carries a mapped model.
        return if (apiResponse.code == 0 && response is CreateTopUpOrderResponse && response.isValid()) {
            Result.Success(retModel)
        } else {
            Result.Failure(ActionResult.UnknownError())
        }
    }


    /**
     * Gives each grouped eSIM a destination taken from its first order; groups with no orders keep
     * whatever destinationSimpleInfo they already had.
     */
    suspend fun fillDestinationDataForPerESim(model: GroupedESimRspModel?) {
        val groupedESims = model?.groupedESimModelList ?: return
        groupedESims.forEach { groupedESimModel ->
            if (groupedESimModel.orderModelList.isEmpty()) {
                return@forEach
            }
            // getDestination may query ShopRepository twice per group (country, then region), so
            // long lists cost one or two lookups per group.
            groupedESimModel.destinationSimpleInfo =
                getDestination(groupedESimModel.orderModelList[0])
        }
    }

    /**
     * Gives each grouped phone number the destination of its first order; groups whose order list
     * is empty are skipped.
     */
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

    /**
     * Matches the order plan's country code against the destination countries and returns the
     * first match's code, name and flag; it returns null when destination info is not a Success or
     * nothing matches.
     */
    suspend fun findSimpleDestination(phoneNumberOrderModel: PhoneNumberOrderModel?): DestinationSimpleInfo?{

        val countryCode = phoneNumberOrderModel?.planInfo?.country

        // Destination info is requested again on every call; callers that loop over many orders
        // repeat this request each time.
        val destinationInfoModel = ((mapper.getDestinationInfo() as? Result.Success<*>)?.value as? DestinationInfoModel)
        destinationInfoModel?.countriesModel?.forEach {
            // Plain equality is used, so codes must match exactly, including case.
            if(it.code == countryCode){
                return DestinationSimpleInfo(
                    it.code,
                    it.name,
                    it.flagImg,
                )
            }
        }
        return null
    }

    /**
     * Fetches all promos, maps them, and returns them sorted by PromoModel.comparator inside a
     * PromoRspModel.
     */
    suspend fun getPromos(): Result<Any?> {

        var promoRspModel: IDomainResponseModel? = null

        val promoResult = runCatching {

            val promoList = ArrayList<PromoModel>()
            val apiResponse = remoteDataSource.api.getPromos(GetPromoRequest())

            (apiResponse.data as GetPromoResponse?)?.promos?.forEach {
                promoList.add(PromoModel().from(it))
            }

            // The sort is applied to a new list, so the order in the response does not matter to
            // callers.
            promoRspModel = PromoRspModel(promoList.sortedWith(PromoModel.comparator))

            apiResponse
        }

        if (promoResult.isSuccess) {
            val apiResponse = promoResult.getOrNull()
            // Only a zero response code with valid promo data counts as success
            if (apiResponse?.code == 0) {
                val data = apiResponse.data
                return if (data is GetPromoResponse && data.isValid()) {
                    Result.Success(promoRspModel)
                } else {
                    // Promo failures use InvalidResponse, where most other calls in this class use
                    // UnknownError.
                    Result.Failure(ActionResult.InvalidResponse())
                }
            }
            return Result.Failure(ActionResult.InvalidResponse())
        }

        // Failures here are logged at debug level, not error, before mapping.
        Logger.debug("as domain result exception:" + promoResult.exceptionOrNull())
        return toResult(promoResult.exceptionOrNull())
    }

    /**
     * Merges cached eSIM and phone-number groups into one list; true takes the active lists and
     * false the inactive ones. Lists that are still null are skipped, so an empty cache gives an
     * empty list.
     */
    fun getCachedPlans(isOrderListFragment:Boolean) : ArrayList<GroupedOrderModel> {

        val cachedPlans = ArrayList<GroupedOrderModel>()

        // eSIMs are always added before phone numbers, so the merged list shows all eSIM groups
        // first.
        if (isOrderListFragment){
            orderCache.activeESims?.let {
                cachedPlans.addAll(it)

            }

            orderCache.activePhoneNumbers?.let {
                cachedPlans.addAll(it)
            }
        }else{

            orderCache.inactiveESims?.let {
                cachedPlans.addAll(it)
            }

            orderCache.inactivePhoneNumbers?.let {
                cachedPlans.addAll(it)
            }
        }

        // The list is new, so adding or removing items does not touch the cache, but its elements
        // are the cached objects themselves.
        return cachedPlans
    }

    /**
     * Requests payment client credentials for the current paymentProvider, then decrypts the auth
     * info and parses it as JSON into a ClientAuthModel.
     */
    suspend fun getClientAuthInfo(): Result<Any?> {
        // Only "stripe" asks for a secondary gateway: paymentProvider "stripe" sends "paypal",
        // while "braintree" or any other value sends null.
        val secondaryGateway = if (paymentProvider == "stripe") "paypal" else null
        var rspModel: ClientAuthModel? = null
        // Decryption and JSON parsing run inside runCatching too, so a bad payload reaches
        // toResult just like a network failure.
        val result = runCatching {
            remoteDataSource.getClientAuthInfo(
                GetClientAuthInfoRequest(
                    paymentProvider,
                    secondaryGateway
                )
            ).also {
                val data = it.data
                rspModel = data?.authInfo?.let { authInfo ->
                    // the auth info arrives encrypted and holds a JSON document
                    val decryptedData = CryptoUtil.decrypt(authInfo)
                    val clientAuthInfo = Gson().fromJson(decryptedData, ClientAuthInfo::class.java)
                    // The gateway comes from the outer reply and the keys and tokens from the
                    // decrypted JSON; the last field is always null here.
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
        // and a thrown exception is mapped by toResult.
        return if (result.isSuccess) {
            val response = result.getOrNull()
            if (response != null && response.code == 0) {
                val data = response.data
                if (data is GetClientAuthInfoResponse && data.isValid) {
                    Result.Success(rspModel)
                } else {
                    // DATA_INVALID
                    Result.Failure(ActionResult.UnknownError())
                }
            } else {
                Result.Failure(ActionResult.UnknownError())
            }
        } else {
            Logger.debug("as domain result exception:${result.exceptionOrNull()}")
            toResult(result.exceptionOrNull())
        }
    }

    /**
     * Resolves an order's destination: first by the plan's country code, then by its region code,
     * and null when neither matches.
     */
    suspend fun getDestination(orderModel: OrderModel?): DestinationSimpleInfo? {
        var destinationSimpleInfo: DestinationSimpleInfo? = null

        // Get destination (name, flag)
        // firstly match with country code
        var countryCode = orderModel?.planModel?.countryCode

        // A null country code skips straight to the region lookup without fetching destination
        // info for it.
        if (countryCode != null) {
            ((mapper.getDestinationInfo() as? Result.Success<*>)?.value as? DestinationInfoModel)?.let {
                // Only the first matching country is used; later duplicates of the same code are
                // ignored.
                val matchCountry = it.countriesModel?.filter { country ->
                    country.code == countryCode
                }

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

        // The region fallback runs only when the country step found nothing, and it fetches
        // destination info again.
        if (regionCode != null) {
            ((mapper.getDestinationInfo() as? Result.Success<*>)?.value as? DestinationInfoModel)?.let {
                val matchRegion = it.regionsModel?.filter { region ->
                    region.regionCode == regionCode
                }

                if (!matchRegion.isNullOrEmpty()) {
                    // A region match has no code, and it uses the region display name and the
                    // iconic background image in place of a country name and flag.
                    destinationSimpleInfo = DestinationSimpleInfo(
                        null,
                        matchRegion[0].regionDisplayName,
                        matchRegion[0].iconicImgBg
                    )

                    return destinationSimpleInfo
                }
            }
        }

        // Both matches return early, so reaching this line means nothing matched and the value is
        // still null.
        return destinationSimpleInfo
    }

    // Cached eSIMs are checked first; only when none matches is the eSIM fetched again.
    suspend fun getESim(iccid: String): GroupedESimModel? = fetchMutex.withLock {
        (orderCache.activeESims?.firstOrNull { it.eSimModel.iccid == iccid }
            ?: orderCache.inactiveESims?.firstOrNull { it.eSimModel.iccid == iccid }
            ?: (refreshCurESim(iccid) as? Result.Success<*>)?.value as? GroupedESimModel)
    }

    /**
     * Asks the server for the final price of a plan with optional reward, points and gift card,
     * returning the mapped FinalPriceModel on a valid code-0 reply.
     */
    suspend fun getFinalPrice(
        bonusPoints: Int?,
        planId: String?,
        selectedCountryCode: String,
        rewardId: String?,
        version: String?,
        giftCardCode: String?
    ): Result<Any?> {
        var rspModel: FinalPriceModel? = null

        val resp = runCatching {
            // Points are attached only when bonusPoints and version are both non-null; version
            // becomes the points unit.
            remoteDataSource.getFinalPrice(GetFinalPriceRequest(
                currency = planId,
                planId = selectedCountryCode,
                promoId = rewardId,
                pointsInfo = if (bonusPoints != null && version != null) PointsInfo(
                    points = bonusPoints,
                    pointsUnit = version
                ) else null,
                type = giftCardCode
            )).also {
                // The model is mapped from any non-null data before the code is checked, but only
                // the success branch returns it.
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
                    Result.Failure(ActionResult.UnknownError())
                }
            } else {
                Result.Failure(ActionResult.UnknownError())
            }
        } else {
            Logger.debug("as domain result exception:${resp.exceptionOrNull()}")
            toResult(resp.exceptionOrNull())
        }
    }

    /**
     * Asks the server which payment gateway to use and returns it in a GetGatewayRspModel; this
     * method does not itself change paymentProvider.
     */
    suspend fun getGateway(): Result<Any?> {
        val rspModel = GetGatewayRspModel()

        val resp = runCatching {
            // The request lists the two gateways this client accepts.
            remoteDataSource.getGateway(
                GetGatewayRequest(
                    supportedGateways = listOf("braintree", "stripe")
                )
            ).also {
                it.data?.apply {
                    // A null gateway in the reply leaves the model's own default value in place.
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
                    Result.Failure(ActionResult.UnknownError())
                }
            } else {
                Result.Failure(ActionResult.UnknownError())
            }
        } else {
            Logger.debug("as domain result exception:${resp.exceptionOrNull()}")
            toResult(resp.exceptionOrNull())
        }
    }

    /**
     * Returns a page of grouped eSIMs, either from the cache or from the network, while holding
     * fetchMutex. forceRefresh selects the active list (true) or the inactive list (false), both
     * for the cache read and the cache write.
     */
    suspend fun getGroupedESims(
        forceRefresh: Boolean,
        useCache: Boolean,
        lastEvaluatedKey: LastESimPageEvaluatedKey?,
        quantity: Int
    ): Result<*> = fetchMutex.withLock {
        // Example: forceRefresh=false with useCache=true returns the inactive cache when it
        // exists, and no request is made.
        val cache =
            if (forceRefresh) orderCache.activeESims else orderCache.inactiveESims
        // A cache hit wraps the whole cached list with the caller's lastEvaluatedKey; it is not
        // split into pages.
        if (useCache && cache != null) {
            return Result.Success(
                GroupedESimRspModel(
                    cache
                    , lastEvaluatedKey
                )
            )
        }
        var esims: GroupedESimRspModel? = null
        // Mapping runs inside runCatching, so a parse error becomes a failed result that toResult
        // maps.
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

        // On success the order matters: destinations and current orders are filled before the list
        // is cached and the widget is updated, so the cache and widget get complete models.
        toResult(apiResult, esims as IDomainResponseModel?).also { res ->
            if (res is Result.Success) {
                fillDestinationDataForPerESim(esims)
                updateESimOrders(esims)
                // The list is cleared only for the first page (lastEvaluatedKey null); later pages
                // are appended. Example: page one replaces the active list, and page two adds to
                // it.
                cacheGroupedESims(esims, forceRefresh, lastEvaluatedKey == null)
                // The widget is only touched when forceRefresh is true, that is, for the active
                // list.
                updateAppWidgetUseCache(forceRefresh, lastEvaluatedKey, esims)
            }
        }
    }

    /**
     * Fetches grouped eSIMs, optionally filtered by destinations, without taking fetchMutex or
     * reading or writing any cache or the widget.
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

        // Only destinations and current orders are filled on success; the cache stays unchanged.
        return toResult(apiResult, esims as IDomainResponseModel?).also { res ->
            if (res is Result.Success) {
                fillDestinationDataForPerESim(esims)
                updateESimOrders(esims)
            }
        }
    }

    /**
     * [force] picks the numbers with an active order (true) or the others; [fetchDestinationLabels]
     * lets a cached list answer.
     */
    suspend fun getGroupedPhoneNumbers(
        force: Boolean,
        fetchDestinationLabels: Boolean
    ): Result<Any?> {
        // The whole cache check, fetch and cache write run under fetchMutex, so concurrent callers
        // do not write the phone-number lists at the same time.
        return fetchMutex.withLock {
            val cacheData = if (force) {
                orderCache.activePhoneNumbers
            } else {
                orderCache.inactivePhoneNumbers
            }
            // A cached list is used only when the caller allows it and one exists for the same
            // flavour; otherwise the network is always hit.
            if (fetchDestinationLabels && null != cacheData) {
                // read data from cache
                return Result.Success(GroupedPhoneNumberRspModel(cacheData))
            }

            var rspModel: GroupedPhoneNumberRspModel? = null
            val result =  runCatching {
                // The force flag is sent as the active-order filter, with no phone numbers listed,
                // so the server returns every number of that kind.
                val response = remoteDataSource.api.getGroupedPhoneNumbers(
                    GetGroupedPhoneNumbersRequest(force, emptyList())
                )
                val data = response.data
                // With no data the model stays null, and the success check below then fails on the
                // data type.
                if(data != null) {
                    val models = mutableListOf<GroupedPhoneNumberModel>()
                    data.groupedPhoneNumbers?.forEach {
                        models.add(GroupedPhoneNumberModel().from(it))
                    }
                    rspModel = GroupedPhoneNumberRspModel(models)
                }
                response
            }.toDomainResult {
                if ((it?.data is GetGroupedPhoneNumbersResponse) && it.data.isValid()) {
                   Result.Success(rspModel)
                } else {
                    Result.Failure(ActionResult.UnknownError())
                }
            }
            // After success, destinations and current orders are filled before sorting, so the
            // comparator sees the filled fields.
            if(result is Result.Success) {
                fillDestinationDataForPerPhoneNumber(rspModel)
                updatePhoneNumberOrders(rspModel)
                // Sorting replaces the list with a new mutable copy, which is what gets cached.
                rspModel?.groupedPhoneNumbers = rspModel?.groupedPhoneNumbers?.sortedWith(
                    PhoneNumberComparator()
                )?.toMutableList()

                // write data in cache
                cacheGroupedPhoneNumbers(rspModel, force)
            }
            result
        }
    }

    /**
     * Rebuilds the offline eSIM list from the JSON array that saveOfflineDataPlans stored under
     * "offlineDataPlans".
     */
    suspend fun getOfflineDataPlans(): MutableList<OfflineESimModel> {
        val jsString = KVVisitor.getString("offlineDataPlans")
        val list = mutableListOf<OfflineESimModel>()
        // Nothing stored yet gives an empty list.
        if (jsString != null) {
            val offlinePlans = JSONArray(jsString)

            for (i in 0 until offlinePlans.length()) {
                val jsonObj = offlinePlans.optJSONObject(i)
                // optString returns an empty string for keys that were never written, such as a
                // destination name that was null when saved.
                val name = jsonObj.optString("destinationName")
                val ic = jsonObj.optString("iconInfo")
                val os = jsonObj.optString("curOrderModelId")
                val nw = jsonObj.optString("provider")
                val ar = jsonObj.optJSONArray("networks")
                val nwList = mutableListOf<String>()
                if (ar != null) {
                    for (i in 0 until ar.length()) {
                        // Each stored network entry is read back as a String, in the order it was
                        // saved.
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

    /**
     * Returns a cached order when one exists for this id; otherwise it fetches through getOrders
     * and caches the first returned order if it is valid.
     */
    suspend fun getOrder(orderId: String): Result<Any?> {
        // A cache hit returns right away with no network call, even if the order has since changed
        // on the server.
        orderCache.orders[orderId]?.let {
            return Result.Success(it)
        }
        // The order id is passed as getOrders' only argument, so it is sent as the single request
        // item.
        val orderRsp = getOrders(orderId)
        return if (orderRsp.isSuccessState()) {
            val orderData = (orderRsp as? Result.Success)?.data as? OrdersRspModel
            // Only the first returned order is used.
            if (orderData != null && orderData.orderModelList.isNotEmpty()) {
                val order = orderData.orderModelList[0]
                if (order.isValid()) {
                    // An order is cached only when it is valid, has an id and is not already
                    // cached, so an existing entry is never replaced here.
                    if (null != order.id && !orderCache.orders.containsKey(order.id)) {
                        orderCache.orders[order.id as String] = order
                    }
                }
                Result.Success(order)
            } else {
                // A successful reply with no orders still gives Success, wrapping an empty
                // OrderModel and not a Failure.
                Result.Success(OrderModel())
            }
        } else {
            // A failed lookup is returned as is.
            orderRsp
        }
    }

    /**
     * Fetches past orders filtered by licensePlate and productIds, maps each to an OrderModel with
     * its destination, and returns them in an OrdersRspModel.
     */
    suspend fun getOrderHistory(
        licensePlate: String?,
        productIds: List<String>?
    ): Result<Any?> {
        val modelList = OrdersRspModel()
        return runCatching {
            val response = remoteDataSource.api.getOrderHistory(
                GetOrderHistoryRequest(licensePlate, productIds)
            )
            // Destinations are resolved one order at a time inside runCatching, so a lookup
            // failure makes the whole call fail through toResult.
            response.data?.orders?.forEach { orderInfo ->
                val item = OrderModel().from(orderInfo).also { order ->
                    order.destinationSimpleInfo = getDestination(order)
                }
                modelList.orderModelList.add(item)
            }
            response
        }.toDomainResult {
            // Success depends on the data being a valid GetOrderResponse.
            if (it?.data is GetOrderResponse && it.data.isValid()) {
                Result.Success(modelList)
            } else {
                Result.Failure(ActionResult.UnknownError())
            }
        }
    }

    /**
     * Fetches orders, limited to one phone number when one is given, and returns them with
     * destination and polling intervals set on each.
     */
    suspend fun getOrders(phoneNumber: String?): Result<*> {
        val ordersRspModel = OrdersRspModel()
        val response = try {
            // A null phoneNumber sends an empty item list.
            GetOrdersRequest(mutableListOf()).apply {
                phoneNumber?.let { requestItems.add(RequestOrderItem(it)) }
            }.let {
                remoteDataSource.getOrders(it)
            }.also { response ->
                val data = response.data as GetOrderResponse?
                data?.orders?.forEach { order ->
                    OrderModel().from(order).apply {
                        // Every order gets the same two query intervals, copied from the top level
                        // of the reply.
                        destinationSimpleInfo = getDestination(this) as DestinationSimpleInfo?
                        queryInterval = data.queryInterval
                        creationQueryInterval = data.creationQueryInterval
                        ordersRspModel.orderModelList.add(this)
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.error("as domain result exception:$e")
            return toResult(e)
        }

        // The code is checked only after mapping, so mapped orders are dropped when the code is
        // nonzero.
        if (response.code != 0) {
            return Result.Failure(ActionResult.UnknownError())
        }
        val data = response.data
        return if (data is GetOrderResponse && data.isValid()) Result.Success(ordersRspModel)
        else Result.Failure(ActionResult.UnknownError())
    }

    /**
     * Finds a grouped phone number in the active cache, then in the inactive one, and only then
     * refreshes it from the server, all under fetchMutex.
     */
    suspend fun getPhoneNumber(phoneNumber: String?): GroupedPhoneNumberModel? {
        var currentPhone = phoneNumber

        return fetchMutex.withLock {
            // Both returns exit getPhoneNumber straight from inside the lock, and withLock still
            // releases the mutex.
            orderCache.activePhoneNumbers?.forEach {
                if (it.incomingPhoneNumber?.phoneNumber == currentPhone) {
                    return it
                }
            }

            orderCache.inactivePhoneNumbers?.forEach {
                if (it.incomingPhoneNumber?.phoneNumber == currentPhone) {
                    return it
                }
            }

            // Not in the cache: refresh it
            val actionResult = refreshCurPhoneNumber(currentPhone ?: return@withLock null)
            if (actionResult is Result.Success<*>) {
                // A successful refresh that found no group returns its response model, which fails
                // this cast and gives null.
                return actionResult.value as? GroupedPhoneNumberModel
            }
            null
        }
    }

    /**
     * Like getOrders, but for phone-number orders: each order is given a destination by country
     * code only, and there are no query intervals.
     */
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
                        // Country lookups run one order at a time; a failure here is caught below
                        // and mapped by toResult.
                        destinationSimpleInfo = findSimpleDestination(this) as DestinationSimpleInfo?
                        ordersRspModel.phoneNumberOrderModelList.add(this)
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.error("as domain result exception:$e")
            return toResult(e)
        }

        if (response.code != 0) {
            return Result.Failure(ActionResult.UnknownError())
        }
        val data = response.data
        return if (data is GetPhoneNumberOrdersResponse && data.isValid()) Result.Success(ordersRspModel)
        else Result.Failure(ActionResult.UnknownError())
    }

    /**
     * Fetches one eSIM by ICCID, fills it, and places it in the active or inactive cache depending
     * on hasActiveOrder. It is called by getESim while fetchMutex is held, so it must not take
     * that lock itself.
     */
    suspend fun refreshCurESim(iccid: String): Result<Any?> {
        var rspModel: GroupedESimRspModel? = null
        val result = runCatching {
            // Only this ICCID is requested; the other filters are left null.
            remoteDataSource.getGroupedESims(listOf(iccid), null, null, null).also { apiUseCaseResponse ->
                rspModel = (apiUseCaseResponse.data as GetGroupedESimsResponse?)?.let {
                    GroupedESimRspModel(
                        arrayListOf<GroupedESimModel>().apply {
                            it.esims?.let {
                                // Only the first returned eSIM is kept, and only when it passes
                                // isValid; otherwise the model's list is empty.
                                if (it.isNotEmpty()) {
                                    it[0]?.let { sim ->
                                        if (sim.isValid()) add(GroupedESimModel().from(sim))
                                    }
                                }
                            }
                        }
                    )
                }
            }
        }.toDomainResult { apiUseCaseResponse ->
            val data = apiUseCaseResponse.data
            // A null isValid counts as invalid.
            if (apiUseCaseResponse.code != 0 || data !is GetGroupedESimsResponse || !(data.isValid
                    ?: false)
            ) {
                Result.Failure(ActionResult.UnknownError())
            } else {
                Result.Success(rspModel)
            }
        }
        // The cache is only touched when the call succeeded and the list has an item.
        if (result is Result.Success<*>) {
            rspModel?.let { rspModel ->
                if (!rspModel.groupedESimModelList.isNullOrEmpty()) {
                    fillDestinationDataForPerESim(rspModel)

                    updateESimOrders(rspModel)

                    rspModel.groupedESimModelList?.firstOrNull()?.let { item ->
                        // Replace the cached entry with the same ICCID, or put the item first
                        if (item.hasActiveOrder == true) {
                            // Example: active [A, B, C] with a refreshed B gives [A, B', C]; a new
                            // D gives [D, A, B, C].
                            orderCache.activeESims?.run {
                                var index: Int? = null
                                forEachIndexed { idx, it ->
                                    if (item.eSimModel.iccid == it.eSimModel.iccid) {
                                        index = idx
                                    }
                                }
                                // A new ICCID is put first, the list is replaced by a copy, and
                                // the change flag is raised so observers reload.
                                if (null == index) {
                                    add(0, item)
                                    orderCache.activeESims = this.toMutableList()
                                    AppState.activeESimsChanged = true
                                } else {
                                    // A known ICCID is replaced at the same index; no change flag
                                    // is set in this case.
                                    removeAt(index!!)
                                    add(index!!, item)
                                }
                            } ?: run {
                                // With no active list yet, a one-item list is created and the flag
                                // is raised.
                                orderCache.activeESims = arrayListOf(item)
                                AppState.activeESimsChanged = true
                            }

                            // An eSIM that is now active is also removed from the inactive list,
                            // so it is not held in both.
                            orderCache.inactiveESims?.let {
                                if (it.isEmpty().not()) {
                                    orderCache.inactiveESims?.iterator()
                                        ?.apply {
                                            while (hasNext()) {
                                                val it = next()

                                                // Removal goes through the iterator, so every
                                                // matching entry is dropped while the list is
                                                // walked.
                                                if (item.eSimModel.iccid == it.eSimModel.iccid) remove()
                                            }
                                        }
                                }
                            }
                        } else {
                            // Same placement for an inactive eSIM: replaced at its index, or put
                            // first in a copied list with the inactive flag raised.
                            orderCache.inactiveESims?.run {
                                var index: Int? = null
                                forEachIndexed { idx, it ->
                                    if (item.eSimModel.iccid == it.eSimModel.iccid) {
                                        index = idx
                                    }
                                }
                                if (index == null) {
                                    add(0, item)
                                    orderCache.inactiveESims = this.toMutableList()
                                    AppState.inactiveESimsChanged = true
                                } else {
                                    removeAt(index!!)
                                    add(index!!, item)
                                }
                            } ?: run {
                                orderCache.inactiveESims = arrayListOf(item)
                                AppState.inactiveESimsChanged = true
                            }

                            orderCache.activeESims?.let {
                                if (it.isEmpty().not()) {
                                    orderCache.activeESims?.iterator()
                                        ?.apply {
                                            while (hasNext()) {
                                                val it = next()

                                                if (item.eSimModel.iccid == it.eSimModel.iccid) remove()
                                            }
                                        }
                                }
                            }
                        }

                        // Offline plans are rewritten after every refresh, whichever list changed.
                        saveOfflineDataPlans(orderCache.activeESims)
                    }
                    // Callers get the single refreshed group, not the response model.
                    return Result.Success(rspModel.groupedESimModelList?.get(0))
                }
            }
        }
        // Here a failure, or a success with an empty list whose value is the GroupedESimRspModel
        // and not a group.
        return result
    }

    /**
     * Fetches one phone number's group and places it in the active or inactive phone-number cache,
     * like refreshCurESim. getPhoneNumber calls it while holding fetchMutex, so it must not lock.
     */
    suspend fun refreshCurPhoneNumber(phoneNumber: String): Result<Any?> {
        var rspModel: GroupedPhoneNumberRspModel? = null
        val result = runCatching {
            // A null hasActiveOrder does not filter by order state, so the number is found
            // whichever list it belongs to.
            remoteDataSource.api.getGroupedPhoneNumbers(
                GetGroupedPhoneNumbersRequest(
                    hasActiveOrder = null,
                    phoneNumbers = listOf(phoneNumber)
                )
            ).also { apiUseCaseResponse ->
                rspModel = (apiUseCaseResponse.data as GetGroupedPhoneNumbersResponse?)?.let {
                    GroupedPhoneNumberRspModel(
                        arrayListOf<GroupedPhoneNumberModel>().apply {
                            it.groupedPhoneNumbers?.let {
                                if (it.isNotEmpty()) {
                                    // Only the first returned group is kept.
                                    it[0]?.let { number -> add(GroupedPhoneNumberModel().from(number)) }
                                }
                            }
                        }
                    )
                }
            }
        }.toDomainResult { apiUseCaseResponse ->
            val data = apiUseCaseResponse.data
            // Success needs code 0, the expected data type and isValid true; a null isValid fails.
            if (apiUseCaseResponse.code != 0 || data !is GetGroupedPhoneNumbersResponse || !(data.isValid
                    ?: false)
            ) {
                Result.Failure(ActionResult.UnknownError())
            } else {
                Result.Success(rspModel)
            }
        }
        if (result is Result.Success<*>) {
            rspModel?.let { rspModel ->
                if (rspModel.groupedPhoneNumbers.isNullOrEmpty().not()) {
                    fillDestinationDataForPerPhoneNumber(rspModel)

                    updatePhoneNumberOrders(rspModel)

                    rspModel.groupedPhoneNumbers?.firstOrNull()?.let { item ->
                        // Replace the cached entry with the same phone number, or put the item first
                        if (item.hasActiveOrder == true) {
                            orderCache.activePhoneNumbers?.run {
                                var index: Int? = null
                                forEachIndexed { idx, it ->
                                    if (item.incomingPhoneNumber?.phoneNumber == it.incomingPhoneNumber?.phoneNumber) {
                                        index = idx
                                    }
                                }
                                // A new number is put first in a copied list, and both the active
                                // flag and the general phone-number flag are raised.
                                if (null == index) {
                                    add(0, item)
                                    orderCache.activePhoneNumbers = this.toMutableList()
                                    AppState.activePhoneNumbersChanged = true
                                    AppState.phoneNumbersChanged = true
                                } else {
                                    // A known number is replaced at its index; no flag is set.
                                    removeAt(index!!)
                                    add(index!!, item)
                                }
                            } ?: run {
                                orderCache.activePhoneNumbers = arrayListOf(item)
                                AppState.activePhoneNumbersChanged = true
                                AppState.phoneNumbersChanged = true
                            }
                        } else {
                            orderCache.inactivePhoneNumbers?.run {
                                var index: Int? = null
                                forEachIndexed { idx, it ->
                                    if (item.incomingPhoneNumber?.phoneNumber == it.incomingPhoneNumber?.phoneNumber) {
                                        index = idx
                                    }
                                }
                                if (index == null) {
                                    add(0, item)
                                    orderCache.inactivePhoneNumbers = this.toMutableList()
                                    AppState.inactivePhoneNumbersChanged = true
                                    AppState.phoneNumbersChanged = true
                                } else {
                                    removeAt(index!!)
                                    add(index!!, item)
                                }
                            } ?: run {
                                orderCache.inactivePhoneNumbers = arrayListOf(item)
                                AppState.inactivePhoneNumbersChanged = true
                                AppState.phoneNumbersChanged = true
                            }
                        }
                    }
                    // Callers get the single refreshed group.
                    return Result.Success(rspModel.groupedPhoneNumbers?.get(0))
                }
            }
        }
        return result
    }

    /**
     * refund order
     */
    suspend fun refundOrder(orderId: String): Result<*> {
        // A thrown exception goes through toResult. A reply with a nonzero code, or with data
        // of the wrong type or that fails isValid, becomes InvalidResponse.
        val result = runCatching {
            // Success returns an empty RefundOrderRspModel; any reply problem gives
            // InvalidResponse and a thrown call goes through toResult.
            remoteDataSource.api.refundOrder(RefundOrderRequest(orderId))
        }
        // Nothing from the reply is copied into the model.
        val model = RefundOrderRspModel()
        return if (result.isSuccess) {
            val response = result.getOrNull()
            if (response != null && response.code == 0) {
                val data = response.data
                if (data is RefundOrderResponse && data.isValid()) Result.Success(model)
                else Result.Failure(ActionResult.InvalidResponse())
            } else {
                Result.Failure(ActionResult.InvalidResponse())
            }
        } else {
            Logger.error("as domain result exception:${result.exceptionOrNull()}")
            toResult(result.exceptionOrNull())
        }
    }

    /**
     * refund order check
     */
    suspend fun refundOrderCheck(orderId: String): Result<*> {
        // Same flow as refundOrder, for the refund check endpoint, returning an empty
        // RefundOrderCheckRspModel on success.
        val result = runCatching {
            remoteDataSource.api.refundOrderCheck(RefundOrderCheckRequest(orderId))
        }
        // The model is empty; only the outcome tells the caller anything.
        val model = RefundOrderCheckRspModel()
        return if (result.isSuccess) {
            val response = result.getOrNull()
            if (response != null && response.code == 0) {
                val data = response.data
                if (data is RefundOrderCheckResponse && data.isValid()) Result.Success(model)
                else Result.Failure(ActionResult.InvalidResponse())
            } else {
                Result.Failure(ActionResult.InvalidResponse())
            }
        } else {
            Logger.error("as domain result exception:${result.exceptionOrNull()}")
            toResult(result.exceptionOrNull())
        }
    }

    /**
     * Writes a fetched page into the cache: isESim true targets the active list and false the
     * inactive one; clear decides between replacing and appending. A null model or list leaves the
     * cache unchanged.
     */
    suspend fun cacheGroupedESims(
        model: GroupedESimRspModel?,
        isESim: Boolean,
        clear: Boolean
    ) {
        model?.groupedESimModelList?.let { newData ->
            if (isESim) {
                val esims = orderCache.activeESims
                // A missing list is created empty first, so the addAll below always has a target.
                if (esims == null) {
                    orderCache.activeESims = arrayListOf()
                } else if (clear) {
                    // Clearing empties the existing list object in place, so anyone holding it
                    // sees it empty.
                    esims.clear()
                }
                orderCache.activeESims?.addAll(newData)
            } else {
                val esims = orderCache.inactiveESims
                if (esims == null) {
                    orderCache.inactiveESims = arrayListOf()
                } else if (clear) {
                    esims.clear()
                }
                orderCache.inactiveESims?.addAll(newData)
            }

            // Only writes to the active list refresh the offline plans.
            if (isESim) {
                saveOfflineDataPlans(orderCache.activeESims)
            }
        }
    }

    /**
     * Replaces the active (isESim true) or inactive phone-number list with the given groups;
     * unlike cacheGroupedESims it always clears, so there is no appending of pages.
     */
    fun cacheGroupedPhoneNumbers(
        model: GroupedPhoneNumberRspModel?,
        isESim: Boolean
    ) {
        model?.groupedPhoneNumbers?.let {
            if (isESim) {
                val numbers = orderCache.activePhoneNumbers
                if (numbers == null) {
                    orderCache.activePhoneNumbers = arrayListOf()
                } else {
                    // The existing list is emptied in place before refilling.
                    numbers.clear()
                }
                orderCache.activePhoneNumbers?.addAll(it)
            } else {
                val numbers = orderCache.inactivePhoneNumbers
                if (numbers == null) {
                    orderCache.inactivePhoneNumbers = arrayListOf()
                } else {
                    numbers.clear()
                }
                orderCache.inactivePhoneNumbers?.addAll(it)
            }
        }
    }

    /**
     * Refreshes the home widget from a fetched eSIM page when shouldUpdate is true, using the
     * ICCID saved under "addWidgetESimIccid".
     */
    suspend fun updateAppWidgetUseCache(
        shouldUpdate: Boolean,
        pageKey: LastESimPageEvaluatedKey?,
        rspModel: GroupedESimRspModel?
    ) {
        if (!shouldUpdate) {
            return
        }

        // A null model is not treated as empty here; it falls to the else branch, where the null
        // check does nothing.
        if (rspModel?.groupedESimModelList?.isEmpty() == true) {
            // An empty first page clears the widget; later empty pages change nothing
            if (pageKey == null) {
                // Passing null clears the widget.
                NomadWidgetProvider.refreshWidget(AppContextHolder.context, null)
            }
        } else {
            // No saved ICCID means no widget eSIM is chosen, so nothing is refreshed.
            val iccid = KVVisitor.getString("addWidgetESimIccid")
            if (!TextUtils.isEmpty(iccid) && rspModel != null) {
                // If the saved ICCID is not on this page, the widget is left as it is.
                rspModel.groupedESimModelList?.firstOrNull { it.eSimModel.iccid == iccid }
                    ?.let { match ->
                        NomadWidgetProvider.refreshWidget(AppContextHolder.context, match)
                    }
            }
        }
    }

    /**
     * Sends payment method details for the current paymentProvider and, on a valid code-0 reply,
     * returns the decrypted client secret, or null when none was sent.
     */
    suspend fun updatePaymentMethod(
        token: String?,
        customerId: String?,
        amount: Float?,
        currency: String?,
        email: String?
    ): Result<*> {
        var updatePaymentMethodRspModel: IDomainResponseModel? = null
        val result = runCatching {
            // The gateway is read from the shared paymentProvider when the call runs, not when the
            // repository is created.
            val rsp = remoteDataSource.api.updatePaymentMethod(
                UpdatePaymentMethodRequest(
                    gateway = paymentProvider,
                    paymentType = token,
                    paymentMethodId = customerId,
                    amount = amount,
                    amountUnit = currency,
                    planId = email
                )
            )
            // Decryption runs inside runCatching, so its failure is mapped by toResult.
            updatePaymentMethodRspModel =
                (rsp.data as UpdatePaymentMethodResponse?)?.paymentIntent?.clientSecret?.let {
                    UpdatePaymentMethodRspModel(
                        clientSecret = CryptoUtil.decrypt(
                            it
                        )
                    )
                }
            rsp
        }
        // The var is read only after runCatching has finished, so the value is final here.
        val model = updatePaymentMethodRspModel
        return if (result.isSuccess) {
            val response = result.getOrNull()
            if (response != null && response.code == 0) {
                val data = response.data
                if (data is UpdatePaymentMethodResponse && data.isValid()) Result.Success(model)
                else Result.Failure(ActionResult.InvalidResponse())
            } else {
                Result.Failure(ActionResult.InvalidResponse())
            }
        } else {
            Logger.error("as domain result exception:${result.exceptionOrNull()}")
            toResult(result.exceptionOrNull())
        }
    }

    // A thrown call is logged and mapped through toResult; otherwise [block] judges the response.
    private inline fun <T> kotlin.Result<T>.toDomainResult(block: (T) -> Result<Any?>): Result<Any?> {
        // Gives callers one failure path: log the exception and map it with toResult.
        if (isFailure) {
            Logger.error("as domain result exception:${exceptionOrNull()}")
            return toResult(exceptionOrNull())
        }
        // getOrThrow cannot throw here because failure was handled above.
        return block(getOrThrow())
    }

    // Success carries [model] only for code 0 with valid data; anything else is UnknownError.
    private fun toResult(
        apiResult: kotlin.Result<APIUseCaseResponse<*>>,
        model: IDomainResponseModel?
    ): Result<Any?> = apiResult.toDomainResult { response ->
        val data = response.data
        // The data must implement APIResponseValidation and pass isValid; null data or any other
        // type gives UnknownError.
        if (response.code == 0 && data is APIResponseValidation && data.isValid()) Result.Success(model)
        else Result.Failure(ActionResult.UnknownError())
    }
}
