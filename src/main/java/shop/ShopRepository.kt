/*
 * Loads the shop catalog from the CatalogService held by FirebaseJobApiHolder: call cards, plan
 * info, destinations and add-on plans. It turns the response DTOs into domain models and keeps
 * successful results in the shared ShopCache object. Network work runs on Dispatchers.IO. Call
 * cards, destinations and the derived transformation each run under their own companion Mutex, so
 * a second caller waits and then finds a cached success; getPlanInfo and getAddOnPlans take no
 * lock. getTransformationDestinationInfo makes no request: it joins the plan info and destination
 * info already cached, so getPlanInfo and getDestinationInfo must have succeeded before it is
 * first called.
 */
package shop

import app.clicklisteners.ErrorMapper
import app.clicklisteners.Result
import app.clicklisteners.copyNullFieldsFrom
import app.error.ActionResult
import app.firebase.CatalogService
import app.firebase.FirebaseJobApiHolder
import app.crash.Logger
import app.user2.UserRepository

import com.brirevio.nomad.mobile.android.domain.model.CallCardModel
import com.brirevio.nomad.mobile.android.domain.model.CallCardRspModel
import com.brirevio.nomad.mobile.android.domain.model.CategoryModel
import com.brirevio.nomad.mobile.android.domain.model.CountryModel
import com.brirevio.nomad.mobile.android.domain.model.CurrencyModel
import com.brirevio.nomad.mobile.android.domain.model.DestinationInfoModel
import com.brirevio.nomad.mobile.android.domain.model.OrderPlanModel
import com.brirevio.nomad.mobile.android.domain.model.PlanInfoModel
import com.brirevio.nomad.mobile.android.domain.model.PlanModel
import com.brirevio.nomad.mobile.android.domain.model.PopularCountriesModel
import com.brirevio.nomad.mobile.android.domain.model.RegionModel
import com.brirevio.nomad.mobile.shared.remote.dto.GetCallCardsRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetCallCardsResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetCountryProductRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetCountryProductResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetDestinationsRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetDestinationsResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetProductRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetProductResponse
import com.brirevio.nomad.mobile.shared.remote.dto.GetRegionProductRequest
import com.brirevio.nomad.mobile.shared.remote.dto.GetRegionProductResponse
import com.brirevio.nomad.mobile.shared.remote.dto.PlanTemplate
import com.brirevio.nomad.mobile.shared.remote.dto.TemplateTransType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import cache.ShopCache

/**
 * Inherits toResult from ErrorMapper, which turns each caught Throwable into the Result that the
 * three catalog fetches return.
 */
class ShopRepository: ErrorMapper()
{
    /**
     * ShopCache is an object, so every ShopRepository instance reads and writes the same cache
     * entries, and those entries outlive any single repository.
     */
    private val cache = ShopCache
    // holds the catalog service
    private val serviceHolder = FirebaseJobApiHolder.instance

    /**
     * The locks live in the companion, so they serialize callers across all instances. Each one
     * guards the check-fetch-store sequence of one cache entry.
     */
    companion object {
        val callCardLock = Mutex()
        val destinationLock = Mutex()
        /**
         * This lock does not cover the planInfo and destinationInfo entries that the
         * transformation reads. Those are written under destinationLock, or with no lock at all.
         */
        val transformationLock = Mutex()
    }

    /**
     * With useCache true, a cached value skips the request. With false, the service is always
     * called, and a successful answer replaces the cached one. Because of the lock, a concurrent
     * caller passing true waits and then returns the first caller's cached success.
     */
    suspend fun getCallCardInfo(useCache: Boolean): Result<Any> = callCardLock.withLock {
        val cached = cache.callCards
        if (useCache && cached != null) {
            // withLock is inline, so this return leaves getCallCardInfo directly, and the lock is
            // still released.
            return Result.Success(cached)
        }

        val result = withContext(Dispatchers.IO) {
            val cardModels = arrayListOf<CallCardModel>()

            try {
                val c = (serviceHolder.value as CatalogService).getCallCards(GetCallCardsRequest())

                // Cards are converted before the response code is checked. When the check fails,
                // the converted list is simply dropped.
                c.data?.cards?.forEach {
                    cardModels.add(CallCardModel().copyNullFieldsFrom(it) as CallCardModel)
                }

                // Success needs all three conditions: code 0, data of the response type, and
                // isValid() returning true. Null data fails the type check.
                if (c.code == 0 &&
                    c.data is GetCallCardsResponse &&
                    (c.data as? GetCallCardsResponse)?.isValid() == true
                ) {
                    Result.Success(CallCardRspModel(cardModels))
                } else {
                    Result.Failure(ActionResult.UnknownError())
                }
            } catch (throwable: Throwable) {
                Logger.error("as domain result exception:${throwable}")
                toResult(throwable)
            }
        }

        // cache successful results
        ((result as? Result.Success<*>)?.value as? CallCardRspModel)?.let { cache.callCards = it }
        // Only a Success wrapping a CallCardRspModel is stored. A failure leaves any earlier
        // cached value untouched.
        result
    }

