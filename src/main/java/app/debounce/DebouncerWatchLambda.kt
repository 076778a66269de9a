/*
 * Debounces a flow of email input: each emitted value cancels the pending job kept in the shared
 * holder. A non-null value then launches a new job in the given scope that runs
 * DebouncerEmitLambda, and null reports InputtingEmail at once.
 */
package app.debounce

import app.emailstate.EmailVerificationState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class DebouncerWatchLambda(
    private val emailFlow: Flow<String?>,
    private val holder: DebouncerJobHolder,
    private val onStateChange: (EmailVerificationState) -> Unit,
    private val onEmailReady: (String) -> Unit
) {
    suspend fun run(scope: CoroutineScope) {
        emailFlow.collect(object : FlowCollector<String?> {
            override suspend fun emit(email: String?) {
                // Cancelling before the null check means a null input also stops a pending report
                // for the previous email.
                holder.job?.cancel()
                if (email != null) {
                    holder.job = scope.launch {
                        DebouncerEmitLambda(onStateChange, onEmailReady, email).run(this)
                    }
                } else {
                    onStateChange(EmailVerificationState.InputtingEmail)
                }
            }
        })
    }
}
