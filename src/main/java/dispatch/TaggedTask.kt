/*
 * Runs one deferred action per call to run(), picking it by the integer id and casting target and
 * payload to the types that id expects; a wrong pair fails the cast with ClassCastException before
 * any work starts. The three fields are fixed at construction and no state is kept between runs,
 * so each run depends only on those values and the objects they reference. Several branches check
 * CrashShield first: they skip the work while the owning class is flagged, and hand any caught
 * throwable to it instead of letting it escape run().
 */
package dispatch

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.activity.s_2
import androidx.appcompat.app.g_2
import androidx.camera.core.impl.t0_2
import androidx.camera.core.impl.x0_2
import androidx.camera.core.m_2
import androidx.work.d_2
import androidx.work.impl.workers.ConstraintTrackingWorker
import appevents.AppEventsRouter
import appevents.ServerEvents
import capture.CaptureCallback
import camera.capture.CaptureSettings
import com.google.firebase.perf.util.h_2
import com.stripe.android.camera.Camera1Adapter
import concurrent.InnerFutureListener
import crash.CrashShield
import app.events.AppEvent
import events.EventLogger
import ex.k_2
import futures.CallbackBridge
import heartbeat.HeartbeatTracker
import indexing.IndexingManager
import java.util.Objects
import java.util.Timer
import java.util.TimerTask
import legacy.Legacy
import sampling.Sampler
import scheduling.Scheduler
import timing.TimedJob
import timing.TimedRunnable