    /**
     * Builds one PlanModel for each add-on plan the service returns for a country. Templates named
     * by the plan are merged into an empty model first, then the plan itself is merged, and
     * finally regionName is set. Exceptions from the service call are not caught here and reach
     * the caller of getAddOnPlans.
     */
    private suspend fun curCountryAddOnPlans(
        key:String?,
        token:String?,
        countryCode:String,
        provider:String) =
            withContext(Dispatchers.IO) {
                val planModelList = arrayListOf<PlanModel>()

                // If data is not a GetCountryProductResponse or has no plans, the returned list is
                // empty.
                val c = (serviceHolder.value as CatalogService).getCountryAddOnPlan(GetCountryProductRequest(
                    apiKey = key,
                    token = token,
                    country = countryCode,
                    provider = provider))

                (c.data as? GetCountryProductResponse)?.plans?.forEach { p ->
                    val planTemplateList = arrayListOf<PlanTemplate>()
                    (c.data as? GetCountryProductResponse)?.templates?.let { ts ->
                        ts.forEach { template ->
                            p.templateNames?.let { name ->
                                if (name.contains(template.templateName)) {
                                    // Inserting at index 0 reverses order. Matching templates A,
                                    // B, C in the response become [C, B, A], and they are merged
                                    // in that order.
                                    template.planTemplate?.let {
                                        planTemplateList.add(
                                            0,
                                            it
                                        )
                                    }
                                }
                            }
                        }
                    }

                    var planModel = PlanModel()
                    //Handle Template
                    planTemplateList.forEach { template ->
                        planModel = planModel.copyNullFieldsFrom(template) as PlanModel
                    }

                    //Handle plan
                    planModel = (planModel.copyNullFieldsFrom(p) as PlanModel).apply {
                        // regionName is set after both merges, so it always ends up holding
                        // countryCode, whatever the templates or the plan carried.
                        regionName = countryCode
                    }

                    // Prepending reverses the plans too: response plans P1, P2 come back as [P2,
                    // P1].
                    planModelList.add(0, planModel)
                }

                planModelList
            }

    /**
     * Region counterpart of curCountryAddOnPlans. Templates are resolved one name at a time with
     * getPlanTemplateByName and TemplateTransType.NoEmpty. Each built model gets regionCode and
     * regionPlan = true after the merges.
     */
    private suspend fun curRegionAddOnPlans(
        key:String?,
        regionToken:String?,
        regionCode:String,
        coverage:List<String>?,
        provider:String
    ) = withContext(Dispatchers.IO) {
        val planModelList = arrayListOf<PlanModel>()

        val c = (serviceHolder.value as CatalogService).getRegionAddOnPlan(GetRegionProductRequest(
            apiKey = key,
            token = regionToken,
            regionCode = regionCode,
            coverage = coverage,
            provider = provider))

        (c.data as? GetRegionProductResponse)?.plans?.forEach { p ->
            val planTemplateList = arrayListOf<PlanTemplate>()

            p.templateNames?.forEach {
                // The template order here follows the plan's templateNames in reverse, not the
                // response's template list. The cast is guarded by the surrounding as? branch.
                var t = (c.data as GetRegionProductResponse).getPlanTemplateByName(
                    planTemplateName = it,
                    transType = TemplateTransType.NoEmpty,
                    productCode = null)
                planTemplateList.add(0, t)
            }

            //Handle Template
            var planModel = PlanModel()

            planTemplateList.forEach { planTemplate ->
                planModel = planModel.copyNullFieldsFrom(planTemplate) as PlanModel
            }

            //Handle plan
            planModel = (planModel.copyNullFieldsFrom(p) as PlanModel).apply {
                // The explicit this is required, because the regionCode parameter shadows the
                // property of the same name.
                this.regionCode = regionCode
                regionPlan = true
            }

            // Prepending reverses the response's plan order, as in the country path.
            planModelList.add(0, planModel)
        }

        planModelList
    }

