package app.order

import android.text.TextUtils
import app.clicklisteners.ErrorMapper
import app.clicklisteners.Result
import app.util.AppContextHolder
import app.util.CryptoUtil
import com.brirevio.nomad.mobile.android.appwidget.NomadWidgetProvider
import com.brirevio.nomad.mobile.android.domain.model.GroupedESimRspModel
import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberRspModel
import com.brirevio.nomad.mobile.android.domain.model.IDomainResponseModel
import com.brirevio.nomad.mobile.android.domain.model.RefundOrderCheckRspModel
import com.brirevio.nomad.mobile.android.domain.model.RefundOrderRspModel
import com.brirevio.nomad.mobile.android.domain.model.UpdatePaymentMethodRspModel
import com.brirevio.nomad.mobile.shared.remote.dto.LastESimPageEvaluatedKey
import com.brirevio.nomad.mobile.shared.remote.dto.RefundOrderCheckRequest
import com.brirevio.nomad.mobile.shared.remote.dto.RefundOrderCheckResponse
import com.brirevio.nomad.mobile.shared.remote.dto.RefundOrderRequest
import com.brirevio.nomad.mobile.shared.remote.dto.RefundOrderResponse
import com.brirevio.nomad.mobile.shared.remote.dto.UpdatePaymentMethodRequest
import com.brirevio.nomad.mobile.shared.remote.dto.UpdatePaymentMethodResponse
import app.error.DataError
import `in`.KVVisitor
import kn.OrderCache
import kn.OrderRemoteSource
import kotlinx.coroutines.sync.Mutex
import shop.OrderMapper
import app.crash.Logger

class OrderRepository : ErrorMapper() {

    private val orderCache = OrderCache
    private val remoteDataSource = OrderRemoteSource()
    private val mapper = OrderMapper()

    /**
     * refund order
     */
    suspend fun refundOrder(orderId: String): Result<*> {
        // A thrown exception goes through toErrorResult. A reply with a nonzero code, or with data
        // of the wrong type or that fails isValid, becomes InvalidResponse.
        val result = runCatching {
            remoteDataSource.api.refund(RefundOrderRequest(orderId))
        }
        // Success carries a new empty model; nothing from the reply is copied into it.
        val model = RefundOrderRspModel()
        return if (result.isSuccess) {
            val response = result.getOrNull()
            if (response != null && response.code == 0) {
                val data = response.data
                if (data is RefundOrderResponse && data.isValid()) Result.Success(model)
                else Result.Error(DataError.InvalidResponse())
            } else {
                Result.Error(DataError.InvalidResponse())
            }
        } else {
            Logger.e("as domain result exception:${result.exceptionOrNull()}")
            toErrorResult(result.exceptionOrNull())
        }
    }

    /**
     * refund order check
     */
    suspend fun refundOrderCheck(orderId: String): Result<*> {
        val result = runCatching {
            remoteDataSource.api.refundCheck(RefundOrderCheckRequest(orderId))
        }
        val model = RefundOrderCheckRspModel()
        return if (result.isSuccess) {
            val response = result.getOrNull()
            if (response != null && response.code == 0) {
                val data = response.data
                if (data is RefundOrderCheckResponse && data.isValid()) Result.Success(model)
                else Result.Error(DataError.InvalidResponse())
            } else {
                Result.Error(DataError.InvalidResponse())
            }
        } else {
            Logger.e("as domain result exception:${result.exceptionOrNull()}")
            toErrorResult(result.exceptionOrNull())
        }
    }

    suspend fun cacheGroupedESims(
        model: GroupedESimRspModel?,
        isESim: Boolean,
        clear: Boolean
    ) {
        // A null model or list leaves both caches untouched. With clear false, pages are appended
        // in arrival order, so repeating a page duplicates its entries.
        model?.groupedESimModelList?.let { newData ->
            if (isESim) {
                val esims = orderCache.eSimCache
                if (esims == null) {
                    // A new list is empty already, so clear does not matter on the first call.
                    orderCache.eSimCache = arrayListOf()
                } else if (clear) {
                    esims.clear()
                }
                orderCache.eSimCache?.addAll(newData)
            } else {
                val esims = orderCache.eSimFallbackCache
                if (esims == null) {
                    orderCache.eSimFallbackCache = arrayListOf()
                } else if (clear) {
                    esims.clear()
                }
                orderCache.eSimFallbackCache?.addAll(newData)
            }

            // Only the primary eSim cache is saved offline, and only after this page has been
            // merged in.
            if (isESim) {
                saveOfflineDataPlans(orderCache.eSimCache)
            }
        }
    }

