/*
 * Builds a BridaLinViewModel with the given country code for ViewModelProvider and throws
 * IllegalArgumentException for any other requested class.
 */
package bridalin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BridaLinViewModelFactory(private val countryCode: String) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(BridaLinViewModel::class.java)) {
            // The unchecked cast holds because the class check above passed.
            BridaLinViewModel(countryCode) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