    /**
     * Takes the country path when countryCode, provider and id are all set, so an order that
     * carries both country and region fields goes to the country request. The region path also
     * requires category, although category is not sent. In both paths, id is sent as the token.
     */
    suspend fun getAddOnPlans(orderPlanModel:OrderPlanModel): List<PlanModel> =
        if (orderPlanModel.countryCode != null &&
            orderPlanModel.provider != null &&
            orderPlanModel.id != null
        ) {
            //country add-on plan request
            curCountryAddOnPlans(
                key = orderPlanModel.key,
                token = orderPlanModel.id,
                countryCode = orderPlanModel.countryCode,
                provider = orderPlanModel.provider)
        } else if (orderPlanModel.regionCode != null &&
            orderPlanModel.provider != null &&
            orderPlanModel.id != null &&
            orderPlanModel.category != null) {

            //region add-on plan request
            curRegionAddOnPlans(
                key = orderPlanModel.key,
                regionToken = orderPlanModel.id,
                regionCode = orderPlanModel.regionCode!!,
                coverage = orderPlanModel.coverage,
                provider = orderPlanModel.provider)

        } else {
            // With too few order fields set, no request is made. The result then looks the same as
            // a valid call that returned no plans.
            emptyList()
        }

    /**
     * There is no lock and no useCache flag, so any cached PlanInfoModel is returned. Callers that
     * miss the cache at the same time each make their own request, and the last success overwrites
     * the cache.
     */
    suspend fun getPlanInfo(): Result<Any> {
        val cached = cache.planInfo
        if (cached != null) {
            return Result.Success(cached)
        }

        val result = withContext(Dispatchers.IO){
            val planModelList = arrayListOf<PlanModel>()
            val categoryModelList = arrayListOf<CategoryModel>()

            try {
                val c = (serviceHolder.value as CatalogService).getProduct(GetProductRequest("8.0.0"))
                val dataRsp = c.data

                // With null data, both lists stay empty and the supported currencies are not
                // updated. The code check below then decides the result.
                if (dataRsp != null) {
                    // number of plans supporting each currency
                    val concurrencyCurrencyMap = LinkedHashMap<CurrencyModel, Int>()

                    dataRsp.plans?.forEach {
                        val planTemplateList = arrayListOf<PlanTemplate>()

                        // Templates are matched the same way as in the country add-on path, so the
                        // collected list is in reverse response order.
                        dataRsp.templates?.forEach { planTemplateRsp ->
                            it.templateNames?.let { names ->
                                if (names.contains(planTemplateRsp.templateName)) {
                                    planTemplateRsp.planTemplate?.let { planTemplate ->
                                        planTemplateList.add(0, planTemplate)
                                    }
                                }
                            }
                        }

                        // combine product-information & template-information
                        planTemplateList.forEach { planTemplate ->
                            it.copyNullFieldsFrom(planTemplate)
                        }
                        // copyNullFieldsFrom's return value is discarded above. Only changes it
                        // makes to the response plan object itself reach PlanModel().from(it).
                        val planModel = PlanModel().from(it)

                        planModelList.add(planModel)

                        // Keys are compared through CurrencyModel's equals and hashCode.
                        // LinkedHashMap keeps currencies in the order they were first seen.
                        planModel.multiCurrency.forEach { currency ->
                            val num = concurrencyCurrencyMap[currency] ?: 0
                            concurrencyCurrencyMap.put(currency, num + 1)
                        }
                    }

                    // keep only currencies supported by every plan
                    val iterator = concurrencyCurrencyMap.entries.iterator()
                    // Example with 3 plans: USD counted 3 times is kept, and EUR counted twice is
                    // removed. With no plans, the map is empty and an empty list is stored.
                    while (iterator.hasNext()) {
                        if (planModelList.size != iterator.next().value) {
                            iterator.remove()
                        }
                    }
                    // This runs before the response code is checked, so the currency list is
                    // stored even when the call ends as Failure.
                    UserRepository().setConcurrentSupportedCurrencies(concurrencyCurrencyMap.keys.toList())

                    dataRsp.categories?.forEach {
                        categoryModelList.add(CategoryModel().copyNullFieldsFrom(it) as CategoryModel)
                    }
                }

                if (c.code == 0 &&
                    c.data is GetProductResponse &&
                    (c.data as GetProductResponse).isValid()) {
                    Result.Success(PlanInfoModel(planModelList, categoryModelList))
                } else{
                    Result.Failure(ActionResult.UnknownError())
                }
            } catch (throwable: Throwable) {
                Logger.error("as domain result exception:${throwable}")
                toResult(throwable)
            }
        }

        ((result as? Result.Success<*>)?.value as? PlanInfoModel)?.let { cache.planInfo = it }

        // Only a Success wrapping a PlanInfoModel was cached above. Failures leave the cache as it
        // was.
        return result
    }

