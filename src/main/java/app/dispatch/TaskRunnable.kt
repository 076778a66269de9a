/*
 * Runs one of several deferred actions that each need up to three values. The constructor fixes a
 * kind and three arguments, and run casts them to what that kind expects. Depending on kind, it
 * registers a capture callback with its executor, starts emoji font loading on a given thread
 * pool, passes a gauge update to GaugeManager, or reports a failure to a handler.
 */
package app.dispatch

import androidx.emoji2.text.EmojiCompatInitializer
import com.google.firebase.perf.session.gauges.GaugeManager
import perfproto.AppProcessState
import sqlite.InterceptingDatabase
import sqlite.InterceptorProgram
import sqlitequery.SqlQuery
import streams.FailureHandler
import streams.SourceFailureHandler
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor

// Runs the action selected by kind with three arguments.
class TaskRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val me = first as DrawableHelper
                val executor = second as Executor
                val listener = third as androidx.camera.core.impl.k_2
                // Adds to the same callback list and executor map that DispatchRunnable kind 0
                // removes from, keeping each listener paired with its executor.
                val registry = me.captureCallbacks
                registry.callbacks.add(listener)
                registry.executors.put(listener, executor)
            }
            1 -> {
                val me = first as EmojiCompatInitializer.b_2
                val loaderCallback = second as androidx.emoji2.text.f_2.i_2
                val threadPoolExecutor = third as ThreadPoolExecutor
                try {
                    // Build the config, then hand the executor to its loader.
                    val fontRequest = androidx.emoji2.text.c_2.a(me.a)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val loader = fontRequest.a as androidx.emoji2.text.l_2.b_2
                    // The executor is stored under the loader's lock before loading starts, so the
                    // loader already holds it when the load call runs.
                    synchronized(loader.d) { loader.f = threadPoolExecutor }
                    fontRequest.a.a(androidx.emoji2.text.g_2(loaderCallback, threadPoolExecutor))
                } catch (t: Throwable) {
                    // Any failure, including a missing font provider, reaches the callback before
                    // the pool is shut down.
                    loaderCallback.a(t)
                    // If there is an error we have to clean up the thread ourselves.
                    threadPoolExecutor.shutdown()
                }
            }
            2 -> {
                val provider = first as InterceptingDatabase
                val cursor = second as SqlQuery
                val callback = third as InterceptorProgram
                cursor.sql()
                throw NullPointerException()
            }
            3 -> {
                GaugeManager.c(first as GaugeManager, second as String?, third as AppProcessState?)
            }
            else -> {
                // error may be null; it is passed on unchanged together with the failure handler's
                // owner.
                val me = first as SourceFailureHandler
                val listener = second as FailureHandler
                val error = third as Throwable?
                listener.onFailure(me.owner, error)
            }
        }
    }
}
