/*
 * Builds a PlanSelectViewModel with the given country and region codes for ViewModelProvider; any
 * requested class that is neither PlanSelectViewModel nor one of its supertypes makes create throw
 * IllegalArgumentException.
 */
package app.planselect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PlanSelectViewModelFactory(val countryCode: String?, val regionCode: String?) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(PlanSelectViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        @Suppress("UNCHECKED_CAST")
        return PlanSelectViewModel(countryCode, regionCode) as T
    }
}
