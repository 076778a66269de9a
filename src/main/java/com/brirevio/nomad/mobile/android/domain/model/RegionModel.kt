/*
 * Holds a region's display, search and ordering data: nullable name and icon fields, country and
 * plan lists filled in after construction, and two priority values. isHaveRegionPlan and
 * filterCountriesByCategory read only countriesFilterByRegionPlan and plansForNew, so those lists
 * must be set first. The companion comparators sort regions by one priority, using the name to
 * break ties.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.parseColorOrNull

data class RegionModel(
    val regionName: String?,
    val iconicImg: String?,
    val iconicImgBg: String?,

    var countryNum: Int = 0,
    var countriesFilterByRegionPlan: MutableList<CountryModel> = arrayListOf(),
    var countries: List<CountryModel>? = null,
    var plansForNew: MutableList<PlanModel> = arrayListOf(),
    var plansForAddOn: MutableList<PlanModel> = arrayListOf(),
    var planCategory: MutableList<String> = arrayListOf(),
    val regionalPriority: Int?,
    val regionalPlanPriority: Int?,
    val searchKey: List<String>? = null
) {
    // Falls back to regionName when no code has been set
    var regionCode: String? = null
        get() {
            return field ?: regionName
        }

    // Falls back to regionName when no display name has been set
    var regionDisplayName: String? = null
        get() {
            return field ?: regionName
        }

    /**
     * True once countriesFilterByRegionPlan has at least one entry; the other country and plan
     * lists are not checked.
     */
    val isHaveRegionPlan: Boolean get() {
        return countriesFilterByRegionPlan.isNotEmpty()
    }

    fun getBackgroundColor(): Int? {
        return parseColorOrNull(iconicImgBg)
    }

    /**
     * A null query never matches; otherwise any search key or regionName containing the query,
     * ignoring case, matches, e.g. key Europe matches eur.
     */
    fun isMeet(searchText: String?): Boolean {
        searchText?.let { searchedText ->
            return searchKey?.any { key ->
                key.contains(searchedText, true)
            } == true || regionName != null && regionName.contains(searchedText, true)
        }
        return false
    }

    /**
     * Gathers coverage codes from plansForNew entries of this category into a set, then keeps
     * matching countriesFilterByRegionPlan entries in their order; e.g. coverage FR,DE over
     * FR,IT,DE gives FR,DE.
     */
    fun filterCountriesByCategory(category: String): MutableList<CountryModel> {
        val countries: MutableList<CountryModel> = mutableListOf()
        val coverageList: MutableSet<String> = mutableSetOf()
        plansForNew.forEach { plan ->
            if (plan.category == category) {
                plan.coverage?.let { coverage->
                    coverageList.addAll(coverage)
                }
            }
        }
        val filteredRegionCountry = countriesFilterByRegionPlan.filter { country ->
            coverageList.contains(country.code)
        }
        countries.addAll(filteredRegionCountry)
        return countries
    }

    companion object {
        /**
         * Lower regionalPriority first, e.g. 1 before 2, then case-sensitive regionName; a missing
         * priority or name on either side compares equal, so a stable sort leaves that pair as it
         * was.
         */
        val regionalComparator = Comparator { o1: RegionModel, o2: RegionModel ->
            if (o1.regionalPriority != null && o2.regionalPriority != null
                && o1.regionName != null && o2.regionName != null
            ) {
                if (o1.regionalPriority != o2.regionalPriority) {
                    o1.regionalPriority.compareTo(o2.regionalPriority)
                } else {
                    o1.regionName.compareTo(o2.regionName)
                }
            } else {
                0
            }
        }

        /**
         * Same rules as regionalComparator, keyed on regionalPlanPriority.
         */
        val regionalPlanComparator: Comparator<RegionModel> = Comparator { o1: RegionModel, o2: RegionModel ->
            if (o1.regionalPlanPriority != null && o2.regionalPlanPriority != null
                && o1.regionName != null && o2.regionName != null
            ) {
                if (o1.regionalPlanPriority != o2.regionalPlanPriority) {
                    o1.regionalPlanPriority.compareTo(o2.regionalPlanPriority)
                } else {
                    o1.regionName.compareTo(o2.regionName)
                }
            } else {
                0
            }
        }
    }
}
