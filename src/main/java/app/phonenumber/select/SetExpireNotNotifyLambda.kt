/*
 * Callback that re-enables selection, then writes opt-out marks for the given numbers in the view
 * model's coroutine scope without blocking the caller.
 */
package app.phonenumber.select

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class SetExpireNotNotifyLambda(
    private val fragment: SmsInboxFragment,
    private val phoneNumbers: List<String>
) : () -> kotlin.Unit {
    override fun invoke() {
        fragment.viewModel.selectionEnabled = true
        fragment.viewModel.viewModelScope.launch {
            SetExpireNotNotifyMarkCoroutine(phoneNumbers).invoke()
        }
    }
}
