/*
 * Fetches SMS data from the API held by ApiHolder and turns the replies into domain models wrapped
 * in Result values. Each remote method runs its call inside runCatching. It returns Success only
 * when the call did not throw, the response code is 0, and the data has the expected response type
 * and passes isValid(). Any other reply becomes UnknownError, and a thrown exception is logged and
 * mapped through the inherited toResult. The product list is fetched under a mutex shared by every
 * instance and kept in ModelCache, and getAddOnPlans and getPopularCountries both build on it, the
 * latter also needing the shop's destination info.
 */
package sms

import app.firebase.ConversationService
import app.clicklisteners.ErrorMapper
import app.clicklisteners.Result
import app.crash.Logger
import app.error.ActionResult
import com.brirevio.nomad.mobile.android.domain.model.ConversationModel
import com.brirevio.nomad.mobile.android.domain.model.CurrencyModel
import com.brirevio.nomad.mobile.android.domain.model.DestinationInfoModel
import com.brirevio.nomad.mobile.android.domain.model.PopularCountriesModel
import com.brirevio.nomad.mobile.android.domain.model.GetArchivedConversationsRspModel
import com.brirevio.nomad.mobile.android.domain.model.GetArchivedMessagesRspModel
import com.brirevio.nomad.mobile.android.domain.model.RefreshConversationTokenRspModel
import com.brirevio.nomad.mobile.android.domain.model.DorleTixModel
import com.brirevio.nomad.mobile.android.domain.model.SmsProductsModel
import com.brirevio.nomad.mobile.shared.remote.dto.GetArchivedConversationsRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetArchivedConversationsResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetArchivedMessagesRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetArchivedMessagesResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetSmsProductsRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetSmsProductsResponse
import com.brirevio.nomad.mobile.shared.remote.dto.LastMessagePageEvaluatedKey
import com.brirevio.nomad.mobile.shared.remote.dto.MessagePageInfo
import com.brirevio.nomad.mobile.shared.remote.dto.RefreshConversationTokenRequest
import com.brirevio.nomad.mobile.shared.remote.dto.RefreshConversationTokenResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.cache2.ModelCache
import app.firebase.ApiHolder
import shop.ShopRepository
import app.user2.UserRepository

class SmsRepository : ErrorMapper() {
    companion object {
        /**
         * Lives in the companion so that every SmsRepository instance queues on the same lock; two
         * callers can then never both find the cache empty and fetch the products at the same
         * time.
         */
        private val productsMutex = Mutex()
    }

    /**
     * Read from ApiHolder once, when the repository is constructed.
     */
    private val service = ApiHolder.api

    /**
     * Returns the plans whose coverage contains the language argument and whose provider equals
     * the iso argument, taken from the cached or freshly fetched product list. A failed product
     * fetch also yields an empty list rather than an error.
     */
    suspend fun getAddOnPlans(language: String?, iso: String?): List<DorleTixModel> {
        // A null language or iso returns an empty list before any fetch or dispatcher switch.
        language ?: return listOf()
        iso ?: return listOf()
        return withContext(Dispatchers.IO) {
            val addOnList = arrayListOf<DorleTixModel>()
            val productsResult = getProducts()
            (productsResult as? Result.Success<*>).let {
                it?.value
            }.let {
                it as? SmsProductsModel
            }.also {
                it?.plans?.let { plans ->
                    for (p in plans) {
                        // Example: with language "a" and iso "b", a plan with coverage ["a","c"]
                        // and provider "b" is kept, one with provider "d" is dropped, and a null
                        // coverage never matches.
                        if (p.coverage?.contains(language) == true && p.provider == iso) {
                            addOnList.add(p)
                        }
                    }
                }
            }
            addOnList
        }
    }

