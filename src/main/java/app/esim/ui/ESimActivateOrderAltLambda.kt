/*
 * When invoked, this action reads the fragment's view model and ICCID argument. It then launches
 * activateOrderCoroutine in viewModelScope, so the work is cancelled with the view model.
 */
package app.esim.ui

import androidx.lifecycle.viewModelScope
import com.brirevio.nomad.mobile.android.business.esim.detail.ESimDetailFragment
import kotlinx.coroutines.launch

class ESimActivateOrderAltLambda(private val fragment: ESimDetailFragment) : (() -> Unit) {
    override operator fun invoke() {
        val viewModel = fragment.viewModel
        val iccid = fragment.args.iccid
        viewModel.viewModelScope.launch {
            viewModel.activateOrderCoroutine(iccid)
        }
    }
}
