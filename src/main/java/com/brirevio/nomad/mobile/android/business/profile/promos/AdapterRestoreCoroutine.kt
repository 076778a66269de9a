package com.brirevio.nomad.mobile.android.business.profile.promos

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.delay

// Allows the adapter's state to be restored again after a short delay
internal suspend fun PromosFragment.suspendAdapterPolicy() {
    // Waits 10 ms before allowing state restoration again.
    delay(10)
    adapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.ALLOW
}