    /**
     * Returns the user's archived conversations, newest first, as a
     * GetArchivedConversationsRspModel. With fromCache true and an entry cached for this userId,
     * no request is made; otherwise the API is called and the cache entry is replaced by the newly
     * built model.
     */
    suspend fun getArchivedConversations(
        userId: String,
        fromCache: Boolean
    ): Result<Any?> {
        val cached = ModelCache.archivedConversations[userId]

        if (fromCache && cached != null) {
            return Result.Success(cached)
        }

        val data = GetArchivedConversationsRspModel()

        val result = runCatching {
            service.getArchivedConversations(
                GetArchivedConversationsRequest(userId)
            ).also {
                it.data?.let {
                    it.conversations?.forEach {
                        // Conversations are converted in the order the API sends them; the sort
                        // below reorders them.
                        data.conversations += ConversationModel().from(it)
                    }

                    if (data.conversations.isNotEmpty()) {
                        // ConversationTimeComparator puts the largest timeMillis first.
                        data.conversations = data.conversations.sortedWith(ConversationTimeComparator()).toMutableList()
                    }

                    ModelCache.archivedConversations[userId] = data
                }
            }
        }

        return if (result.isSuccess) {
            val response = result.getOrNull()
            if (response != null && response.code == 0) {
                val responseData = response.data
                if (responseData is GetArchivedConversationsResponse && responseData.isValid()) {
                    Result.Success(data)
                } else {
                    Result.Failure(ActionResult.UnknownError())
                }
            } else {
                Result.Failure(ActionResult.UnknownError())
            }
        } else {
            Logger.e("as domain result exception:${result.exceptionOrNull()}")
            // toResult comes from ErrorMapper and turns the caught exception into a failure
            // Result.
            toResult(result.exceptionOrNull())
        }
    }

    /**
     * Fetches one page of a conversation's archived messages. lastEvaluatedKey and pageSize go to
     * the API unchanged inside MessagePageInfo, and nothing is cached, so every call makes a
     * request.
     */
    suspend fun getArchivedMessages(
        conversationId: String,
        lastEvaluatedKey: LastMessagePageEvaluatedKey?,
        pageSize: Int
    ): Result<Any?> {
        val data = GetArchivedMessagesRspModel()

        val result = runCatching {
            service.getArchivedMessages(
                GetArchivedMessagesRequest(
                    conversationId,
                    MessagePageInfo(
                        lastEvaluatedKey,
                        pageSize
                    )
                )
            ).also {
                it.data?.let {
                    // The model is filled from the response data before the code check, but it is
                    // returned only if that check passes.
                    data.from(it)
                }
            }
        }

        return if (result.isSuccess) {
            val response = result.getOrNull()
            if (response != null && response.code == 0) {
                val responseData = response.data
                if (responseData is GetArchivedMessagesResponse && responseData.isValid()) {
                    Result.Success(data)
                } else {
                    Result.Failure(ActionResult.UnknownError())
                }
            } else {
                Result.Failure(ActionResult.UnknownError())
            }
        } else {
            Logger.e("as domain result exception:${result.exceptionOrNull()}")
            toResult(result.exceptionOrNull())
        }
    }

    /**
     * Returns the full SMS product list as Success(SmsProductsModel), serving
     * ModelCache.smsProducts when it is set. A fetch also works out which currencies all plans
     * share and hands them to UserRepository.
     */
    suspend fun getProducts(): Result<Any?> {
        return productsMutex.withLock {
            ModelCache.smsProducts?.let {
                // withLock is inline, so this return leaves getProducts directly and the lock is
                // still released. Because the cache is checked inside the lock, callers that
                // waited on a running fetch reuse its result instead of repeating the request.
                return Result.Success(it)
            }

            var data: SmsProductsModel? = null

            val result = runCatching {
                val allPlans = arrayListOf<DorleTixModel>()

                service.getSmsProducts(GetSmsProductsRequest()).also {
                    it.data?.let {
                        val currencyCountMap = mutableMapOf<CurrencyModel, Int>()
                        it.plans?.forEach {
                            DorleTixModel().from(it).also {
                                allPlans.add(it)
                                for (currency in it.multiCurrency) {
                                    // Counts, for each currency, how many times it appears across
                                    // all plans; a currency listed twice in one plan counts twice.
                                    currencyCountMap[currency] = 1 + (currencyCountMap[currency] ?: 0)
                                }
                            }
                        }
                        // keep only the currencies that every plan supports
                        currencyCountMap.entries.removeAll {
                            // Example: with 3 plans, a currency seen in all 3 has count 3 and
                            // stays, while one seen in 2 is removed. With no plans the map is
                            // already empty.
                            it.value != allPlans.size
                        }
                        // A new UserRepository receives the shared currencies, or an empty list
                        // when no currency is common to all plans.
                        UserRepository().setConcurrentSupportedCurrencies(currencyCountMap.keys.toList())
                    }
                    // Set whenever the call returns, so model below is non-null on every path that
                    // can reach Success.
                    data = SmsProductsModel(allPlans)
                }
            }

            val model = data
            val productsResult: Result<Any?> = if (result.isSuccess) {
                val response = result.getOrNull()
                if (response != null && response.code == 0) {
                    val responseData = response.data
                    if (responseData is GetSmsProductsResponse && responseData.isValid()) {
                        Result.Success(model)
                    } else {
                        Result.Failure(ActionResult.UnknownError())
                    }
                } else {
                    Result.Failure(ActionResult.UnknownError())
                }
            } else {
                Logger.e("as domain result exception:${result.exceptionOrNull()}")
                toResult(result.exceptionOrNull())
            }

            (productsResult as? Result.Success<*>).let {
                it?.value
            }.let {
                it as? SmsProductsModel
            }?.let {
                ModelCache.smsProducts = it
            }

            productsResult
        }
    }

