package app.order

import app.clicklisteners.ErrorMapper
import app.clicklisteners.Result
import app.error.ActionResult
import appstate.ViewFinder
import com.brirevio.nomad.mobile.android.domain.model.GroupedESimModel
import com.brirevio.nomad.mobile.android.domain.model.GroupedESimRspModel
import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberModel
import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberRspModel
import com.brirevio.nomad.mobile.shared.remote.dto.GetGroupedESimsResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetGroupedPhoneNumbersRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetGroupedPhoneNumbersResponse
import concurrency.DispatcherProvider
import orderdata.OrderCache
import orderdata.OrderRemoteSource
import shop.ShopRepository

class OrderRepository2() : ErrorMapper() {
    private val orderCache = OrderCache
    private val remoteDataSource = OrderRemoteSource()
    private val mapper = ShopRepository()

    companion object {
        val fetchMutex = DispatcherProvider.create()
        val mainDispatcher = DispatcherProvider.create()

        var paymentProvider = "braintree"
    }

    /**
     * Requests a single ICCID. On success with at least one eSIM, returns that eSIM's model rather
     * than the wrapper. Otherwise returns the raw result, which may be a success wrapping an empty
     * or null model.
     */
    suspend fun refreshCurESim(iccid: String): Result<Any?> {
        var rspModel: GroupedESimRspModel? = null
        val result = runCatching {
            remoteDataSource.getGroupedESims(listOf(iccid), null, null, null).also { apiUseCaseResponse ->
                rspModel = (apiUseCaseResponse.data as GetGroupedESimsResponse?)?.let {
                    GroupedESimRspModel(
                        arrayListOf<GroupedESimModel>().apply {
                            it.esims?.let {
                                if (it.isNotEmpty()) {
                                    // Only the first returned eSIM is kept, and only if it is
                                    // valid. So an invalid first entry leaves the list empty even
                                    // when the call succeeds.
                                    it[0]?.let { sim ->
                                        if (sim.isValid) add(GroupedESimModel().from(sim))
                                    }
                                }
                            }
                        }
                    )
                }
            }
        }.toDomainResult { apiUseCaseResponse ->
            val data = apiUseCaseResponse.data
            // A null isValid counts as invalid, as does a non-zero code or an unexpected data
            // type.
            if (apiUseCaseResponse.code != 0 || data !is GetGroupedESimsResponse || !(data.isValid
                    ?: false)
            ) {
                Result.Failure2(ActionResult.UnknownError())
            } else {
                Result.Success(rspModel)
            }
        }
        // The cache is updated only when the first eSIM passed validation. An empty list falls
        // through to return the plain result.
        if (result is Result.Success<*>) {
            rspModel?.let { rspModel ->
                if (!rspModel.groupedESimModelList.isNullOrEmpty()) {
                    rspModel.fillDestinationForESims()

                    updateESimOrders(rspModel)

                    rspModel.groupedESimModelList?.firstOrNull()?.let { item ->
                        // Replace the cached entry with the same ICCID, or put the item first
                        if (item.hasActiveOrder == true) {
                            orderCache.activeESims?.run {
                                var index: Int? = null
                                // The loop does not stop early, so with duplicate ICCIDs the last
                                // match is the one replaced.
                                forEachIndexed { idx, it ->
                                    if (item.eSimModel.iccid == it.eSimModel.iccid) {
                                        index = idx
                                    }
                                }
                                // Only a new entry reassigns the cached list to a fresh copy and
                                // raises the changed flag. For example, [A, B, C] with no match
                                // becomes [item, A, B, C] and is flagged.
                                if (null == index) {
                                    add(0, item)
                                    orderCache.activeESims = this.toMutableList()
                                    ViewFinder.activeESimsChanged = true
                                } else {
                                    // An in-place replacement keeps the position and does not
                                    // raise the flag. For example, [A, B, C] matching B becomes
                                    // [A, item, C].
                                    removeAt(index!!)
                                    add(index!!, item)
                                }
                            } ?: run {
                                orderCache.activeESims = arrayListOf(item)
                                ViewFinder.activeESimsChanged = true
                            }

                            // Drops the same ICCID from the inactive list so an eSIM sits in only
                            // one of the two lists. This removal does not raise
                            // inactiveESimsChanged.
                            orderCache.inactiveESims?.let {
                                if (it.isEmpty().not()) {
                                    orderCache.inactiveESims?.iterator()
                                        ?.apply {
                                            while (hasNext()) {
                                                val it = next()

                                                if (item.eSimModel.iccid == it.eSimModel.iccid) remove()
                                            }
                                        }
                                }
                            }
                        } else {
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
                                    ViewFinder.inactiveESimsChanged = true
                                } else {
                                    removeAt(index!!)
                                    add(index!!, item)
                                }
                            } ?: run {
                                orderCache.inactiveESims = arrayListOf(item)
                                ViewFinder.inactiveESimsChanged = true
                            }

                            // Mirror of the active branch: the ICCID now lives only in the
                            // inactive list.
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

                        // Receives the active list after either branch has run.
                        saveOfflineDataPlans(orderCache.activeESims)
                    }
                    // Safe index because the list was checked non-empty above.
                    return Result.Success(rspModel.groupedESimModelList?.get(0))
                }
            }
        }
        return result
    }

    /**
     * Same flow as refreshCurESim, keyed by phone number instead of ICCID.
     */
    suspend fun refreshCurPhoneNumber(phoneNumber: String): Result<Any?> {
        var rspModel: GroupedPhoneNumberRspModel? = null
        val result = runCatching {
            remoteDataSource.api.getGroupedPhoneNumbers(
                GetGroupedPhoneNumbersRequest(
                    iccids = null,
                    phoneNumbers = listOf(phoneNumber)
                )
            ).also { apiUseCaseResponse ->
                rspModel = (apiUseCaseResponse.data as GetGroupedPhoneNumbersResponse?)?.let {
                    GroupedPhoneNumberRspModel(
                        arrayListOf<GroupedPhoneNumberModel>().apply {
                            it.groupedPhoneNumbers?.let {
                                if (it.isNotEmpty()) {
                                    // Unlike the eSIM path, the first entry is kept without an
                                    // isValid check.
                                    it[0]?.let { number -> add(GroupedPhoneNumberModel().from(number)) }
                                }
                            }
                        }
                    )
                }
            }
        }.toDomainResult { apiUseCaseResponse ->
            val data = apiUseCaseResponse.data
            // A null isValid counts as invalid, as does a non-zero code or an unexpected data
            // type.
            if (apiUseCaseResponse.code != 0 || data !is GetGroupedPhoneNumbersResponse || !(data.isValid
                    ?: false)
            ) {
                Result.Failure2(ActionResult.UnknownError())
            } else {
                Result.Success(rspModel)
            }
        }
        if (result is Result.Success<*>) {
            rspModel?.let { rspModel ->
                if (rspModel.groupedPhoneNumbers.isNullOrEmpty().not()) {
                    rspModel.fillDestinationForPhoneNumbers()

                    updatePhoneNumberOrders(rspModel)

                    // Only the list matching hasActiveOrder is updated here. The opposite list is
                    // left as it is.
                    rspModel.groupedPhoneNumbers?.firstOrNull()?.let { item ->
                        // Replace the cached entry with the same phone number, or put the item first
                        if (item.hasActiveOrder == true) {
                            orderCache.activePhoneNumbers?.run {
                                var index: Int? = null
                                // Phone numbers are compared as nullable values, so two entries
                                // with no incoming number count as a match. The last match wins.
                                forEachIndexed { idx, it ->
                                    if (item.incomingPhoneNumber?.phoneNumber == it.incomingPhoneNumber?.phoneNumber) {
                                        index = idx
                                    }
                                }
                                // A new entry also raises the shared phoneNumbersChanged flag. An
                                // in-place replacement raises neither flag.
                                if (null == index) {
                                    add(0, item)
                                    orderCache.activePhoneNumbers = this.toMutableList()
                                    ViewFinder.activePhoneNumbersChanged = true
                                    ViewFinder.phoneNumbersChanged = true
                                } else {
                                    removeAt(index!!)
                                    add(index!!, item)
                                }
                            } ?: run {
                                orderCache.activePhoneNumbers = arrayListOf(item)
                                ViewFinder.activePhoneNumbersChanged = true
                                ViewFinder.phoneNumbersChanged = true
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
                                    ViewFinder.inactivePhoneNumbersChanged = true
                                    ViewFinder.phoneNumbersChanged = true
                                } else {
                                    removeAt(index!!)
                                    add(index!!, item)
                                }
                            } ?: run {
                                orderCache.inactivePhoneNumbers = arrayListOf(item)
                                ViewFinder.inactivePhoneNumbersChanged = true
                                ViewFinder.phoneNumbersChanged = true
                            }
                        }
                    }
                    // Safe index because the list was checked non-empty above.
                    return Result.Success(rspModel.groupedPhoneNumbers?.get(0))
                }
            }
        }
        return result
    }
}
