/*
 * Waits briefly, then allows the fragment's adapter, if there is one, to restore its saved state.
 */
package app.sms.phonenumber

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.delay

suspend fun enableStateRestoration(fragment: PhoneNumberFragment) {
    delay(10L)
    fragment.adapter?.stateRestorationPolicy =
        RecyclerView.Adapter.StateRestorationPolicy.ALLOW
}
