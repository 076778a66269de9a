/*
 * Runs one of many deferred actions, with kind selecting the action and target plus argument
 * carrying its inputs, each cast to whatever that branch needs. The branches complete a Task from
 * a messaging call, queue app events and decide when to flush them, pass a bundle string to the
 * drop-in activity, process a batch and then release its guard, and chain foreground info into a
 * future. Others stop timed-out work, enqueue onto an executor, drive a camera preview's
 * stream-state flow, collect gauge readings and forward errors. Any kind not matched falls through
 * to the CameraXAdapter error path. All casts happen inside run, so a mismatched pairing fails
 * only when the runnable executes.
 */
package app.dispatch

import android.os.Bundle

import appevents.AccessTokenAppId
import app.events.AppEvent
import appevents.EventQueueManager
import appevents.EventsLogger
import appevents.FlushBehavior
import appevents.FlushReason
import capture.CaptureListener
import capture.InputConfigHolder
import com.braintreepayments.api.DropInActivity
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.paypal.pyplcheckout.common.exception.PYPLException
import com.paypal.pyplcheckout.data.api.callbacks.UpdateOrderCallback
import com.stripe.android.camera.CameraXAdapter
import concurrent.CallbackFutures
import crashshield.CrashGuard
import foreground.ForegroundUpdater
import futures.AsyncTransform
import futures.ChainableFuture
import futures.FutureUtils
import gauges.GaugeCollector
import pending.PendingTask
import preview.FlowCompletionCallback
import preview.FrameWaitResolver
import preview.PreviewDisplayView
import preview.StreamStateObserver
import preview.StreamingStateFunction
import settable.BaseFuture
import settable.SettableValueFuture
import work.WorkToken
import workers.TimeoutTracker

import java.util.Objects
import java.util.concurrent.TimeUnit

/**
 * The three constructor values are fixed, so each call to run repeats the same branch with the
 * same inputs.
 */
