/*
 * Claims a promo with the given arguments, showing a loading state around the call and posting its
 * result to eventSource.
 */
package referral

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun PromoViewModel.claimPromo(t: Int, s: String) {
    viewModelScope.launch {
        showLoading()
        val eventResult = disposables.addCustomPromo(t, s)
        hideLoadingDelayed()
        eventSource.value = eventResult
    }
}
