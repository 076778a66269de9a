/*
 * After a 10 ms delay, lets the plan adapter's RecyclerView state be restored, and does nothing if
 * planAdapter is null.
 */
package bridalin

import androidx.recyclerview.widget.RecyclerView
import com.brirevio.nomad.mobile.android.business.sms_plan.country_sms_plan.BridaLinFragment

internal object StateRestoreCoroutine {
    suspend fun run(fragment: BridaLinFragment) {
        kotlinx.coroutines.delay(10L)
        fragment.planAdapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.ALLOW
    }
}
