/*
 * A no-argument action that starts a current-location lookup for the fragment it holds.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import com.brirevio.nomad.mobile.android.business.travel.location.TravelLocationFragment
import kotlinx.coroutines.launch

class GetCurLocationAction(
    private val fragment: TravelLocationFragment
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        val manager = fragment.locationServiceManager

        // Runs in the view model's scope, so the lookup is cancelled when the view model is
        // cleared.
        viewModel.viewModelScope.launch {
            GetCurLocationCoroutine(manager, viewModel).run()
        }
    }
}
