/*
 * Builds AreaCountryModel from an AreaCountryInfo DTO: after copyNullFieldsFrom, the states are
 * rebuilt as AreaStateModel entries, then sorted with non-capital initials first, capitals last,
 * and alphabetical order within each group.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import com.brirevio.nomad.mobile.shared.remote.dto.AreaCountryInfo
import java.util.regex.Pattern

data class AreaCountryModel(
    val code: String? = null,
    val country: String? = null,
    val states: MutableList<AreaStateModel> = mutableListOf()
) {
    /**
     * Set the value of AreaCountryModel from specifics AreaCountryInfo
     */
    fun from(from: AreaCountryInfo) : AreaCountryModel {
        copyNullFieldsFrom(from)
        this.apply {
            // States starting with a capital letter are sorted after the others
            val stateComparator = { first: AreaStateModel, second: AreaStateModel ->
                val firstInitial = first.state?.firstOrNull()
                val secondInitial = second.state?.firstOrNull()
                if (firstInitial != null && secondInitial != null) {
                    // Only ASCII A to Z counts as capital, so accented capitals and digits sort
                    // with the others.
                    val firstIsCapital = Pattern.matches("[A-Z]", firstInitial.toString())
                    val secondIsCapital = Pattern.matches("[A-Z]", secondInitial.toString())
                    if (firstIsCapital && !secondIsCapital) 1
                    else if (!firstIsCapital && secondIsCapital) -1
                    else first.state!!.compareTo(second.state!!)
                } else {
                    // A null or empty name compares equal to any entry.
                    0
                }
            }

            // Example: ["b", "A", "a"] becomes ["a", "b", "A"].
            val newStates = from.states?.map { AreaStateModel(it.state) }?.sortedWith(Comparator(stateComparator))
            // A null states list from the DTO leaves the current states unchanged.
            newStates?.let {
                states.clear()
                states.addAll(it)
            }
        }
        return this
    }
}
