package app.order

import app.crash.Logger2
import app.error.ActionResult
import app.kvstore.KVVisitor
import com.brirevio.nomad.mobile.android.domain.model.DestinationInfoModel
import com.brirevio.nomad.mobile.android.domain.model.DestinationSimpleInfo
import com.brirevio.nomad.mobile.android.domain.model.GroupedESimModel
import com.brirevio.nomad.mobile.android.domain.model.GroupedESimRspModel
import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberRspModel
import com.brirevio.nomad.mobile.android.domain.model.IDomainResponseModel
import com.brirevio.nomad.mobile.android.domain.model.PhoneNumberOrderModel
import com.brirevio.nomad.mobile.android.domain.model.PromoModel
import com.brirevio.nomad.mobile.android.domain.model.PromoRspModel
import com.brirevio.nomad.mobile.shared.remote.dto.GetPromoRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetPromoResponse
import app.clicklisteners.ErrorMapper
import common.Result
import kotlinx.coroutines.sync.Mutex
import orderdata.OrderCache
import orderdata.OrderRemoteSource
import org.json.JSONArray
import org.json.JSONObject
import shop.ShopRepository

class OrderRepository2 : ErrorMapper() {

    private val orderCache = OrderCache

    private val remoteDataSource = OrderRemoteSource()
    private val mapper = ShopRepository()


    companion object {
        val fetchMutex = Mutex()
        val mainDispatcher = Mutex()

        var paymentProvider = "braintree"

        // A null list still writes "[]", replacing any stored offline plans with an empty array.
        suspend fun saveOfflineDataPlans(groupedESimModelList: ArrayList<GroupedESimModel>?) {
            val jsonArr = JSONArray()

            groupedESimModelList?.forEach {
                val jsonObj = JSONObject()
                // A failing entry is caught and skipped, so one bad plan does not drop the rest.
                try {
                    jsonObj.put("destinationName", it.destinationSimpleInfo?.name)
                    jsonObj.put("iconInfo", it.destinationSimpleInfo?.iconInfo)
                    jsonObj.put("curOrderModelId", it.curOrderModel?.id)
                    jsonObj.put("provider", it.curOrderModel?.planModel?.provider)

                    val countryCode = it.curOrderModel?.planModel?.countryCode
                    val _networkList = it.curOrderModel?.planModel?.getOriginalNetworkList(countryCode)
                    val networkArr = JSONArray()
                    _networkList?.forEach { networkName ->
                        networkArr.put(networkName)

                    }
                    jsonObj.put("networks", networkArr)
                    jsonObj.put("apn", it.eSimModel.apn)
                    // An entry is appended only after all its fields were put, so no partial
                    // objects are stored.
                    jsonArr.put(jsonObj)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            KVVisitor.putString("offlineDataPlans", jsonArr.toString())
        }

        fun updateESimOrders(groupedESimRspModel: GroupedESimRspModel?) {
            // A null response or list leaves everything unchanged. Each model's create time
            // follows its current order.
            groupedESimRspModel?.groupedESimModelList?.let {
                it.forEach { groupedESimModel ->

                    groupedESimModel.curOrderModel =  groupedESimModel.curOrder
                    groupedESimModel.curOrderCreateTimeMillis = groupedESimModel.curOrder?.creationTimeMillis
                }
            }
        }

        fun updatePhoneNumberOrders(groupedPhoneNumberRspModel: GroupedPhoneNumberRspModel?) {
            groupedPhoneNumberRspModel?.groupedPhoneNumbers?.forEach { groupedPhoneNumberModel ->

                groupedPhoneNumberModel.curPhoneNumberOrderModel =  groupedPhoneNumberModel.curPhoneNumberOrder
                groupedPhoneNumberModel.curOrderCreateTimeMillis = groupedPhoneNumberModel.curPhoneNumberOrder?.creationTimeMillis
                groupedPhoneNumberModel.lastPhoneNumberOrderModel = groupedPhoneNumberModel.lastPhoneNumberOrder
            }
        }
    }

    suspend fun findSimpleDestination(phoneNumberOrderModel: PhoneNumberOrderModel?): DestinationSimpleInfo?{

        val countryCode = phoneNumberOrderModel?.planInfo?.country

        val destinationInfoModel = ((mapper.getDestinationInfo() as? Result.Success<*>)?.value as? DestinationInfoModel)
        // The first country whose code matches wins. Null is returned when the lookup is not a
        // Success or nothing matches.
        destinationInfoModel?.countriesModel?.forEach {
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

    suspend fun getPromos(): Result<Any?> {

        var promoRspModel: IDomainResponseModel? = null

        val promoResult = runCatching {

            val promoList = ArrayList<PromoModel>()
            val apiResponse = remoteDataSource.api.getPromos(GetPromoRequest())

            (apiResponse.data as GetPromoResponse?)?.promos?.forEach {
                promoList.add(PromoModel().from(it))
            }

            // The list is built and sorted before the response code is checked, but it is returned
            // only on the success branch below.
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
                    Result.Error(ActionResult.InvalidResponse())
                }
            }
            return Result.Error(ActionResult.InvalidResponse())
        }

        // Any exception from the call or the mapping above lands here and is turned into an error
        // result.
        Logger2.log("as domain result exception:" + promoResult.exceptionOrNull())
        return toErrorResult(promoResult.exceptionOrNull())
    }

    fun getCachedPlans(isOrderListFragment:Boolean) : ArrayList<GroupedESimModel> {

        // A new list is built on each call, so callers can change it without touching the cache.
        val cachedPlans = ArrayList<GroupedESimModel>()

        // Live plans come before backup plans. Duplicates across the two are kept.
        if (isOrderListFragment){
            orderCache.cachedPlansLive?.let {
                cachedPlans.addAll(it)

            }

            orderCache.cachedPlansBackup?.let {
                cachedPlans.addAll(it)
            }
        }else{

            orderCache.cachedPlansOther?.let {
                cachedPlans.addAll(it)
            }

            orderCache.cachedPlansAlt?.let {
                cachedPlans.addAll(it)
            }
        }

        return cachedPlans
    }
}
