package app.phonenumber.select

import androidx.activity.s_2
import kotlinx.coroutines.launch

private class SetExpireNotNotifyLambda(
    private val fragment: SmsInboxFragment,
    private val phoneNumbers: List<String>
) : () -> kotlin.Unit {
    /**
     * Turns selection back on, then stores the given numbers as opted out of expiry notices.
     */
    override fun invoke() {
        fragment.getViewModel().selectionEnabled = true
        s_2.r(fragment.getViewModel()).launch {
            SetExpireNotNotifyMarkCoroutine(phoneNumbers).invoke()
        }
    }
}
