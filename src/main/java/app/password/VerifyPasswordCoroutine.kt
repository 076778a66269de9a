/*
 * Verifies the password by calling viewModel.events.verifyPassword with viewModel.email while a
 * loading indicator shows. It then requests a delayed hide of the indicator and posts the result
 * to mutableNavigation. verifyPassword starts this in viewModelScope.
 */
package app.password

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class VerifyPasswordCoroutine(private val viewModel: UpdatePasswordViewModel) {
    suspend fun run() {
        viewModel.showLoading()
        val result = viewModel.events.verifyPassword(viewModel.email)
        viewModel.hideLoadingDelayed()
        viewModel.mutableNavigation.value = result
    }
}

/** Checks the typed current password; the result goes to mutableNavigation. */
fun UpdatePasswordViewModel.verifyPassword() {
    viewModelScope.launch { VerifyPasswordCoroutine(this@verifyPassword).run() }
}