    fun cacheGroupedPhoneNumbers(
        model: GroupedPhoneNumberRspModel?,
        isESim: Boolean
    ) {
        // Phone numbers always replace the previous contents; unlike eSims there is no append
        // mode.
        model?.groupedPhoneNumbers?.let {
            if (isESim) {
                val numbers = orderCache.phoneNumberCache
                if (numbers == null) {
                    orderCache.phoneNumberCache = arrayListOf()
                } else {
                    numbers.clear()
                }
                orderCache.phoneNumberCache?.addAll(it)
            } else {
                val numbers = orderCache.phoneNumberFallbackCache
                if (numbers == null) {
                    orderCache.phoneNumberFallbackCache = arrayListOf()
                } else {
                    numbers.clear()
                }
                orderCache.phoneNumberFallbackCache?.addAll(it)
            }
        }
    }

    suspend fun updateAppWidgetUseCache(
        shouldUpdate: Boolean,
        pageKey: LastESimPageEvaluatedKey?,
        rspModel: GroupedESimRspModel?
    ) {
        if (!shouldUpdate) {
            return
        }

        // A null model or null list skips this branch and, in the else branch, matches nothing, so
        // the widget is left as it was.
        if (rspModel?.groupedESimModelList?.isEmpty() == true) {
            // An empty first page clears the widget; later empty pages change nothing
            if (pageKey == null) {
                NomadWidgetProvider.updateWidget(AppContextHolder.context, null)
            }
        } else {
            // The widget is refreshed only when the stored iccid appears on this page. A page
            // without it leaves the widget unchanged.
            val iccid = KVVisitor.getString("addWidgetESimIccid")
            if (!TextUtils.isEmpty(iccid) && rspModel != null) {
                rspModel.groupedESimModelList?.firstOrNull { it.eSimModel.iccid == iccid }
                    ?.let { match ->
                        NomadWidgetProvider.updateWidget(AppContextHolder.context, match)
                    }
            }
        }
    }

    suspend fun updatePaymentMethod(
        token: String,
        customerId: String,
        amount: Float?,
        currency: String,
        email: String
    ): Result<*> {
        // Assigned inside runCatching, so it is still null if the call throws. A success reply
        // without a client secret returns Result.Success(null).
        var updatePaymentMethodRspModel: IDomainResponseModel? = null
        val result = runCatching {
            val rsp = remoteDataSource.api.updatePaymentMethod(
                UpdatePaymentMethodRequest(
                    paymentProvider = paymentProvider,
                    pamentMethodId = token,
                    customerId = customerId,
                    amount = amount,
                    currency = currency,
                    email = email
                )
            )
            // The cast throws inside runCatching if data is some other type, and a decrypt failure
            // does the same, so either turns a reply into the error path. The client secret is
            // decrypted before it reaches the model.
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
        val model = updatePaymentMethodRspModel
        return if (result.isSuccess) {
            val response = result.getOrNull()
            if (response != null && response.code == 0) {
                val data = response.data
                if (data is UpdatePaymentMethodResponse && data.isValid()) Result.Success(model)
                else Result.Error(DataError.InvalidResponse())
            } else {
                Result.Error(DataError.InvalidResponse())
            }
        } else {
            Logger.e("as domain result exception:${result.exceptionOrNull()}")
            toErrorResult(result.exceptionOrNull())
        }
    }

    /**
     * These members are shared by every OrderRepository instance. Changing paymentProvider affects
     * later updatePaymentMethod requests from all of them.
     */
    companion object {
        @JvmField
        val mutex: Mutex = Mutex()

        @JvmField
        val mainDispatcher: Mutex = Mutex()

        @JvmField
        var paymentProvider = "braintree"
    }

}
