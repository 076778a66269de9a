/*
 * Groups region, country and popular-country models, with countriesWithPlan starting as an empty,
 * replaceable mutable set.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class DestinationInfoModel(
    val regionsModel: List<RegionModel>?,
    val countriesModel: List<CountryModel>?,
    val popularCountryModel: PopularCountriesModel?,
    var countriesWithPlan: MutableSet<String>? = mutableSetOf()
) : IDomainResponseModel
