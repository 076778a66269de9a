/*
 * Gates authenticated calls on a token check. If tokenChecker reports true, the caller suspends
 * until tokenUpdater finishes, and tokenMutex makes concurrent callers wait meanwhile.
 * AuthMode.NONE skips this.
 */
package app.network

import app.auth.AuthMode
import com.brirevio.nomad.mobile.shared.remote.exception.ExceptionManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

val tokenMutex = Mutex()

suspend fun tokenInterceptor(authMode: AuthMode) {
    when (authMode) {
        AuthMode.NONE -> Unit
        else -> tokenMutex.withLock {
            if (ExceptionManager.shared.tokenChecker?.invoke() == true) {
                // Update the token outside the caller's scope and wait until it is done
                suspendCoroutine<Unit> { continuation ->
                    GlobalScope.launch {
                        // A failing updater resumes the caller with its exception; a null updater
                        // resumes normally.
                        continuation.resumeWith(runCatching { ExceptionManager.shared.tokenUpdater?.invoke() }.map { })
                    }
                }
            }
        }
    }
}