/** Runs one of several deferred actions, chosen by [_taskId], on [target] and [payload]. */
class TaggedTask(
    @JvmField val _taskId: Int,
    @JvmField val target: Any,
    @JvmField val payload: Any
) : Runnable {

    override fun run() {
        // Each branch reads only the fields it needs; ids without their own branch, such as 7, 14
        // or any negative value, fall through to the final else.
        when (_taskId) {
            0 -> {
                val handler = target as g_2.a_2
                val delayedTask = payload as Runnable

                // The finally makes handler.a() run even when the delayed task throws; that
                // exception still propagates out of run() afterwards.
                try {
                    delayedTask.run()
                } finally {
                    handler.a()
                }
            }
            1 -> {
                val job = target as TimedJob
                val listener = payload as CallbackBridge.Callback
                // The elapsed time is read now, at dispatch, and bound into the TimedRunnable, so
                // the wrapped job later sees the time when it was scheduled, not when it executes.
                val startedAt = job.elapsedMillis()
                Scheduler.schedule(
                    true,
                    CallbackBridge.wrap(TimedRunnable(job, startedAt)),
                    listener,
                    s_2.n()
                )
            }
            2 -> {
                val routerProvider = target as Legacy.Item
                throw NullPointerException()
            }
            3 -> {
                val artifactId = target as m_2.b
                val imageProxy = payload as t0_2.a_2
                // The payload is given the enclosing instance that target refers to through its
                // outer reference.
                imageProxy.a(artifactId.`this$0`)
            }
            4 -> {
                val imageProxy = target as CaptureCallback
                throw NullPointerException()
            }
            5 -> {
                val captureBundle = target as CaptureSettings
                captureBundle.inputConfig
                // This check throws when outputConfig is null, so the requireNonNull just below
                // cannot fail unless the field changes in between.
                if (captureBundle.outputConfig == null) {
                    throw IllegalStateException("One and only one callback is allowed.")
                }

                val crashToken = captureBundle.outputConfig
                Objects.requireNonNull(crashToken)
                crashToken.a()
            }
            6 -> {
                val crashObserver = target as x0_2
                val routingValue = payload as x0_2.a_2
                // The payload is detached as an observer from the object that target holds.
                crashObserver.a.removeObserver(routingValue)
            }
            8 -> {
                val entry = target as ConstraintTrackingWorker
                val scheduledTask = payload as InnerFutureListener
                // The flag check and the write to h happen under one monitor, so code synchronized
                // on the same lock cannot interleave between them: when the flag is set, h gets a
                // fresh d_2.a_2.b_2() value; otherwise it follows the payload future.
                synchronized(entry.f) {
                    if (entry.g) {
                        entry.h.set(d_2.a_2.b_2())
                    } else {
                        entry.h.setFuture(scheduledTask)
                    }
                }
            }
            9 -> {
                val taskRunner = target as Context
                val helper = payload as EventLogger
                val params = Bundle()
                // This array and sdkFlags are parallel: the class name at index i is reported
                // under the flag at the same index and sets bit i of the mask, so both arrays must
                // keep the same order and length.
                val sdkClasses = arrayOf(
                    "com.facebook.core.Core",
                    "com.facebook.login.Login",
                    "com.facebook.share.Share",
                    "com.facebook.places.Places",
                    "com.facebook.messenger.Messenger",
                    "com.facebook.applinks.AppLinks",
                    "com.facebook.marketing.Marketing",
                    "com.facebook.gamingservices.GamingServices",
                    "com.facebook.all.All",
                    "com.android.billingclient.api.BillingClient",
                    "com.android.vending.billing.IInAppBillingService"
                )
                val sdkFlags = arrayOf(
                    "core_lib_included",
                    "login_lib_included",
                    "share_lib_included",
                    "places_lib_included",
                    "messenger_lib_included",
                    "applinks_lib_included",
                    "marketing_lib_included",
                    "gamingservices_lib_included",
                    "all_lib_included",
                    "billing_client_lib_included",
                    "billing_service_lib_included"
                )
                var mask = 0

                var index = 0
                while (index < sdkClasses.size) {
                    val className = sdkClasses[index]
                    val flag = sdkFlags[index]
                    // A class that fails to load is skipped without logging, leaving its flag
                    // absent from params and its bit clear. For example, if only indexes 0 and 2
                    // load, mask = 1 or 4 = 5.
                    try {
                        Class.forName(className)
                        params.putInt(flag, 1)
                        mask = mask or (1 shl index)
                    } catch (error: ClassNotFoundException) {
                    }
                    ++index
                }

                // Mode 0 is private. The stored default is 0, so when no class loads and nothing
                // was stored before, the masks match and no event is sent.
                val preferences = taskRunner.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                // Writing the preference and logging happen only when the set of present classes
                // changes, so repeated runs with the same classes log once.
                if (preferences.getInt("kitsBitmask", 0) != mask) {
                    preferences.edit().putInt("kitsBitmask", mask).apply()
                    helper.logEvent("fb_sdk_initialize", params)
                }
            }
            10 -> {
                val taskRunner = target as IndexingManager
                val helper = payload as TimerTask
                if (CrashShield.isObjectCrashing(IndexingManager::class.java)) {
                    return
                }

                try {
                    try {
                        val timer = taskRunner.timer
                        // The old timer is cancelled before its reference is replaced, so two
                        // timers never keep firing against the same manager.
                        if (timer != null) {
                            timer.cancel()
                        }

                        taskRunner.scheduledTask = null

                        val timerTask = Timer()
                        // The payload runs at once, then every 1000 ms on the new timer's thread.
                        // A TimerTask that was already scheduled or cancelled makes this call
                        // throw, which the catch below logs.
                        timerTask.scheduleAtFixedRate(helper, 0L, 1000L)
                        taskRunner.timer = timerTask
                    } catch (exception: Exception) {
                        Log.e(IndexingManager.TAG, "Error scheduling indexing job", exception)
                    }
                } catch (error: Throwable) {
                    CrashShield.handleThrowable(IndexingManager::class.java, error)
                }
            }
            11 -> {
                val handlerKey = target as String
                val scheduledTask = payload as AppEvent
                if (CrashShield.isObjectCrashing(AppEventsRouter::class.java)) {
                    return
                }

                try {
                    val events = k_2.w(scheduledTask)
                    // The send has its own shield check, so a flagged ServerEvents skips the send
                    // without failing the routing step, and its errors are reported under its own
                    // class.
                    if (!CrashShield.isObjectCrashing(ServerEvents::class.java)) {
                        try {
                            ServerEvents.sendEvents(ServerEvents.EventType.CUSTOM_APP_EVENTS, handlerKey, events)
                        } catch (error: Throwable) {
                            CrashShield.handleThrowable(ServerEvents::class.java, error)
                        }
                    }
                } catch (error: Throwable) {
                    CrashShield.handleThrowable(AppEventsRouter::class.java, error)
                }
            }
            12 -> {
                val taskRunner = target as HeartbeatTracker
                val helper = payload as Bundle
                if (!CrashShield.isObjectCrashing(HeartbeatTracker::class.java)) {
                    try {
                        taskRunner.eventLogger
                            .log(helper, "fb_mobile_login_heartbeat")
                    } catch (error: Throwable) {
                        CrashShield.handleThrowable(HeartbeatTracker::class.java, error)
                    }
                }
            }
            13 -> {
                val samplerAsInnerFutureListener = target as Sampler
                val token = payload as h_2
                val preBindingNodes = samplerAsInnerFutureListener.createSpan(token)
                // createSpan may return null; only non-null results are added to the sampler's
                // span list.
                if (preBindingNodes != null) {
                    samplerAsInnerFutureListener.spans.add(preBindingNodes)
                }
            }
            else -> {
                // Any id not matched above reaches this branch, so target must be a Camera1Adapter
                // and payload a Throwable, or the casts throw.
                val taskRunner = target as Camera1Adapter
                val helper = payload as Throwable
                taskRunner.f.a(helper)
            }
        }
    }
}
