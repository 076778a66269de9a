/*
 * Builds an area response by converting each country with AreaCountryModel.from and ordering the
 * results with CountryComparator before storing them.
 */
package com.brirevio.nomad.mobile.android.domain.model

import com.brirevio.nomad.mobile.shared.remote.dto.GetAreaResponse

import java.util.regex.Pattern

data class GetAreaRspModel(
    val countries: MutableList<AreaCountryModel> = mutableListOf()
) : IDomainResponseModel {
    fun from(from: GetAreaResponse): GetAreaRspModel {
        from.countries?.let { countries ->
            val countryList = countries.map { AreaCountryModel().from(it) }
            val sortedCountryList =
                countryList.sortedWith(CountryComparator)
            // Clearing first replaces earlier contents; a null countries field leaves the list
            // untouched.
            this.countries.clear()
            this.countries.addAll(sortedCountryList)
        }
        return this
    }

    /**
     * Names that start with a character other than A–Z come before names that start with A–Z, and
     * String.compareTo orders names within each group. For example, "Åland" sorts before "Albania"
     * because Å does not match [A-Z].
     */
    private object CountryComparator : Comparator<AreaCountryModel> {
        override fun compare(
            first: AreaCountryModel,
            second: AreaCountryModel
        ): Int {
            //get first characters
            val firstChar = first.country?.firstOrNull()
            val secondChar = second.country?.firstOrNull()
            // A null or empty name on either side compares as equal to any other country.
            return if (firstChar != null && secondChar != null) {
                //check if the characters are uppercase letters
                val isFirstLetter = Pattern.matches("[A-Z]", firstChar.toString())
                val isSecondLetter = Pattern.matches("[A-Z]", secondChar.toString())
                when {
                    //check if both are different types
                    isFirstLetter && !isSecondLetter -> 1 //push letters down
                    !isFirstLetter && isSecondLetter -> -1 //push non-letters up
                    else -> first.country!!.compareTo(second.country!!)
                }
            } else //handle null cases
                0
        }
    }
}
