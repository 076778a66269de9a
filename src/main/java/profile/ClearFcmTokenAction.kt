/*
 * Shows the fragment's loading state, then, in the view model's scope, registers an empty token
 * with the payment repository and posts the result to updateEvent.
 */
package profile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ClearFcmTokenAction(val instance: ProfileFragment) : Function0<Unit> {
    override fun invoke() {
        instance.showLoading()
        val viewModel = instance.viewModel
        // scope bound to the view model's lifetime
        viewModel.viewModelScope.launch {
            val event = viewModel.updateEvent
            val value = viewModel.paymentRepository.registerToken("")
            event.setValue(value)
        }
    }
}
