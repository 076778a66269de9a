/*
 * Completes a suspended Remote Config read once a fetch task finishes, resuming the waiting
 * continuation with the value stored under key.
 */
package app.util

import app.crash.VarargsSink
import app.crash.Logger
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class RemoteConfigFetchListener<T>(
    private val manager: FirebaseRemoteConfig,
    private val key: String,
    private val continuation: CancellableContinuation<FirebaseRemoteConfigValue>
) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        if (task.isSuccessful) {
            Logger.info("RemoteConfigResult: Config params updated:${task.result as Boolean?}")
        } else {
            Logger.info("RemoteConfigResult: Fetch failed")
        }
        // The value is read whether or not the fetch succeeded, so a failed fetch still resumes
        // the caller with whatever value the manager currently holds for key.
        val value = manager.getValue(key)
        VarargsSink.copyArgs()
        continuation.resume(value)
    }
}