    // runs the country list through the IO dispatcher, ordered by country code
    private suspend fun List<CountryModel>?.submitAction(): List<CountryModel>? =
        withContext(Dispatchers.IO) {
            // sortedBy returns a new list, keeps entries with equal codes in input order, and puts
            // null codes first. A null receiver yields null.
            this@submitAction?.sortedBy { it.code }
        }

    /**
     * Same lock, cache and fetch pattern as getCallCardInfo, except the cache is always served
     * when filled. Builds the regions with their countries sorted by code, a flat list of every
     * region's countries, and the popular-country data.
     */
    suspend fun getDestinationInfo(): Result<Any> = destinationLock.withLock {
        val cached = cache.destinationInfo
        if (cached != null) {
            return Result.Success(cached)
        }

        val result = withContext(Dispatchers.IO){
            val regionModelList = arrayListOf<RegionModel>()
            val countryModelList = arrayListOf<CountryModel>()
            val popularCountryInfo = PopularCountriesModel()

            try {
                val c = (serviceHolder.value as CatalogService).getDestinations(GetDestinationsRequest())
                c.data?.regions?.forEach {
                    val countryCodeList = arrayListOf<String>()

                    // A region with null countries gets a null list, and its RegionModel.countries
                    // stays null.
                    val countryList = it.countries?.map { country ->
                        country.code?.let { code ->
                            countryCodeList.add(code)
                        }

                        CountryModel().copyNullFieldsFrom(country) as CountryModel
                    }

                    val tmpList = countryList.submitAction()

                    if (tmpList != null) {
                        // Inserting at size appends, so the flat list holds each region's
                        // countries in response order. A country that belongs to two regions
                        // appears twice.
                        countryModelList.addAll(countryModelList.size, tmpList)
                    }

                    val tmpRegionModel = RegionModel(
                        regionName = it.regionName,
                        iconicImg = it.iconicImg,
                        iconicImgBg = it.iconicImgBg,
                        countries = tmpList,
                        regionalPriority = it.regionalPriority,
                        regionalPlanPriority = it.regionalPlanPriority,
                        searchKey = it.searchKey
                    ).apply {
                        this.regionCode = it.regionCode
                        this.regionDisplayName = it.regionDisplayName
                    }

                    regionModelList.add(tmpRegionModel)
                }

                // Regions are ordered by regionalPlanComparator, while each region's countries
                // stay sorted by code.
                val sortedRegionModelList = regionModelList.sortedWith(RegionModel.regionalPlanComparator)

                // The re-sort by code is stable, so duplicate entries of one country sit next to
                // each other, in region order.
                val sortedCountryModelList = countryModelList.submitAction()

                c.data?.let {
                    (it as GetDestinationsResponse).popularCountries?.let { c ->
                        c.forEach { code ->
                            popularCountryInfo.countryCodeAndPlanNum.put(code, 0)
                        }
                    }

                    //Order country code
                    sortedCountryModelList?.forEach {
                            // Popular countries come out in country-code order, not the server's
                            // order: popular ["JP", "FR"] yields [FR, JP]. A duplicated country is
                            // added once per copy. Every count stays 0 here and is filled in by
                            // getTransformationDestinationInfo.
                            countryModel ->
                        popularCountryInfo.countryCodeAndPlanNum.forEach { entry ->
                            if (entry.key == countryModel.code) {
                                popularCountryInfo.countries.add(countryModel)
                            }
                        }
                    }
                }

                if (c.code == 0 &&
                    c.data is GetDestinationsResponse &&
                    (c.data as GetDestinationsResponse).isValid()) {
                    // The sorted region and country lists are built before this check, but they
                    // are returned only when it passes.
                    Result.Success(DestinationInfoModel(sortedRegionModelList, sortedCountryModelList, popularCountryInfo))
                } else{
                    Result.Failure(ActionResult.UnknownError())
                }

            } catch (throwable: Throwable) {
                Logger.error("as domain result exception:${throwable}")
                toResult(throwable)
            }
        }

        ((result as? Result.Success<*>)?.value as? DestinationInfoModel)?.let { cache.destinationInfo = it }

        result
    }

