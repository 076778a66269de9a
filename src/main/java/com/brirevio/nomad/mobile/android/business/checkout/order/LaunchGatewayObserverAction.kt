/*
 * Runs selectGateway for a result on the fragment's lifecycleScope, so the suspend work is
 * cancelled along with the fragment's lifecycle.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import app.clicklisteners.Result
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class LaunchGatewayObserverAction(private val result: Result<Any?>, private val fragment: OrderFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.lifecycleScope.launch { selectGateway(result, fragment) }
    }
}
