package com.brirevio.nomad.mobile.android.domain.model

/**
 * Both collections start empty and are mutable, so callers fill them in place.
 */
data class PopularCountriesModel (
    val countryCodeAndPlanNum: MutableMap<String, Int> = mutableMapOf(),
    var countries: MutableList<CountryModel> = mutableListOf()
)