    /**
     * Makes no request. It distributes the cached plans onto the cached regions and popular
     * countries, then caches the joined model. If planInfo or destinationInfo is missing, the
     * matching fields are null, and that result is still cached and served to later calls.
     */
    suspend fun getTransformationDestinationInfo(): DestinationInfoModel = transformationLock.withLock {
        val captured = cache.transformation
        if (captured != null) {
            // Once a transformation is cached, it is returned even if planInfo or destinationInfo
            // has changed since.
            return captured
        }

        val result = withContext(Dispatchers.IO){
            // The regions, the popular-country map and countriesWithPlan are the same objects held
            // in cache.destinationInfo. The additions below therefore change that cached entry as
            // well as the returned model.
            val planInfo = cache.planInfo
            val destinationInfo = cache.destinationInfo
            val planModelList          = planInfo?.planModelList
            val regionModelList        = destinationInfo?.regionsModel
            val countryModelList       = destinationInfo?.countriesModel
            val popularCountryInfo     = destinationInfo?.popularCountryModel
            val countryCodeWithPlan    = destinationInfo?.countriesWithPlan

            planModelList?.forEach { plan ->
                // plan -> region
                regionModelList?.forEach { region ->
                    region.regionCode?.let { regionCode ->
                        if (plan.regionCoverage?.contains(regionCode) == true) {
                            // The plan's regionCoverage must contain the region code. A plan
                            // listing both NEW_ESIM and TOPUP goes into both lists. The add calls
                            // append to whatever the cached region lists already hold.
                            if (plan.applicableOrderTypes?.contains("NEW_ESIM") == true) {
                                region.plansForNew.add(plan)
                            }
                            if (plan.applicableOrderTypes?.contains("TOPUP") == true) {
                                region.plansForAddOn.add(plan)
                            }
                        }
                    }
                }

                // plan -> country
                popularCountryInfo?.let { popularCountry ->
                    popularCountry.countryCodeAndPlanNum.forEach { entry ->
                        if (plan.coverage?.contains(entry.key) == true && plan.isRegionalPlan == false) {
                            // Example: two non-regional plans covering "JP" raise JP's count from
                            // 0 to 2. Regional plans, and plans whose isRegionalPlan is null, are
                            // not counted.
                            popularCountry.countryCodeAndPlanNum.put(
                                entry.key,
                                entry.value + 1
                            )
                        }
                    }
                }

                // collect the countries covered by non-regional plans
                if (plan.isRegionalPlan == false &&
                    plan.coverage != null &&
                    plan.coverage!!.isNotEmpty() &&
                    countryCodeWithPlan != null) {

                    // Only plans that are non-regional and have non-empty coverage contribute, and
                    // only when the destination info supplied a countriesWithPlan collection.
                    countryCodeWithPlan.addAll(plan.coverage!!)
                }
            }

            // Sorting runs after every plan has been distributed. Each list is replaced by a new
            // sorted mutable list.
            regionModelList?.forEach { region ->
                region.plansForNew = region.plansForNew.sortedWith(PlanModel.comparator).toMutableList()
                region.plansForAddOn = region.plansForAddOn.sortedWith(PlanModel.comparator).toMutableList()

                var planTmpCoverage = mutableSetOf<String>()
                var planTmpCategory = mutableSetOf<String>()

                // Only new-eSIM plans decide the region's covered countries and categories.
                // TOPUP-only plans affect neither.
                region.plansForNew.forEach { plan ->
                    plan.category?.let { category ->
                        planTmpCategory.add(category)
                    }

                    plan.coverage?.forEach { code ->
                        planTmpCoverage.add(code)
                    }
                }

                // keep only the countries covered by the region's new-eSIM plans
                region.countries?.let {
                    val tmpCountryModel = arrayListOf<CountryModel>()

                    it.forEach { countryModel ->
                        if (planTmpCoverage.contains(countryModel.code)) {
                            tmpCountryModel.add(countryModel)
                        }
                    }

                    // Clearing first means the filtered list is replaced, not appended to.
                    region.countriesFilterByRegionPlan.clear()
                    region.countriesFilterByRegionPlan.addAll(tmpCountryModel)
                }

                // fill plan category
                planInfo?.categoryModelList?.let { category ->
                    category.sortedWith(compareBy(CategoryModel::seq)).forEach {
                        // Categories are walked in seq order, so planCategory follows seq and
                        // keeps only names used by some new-eSIM plan. For example, seq-ordered
                        // [A, B, C] with plan categories {C, A} gives [A, C]. planCategory itself
                        // is never cleared.
                        it.name?.let { categoryName ->
                            if (planTmpCategory.contains(categoryName)) {
                                region.planCategory.add(categoryName)
                            }
                        }
                    }
                }
            }

            // Region, country and popular-country data are the cached objects, now carrying the
            // assigned plans and counts.
            DestinationInfoModel(regionModelList, countryModelList, popularCountryInfo, countryCodeWithPlan)
        }

        // Stored unconditionally, even when built from missing inputs. Nothing in this class
        // clears it.
        cache.transformation = result
        // return@withLock makes result the lambda's value, which withLock returns after releasing
        // the lock.
        return@withLock result
    }
}