    /**
     * Exchanges the given token for a new access token, wrapped in
     * RefreshConversationTokenRspModel; nothing is cached.
     */
    suspend fun refreshConversationToken(token: String): Result<Any?> {
        var data: RefreshConversationTokenRspModel? = null

        val result = runCatching {
            service.refreshConversationToken(
                RefreshConversationTokenRequest(token)
            ).also {
                // When the response has no data the access token here is null, and such a reply
                // then fails the type and validity check below.
                data = RefreshConversationTokenRspModel(it.data?.accessToken)
            }
        }

        val model = data
        return if (result.isSuccess) {
            val response = result.getOrNull()
            if (response != null && response.code == 0) {
                val responseData = response.data
                if (responseData is RefreshConversationTokenResponse && responseData.isValid()) {
                    Result.Success(model)
                } else {
                    Result.Failure(ActionResult.UnknownError())
                }
            } else {
                Result.Failure(ActionResult.UnknownError())
            }
        } else {
            Logger.e("as domain result exception:${result.exceptionOrNull()}")
            toResult(result.exceptionOrNull())
        }
    }

    /**
     * The shop's destination countries that have numbers on sale, in the destinations' order, each with
     * its count of plans as the country's page lists them (CurCountrySmsPlansCoroutine: the plans whose
     * coverage holds the country). Read after getProducts and the shop's getDestinationInfo succeeded.
     */
    suspend fun getPopularCountries(): PopularCountriesModel? {
        // Once a model is stored, even an empty one, it is returned without rereading products or
        // destinations.
        ModelCache.popularCountries?.let { return it }
        // A failure of either source returns null without caching, so a later call tries both
        // again.
        val plans = (getProducts() as? Result.Success<*>)?.value as? SmsProductsModel ?: return null
        val destinations = (ShopRepository().getDestinationInfo() as? Result.Success<*>)?.value as? DestinationInfoModel
            ?: return null
        val model = PopularCountriesModel()
        // Countries sharing a code are counted once, keeping the first. Example: plans covering
        // [A,B] and [A] give A a count of 2 and B a count of 1, while a country C that no plan
        // covers is left out.
        destinations.countriesModel?.distinctBy { it.code }?.forEach { country ->
            val count = plans.plans?.count { it.coverage?.contains(country.code) == true } ?: 0
            if (count > 0) {
                // A country with a null code is skipped for both the map and the list, so the two
                // stay in step.
                model.countryCodeAndPlanNum[country.code ?: return@forEach] = count
                model.countries.add(country)
            }
        }
        ModelCache.popularCountries = model
        return model
    }

    /**
     * Orders conversations by descending timeMillis because the arguments go to compareValues
     * swapped: with times 100 and 200, the 200 one sorts first.
     */
    class ConversationTimeComparator : Comparator<ConversationModel> {
        override fun compare(o1: ConversationModel, o2: ConversationModel): Int {
            return compareValues(o2.timeMillis, o1.timeMillis)
        }
    }
}
