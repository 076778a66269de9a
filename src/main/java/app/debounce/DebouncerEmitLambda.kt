package app.debounce

import app.emailstate.EmailVerificationState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class DebouncerEmitLambda(
    private val onStateChange: (EmailVerificationState) -> Unit,
    private val onEmailReady: (String) -> Unit,
    private val email: String
) {
    /**
     * Waits one second, then reports the verifying state before handing over the email.
     */
    suspend fun run(scope: CoroutineScope) {
        // debounce: only report the email if no newer input cancelled this job meanwhile
        delay(1000)
        if (scope.isActive) {
            // The state changes before onEmailReady, so observers see verifying first.
            onStateChange(EmailVerificationState.VerifyingEmail)
            onEmailReady(email)
        }
    }
}