@Suppress("UNREACHABLE_CODE")
public class TaskRunnable3(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    @Suppress("USELESS_CAST")
    override fun run() {
        when (kind) {
            // Any Exception thrown by a() becomes the task's failure instead of escaping onto the
            // executor thread.
            11 -> {
                val kScope = target as FirebaseMessaging
                val scope = argument as TaskCompletionSource<Any?>
                try {
                    scope.setResult(kScope.a())
                } catch (e: Exception) {
                    scope.setException(e)
                }
            }
            // The whole branch is skipped while CrashGuard reports EventQueueManager as crashing.
            // Otherwise, the event is appended under the collection's lock.
            10 -> {
                val accessTokenAppId = target as AccessTokenAppId
                val appEvent = argument as AppEvent
                if (!CrashGuard.isObjectCrashing(EventQueueManager::class.java)) {
                    try {
                        val collection = EventQueueManager.eventCollection
                        synchronized(collection) {
                            val sessionEvents = collection.getSessionEvents(accessTokenAppId)
                            // An event whose app id has no session entry is dropped without error.
                            if (sessionEvents != null) {
                                sessionEvents.addEvent(appEvent)
                            }
                        }
                        // Flushes now when the behaviour is not EXPLICIT_ONLY and the count
                        // exceeds flushThreshold; with a threshold of 100, the 101st queued event
                        // triggers it. Under EXPLICIT_ONLY, the first test is false, so control
                        // still reaches the scheduled-flush branch.
                        if (EventsLogger.getFlushBehavior() != FlushBehavior.EXPLICIT_ONLY &&
                            EventQueueManager.eventCollection.getEventCount() > EventQueueManager.flushThreshold
                        ) {
                            EventQueueManager.flush(FlushReason.EVENT_THRESHOLD)
                        } else if (EventQueueManager.scheduledFlush == null) {
                            // At most one delayed flush, 15 seconds out, is scheduled; the stored
                            // handle stops later events from scheduling another while it is
                            // pending.
                            EventQueueManager.scheduledFlush = EventQueueManager.scheduler
                                .schedule(
                                    EventQueueManager.flushRunnable,
                                    15L,
                                    TimeUnit.SECONDS
                                )
                        }
                    } catch (t: Throwable) {
                        // Any Throwable, including Errors, goes to CrashGuard instead of
                        // propagating.
                        CrashGuard.handleThrowable(EventQueueManager::class.java, t)
                    }
                }
            }
            9 -> {
                val kDropInActivity = target as DropInActivity
                // The name is read from the event's bundle using the ANALYTICS_EVENT_NAME key and
                // passed to x, possibly as null.
                val mDeliveredEvent = argument as com.braintreepayments.api.x2_2
                kDropInActivity.x(
                    (mDeliveredEvent.a as Bundle).getString(
                        com.braintreepayments.api.y2_2.ANALYTICS_EVENT_NAME
                            .bundleKey
                    )
                )
            }
            0 -> {
                val processor = target as QueueProcessor
                val items = argument as List<*>
                // The guard is captured before the try so that finally releases it even when
                // processItems throws.
                val guard = processor.guard
                try {
                    processor.processItems(items)
                } finally {
                    guard.release()
                }
            }
            8 -> {
                val updater = target as ForegroundUpdater
                val completer = argument as SettableValueFuture
                // If the result future already holds a cancellation, the completer is cancelled
                // too. Otherwise, the completer follows the worker's requestForegroundInfo future.
                if (updater.resultFuture.value !is BaseFuture.Cancellation) {
                    completer.setFuture(updater.worker.requestForegroundInfo())
                } else {
                    completer.cancel(true)
                }
            }
            7 -> {
                val tracker = target as TimeoutTracker
                val token = argument as WorkToken
                // Asks the launcher to stop the work identified by token, passing 3 as the reason
                // value.
                tracker.launcher.stopWorkWithReason(token, 3)
            }
            6 -> {
                val executor = target as androidx.lifecycle.l_2
                val runnable = argument as Runnable
                // If offer returns false, check throws IllegalStateException with this message,
                // and a() is never reached. On success, a() runs only after the runnable is
                // queued.
                check(executor.d.offer(runnable)) { "cannot enqueue any more runnables" }
                executor.a()
            }
            5 -> {
                val observer = target as androidx.camera.core.impl.x0_2.a_2
                val result = argument as androidx.camera.core.impl.x0_2.b_2
                // Acts only while observer.a holds true. A result whose b is null counts as
                // success, and its a is read as the camera state.
                if (observer.a.get()) {
                    val error = result.b
                    val succeeded = error == null
                    val stateObserver = observer.b
                    if (succeeded) {
                        if (error != null) {
                            throw IllegalStateException("Result contains an error. Does not contain a value.")
                        }
                        val mState = stateObserver as StreamStateObserver
                        val cameraState = result.a as androidx.camera.core.impl.y_2.a_2
                        // Any state other than closing, closed, releasing or released is treated
                        // as live.
                        if (cameraState != androidx.camera.core.impl.y_2.a_2.CLOSING
                            && cameraState != androidx.camera.core.impl.y_2.a_2.CLOSED
                            && cameraState != androidx.camera.core.impl.y_2.a_2.RELEASING
                            && cameraState != androidx.camera.core.impl.y_2.a_2.RELEASED
                        ) {
                            // Start waiting for the first frame only once while the camera is opening or open.
                            if ((cameraState == androidx.camera.core.impl.y_2.a_2.OPENING
                                        || cameraState == androidx.camera.core.impl.y_2.a_2.OPEN
                                        || cameraState == androidx.camera.core.impl.y_2.a_2.PENDING_OPEN) && !mState.flowStarted
                            ) {
                                // Resets the view to IDLE, then builds a chain. It waits for a
                                // frame through FrameWaitResolver, transforms through
                                // StreamingStateFunction, then through FunctionAdapter kind 3.
                                // Each step runs on the executor from s_2.n().
                                mState.updateStreamState(PreviewDisplayView.StreamState.IDLE)
                                val futureList = ArrayList<Any?>()
                                val cameraInfo = mState.cameraInfo
                                val chain = ChainableFuture.from(
                                    CallbackFutures.getFuture(FrameWaitResolver(mState, cameraInfo, futureList))
                                )
                                val streamingFunction = StreamingStateFunction(mState)
                                val executor = androidx.activity.s_2.n()
                                val streamingFuture = FutureUtils.transformAsync(chain, streamingFunction, executor)
                                val readyFunction = FunctionAdapter(mState, 3)
                                val executor1 = androidx.activity.s_2.n()
                                val flowFuture =
                                    FutureUtils.transformAsync(streamingFuture, AsyncTransform(readyFunction), executor1)
                                // Stored so that a later close or error can cancel the running
                                // flow.
                                mState.flowFuture = flowFuture
                                // FlowCompletionCallback receives the same futureList that
                                // FrameWaitResolver was given, along with cameraInfo.
                                FutureUtils.addCallback(
                                    flowFuture,
                                    FlowCompletionCallback(mState, futureList, cameraInfo),
                                    androidx.activity.s_2.n()
                                )
                                // Set after wiring, so repeated opening reports do not build a
                                // second flow while this one exists.
                                mState.flowStarted = true
                            }
                        } else {
                            // A closing-type state resets to IDLE. Only if a flow was started does
                            // it clear flowStarted and cancel the stored future without
                            // interrupting, so the next opening builds a fresh flow.
                            mState.updateStreamState(PreviewDisplayView.StreamState.IDLE)
                            if (mState.flowStarted) {
                                mState.flowStarted = false
                                val future = mState.flowFuture
                                if (future != null) {
                                    future.cancel(false)
                                    mState.flowFuture = null
                                }
                            }
                        }
                    } else {
                        // An error result cancels any stored flow future without interrupting,
                        // clears it, and resets the view to IDLE.
                        val mState = stateObserver as StreamStateObserver
                        val future = mState.flowFuture
                        if (future != null) {
                            future.cancel(false)
                            mState.flowFuture = null
                        }
                        mState.updateStreamState(PreviewDisplayView.StreamState.IDLE)
                    }
                }
            }
            4 -> {
                val inputConfigHolder = target as InputConfigHolder
                val outputConfig: androidx.camera.core.j_2? = argument as androidx.camera.core.j_2?
                Objects.requireNonNull(inputConfigHolder.getInputConfig())
                Objects.requireNonNull(outputConfig)
            }
            3 -> {
                target as CaptureListener
                throw NullPointerException()
            }
            2 -> {
                // d() is always called on first; second is optional and is skipped when null.
                val first = target as androidx.camera.core.n_2
                val second = argument as androidx.camera.core.n_2?
                first.d()
                if (second != null) {
                    second.d()
                }
            }
            1 -> {
                target as PendingTask.Listener
                throw NullPointerException()
            }
            12 -> {
                val collector = target as GaugeCollector
                val timer = argument as com.google.firebase.perf.util.h_2
                // A null reading is skipped, so readings only receives actual values.
                val reading = collector.collectReading(timer)
                if (reading != null) {
                    collector.readings.add(reading)
                }
            }
            // Hands the exception to UpdateOrderCallback's static b together with the callback.
            13 -> UpdateOrderCallback.b(target as UpdateOrderCallback, argument as PYPLException)
            else -> {
                // Fallback for every kind not matched above, including out-of-range values: the
                // throwable is passed to adapter.f.a.
                val adapter = target as CameraXAdapter
                val t = argument as Throwable
                adapter.f.a(t)
            }
        }
    }
}
