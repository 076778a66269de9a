package app.sms.plan

import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.delay

class StateRestoreCoroutine(private val fragment: DorleTixFragment) {
    
    // Re-enables banner state restoration after a short delay
    suspend fun restoreState() {
        delay(10L)
        fragment.bannerAdapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.ALLOW
    }
}
