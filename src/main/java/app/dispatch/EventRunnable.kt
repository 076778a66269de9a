/*
 * Each instance carries an opcode, a target and an argument, and run() casts them to the types
 * that opcode expects and performs one task. The tasks include removing satisfied capture-result
 * checkers, re-queuing failed events with a retry cap, setting a deferred provider's delegate once
 * and notifying its handler, and passing results to camera, surface, checkout or Camera1Adapter
 * callbacks. EventRunnable with opcode 3 is what CallbackAdapter queues to run clearOptions on the
 * control's executor. Opcode 4, opcodes above 11 and negative opcodes reach the else branch.
 */
package app.dispatch

import android.hardware.camera2.TotalCaptureResult
import collectionutil.CollectionUtils
import com.paypal.pyplcheckout.data.api.callbacks.UserAndCheckoutCallback
import com.paypal.pyplcheckout.data.model.pojo.UserCheckoutResponse
import com.stripe.android.camera.Camera1Adapter
import components.OptionalProvider
import futures.FutureAdapter
import inject.Deferred
import inject.Provider
import interop.CaptureOptionsControl
import preview.SurfaceViewProvider
import retry.RetryPolicy
import session.CaptureCallbacks
import session.StateCallbacks
import java.util.HashSet

/** Runs one of several unrelated tasks, chosen by [opcode]. */
class EventRunnable(
    @JvmField val opcode: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : Runnable {
    override fun run() {
        when (opcode) {
            0 -> {
                val listener = target as CapturePipeline.ResultListener
                val totalCaptureResult = argument as TotalCaptureResult
                listener.javaClass
                // Matches are gathered in a separate set and removed after the loop. Removing from
                // checkers during the iteration would invalidate the iterator.
                val toRemove = HashSet<CapturePipeline.ResultChecker>()
                val checkers = listener.checkers
                val iterator = checkers.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    // Every checker runs against the result, and those whose check returns true
                    // are removed. The others stay registered for later results.
                    if (next.check(totalCaptureResult)) {
                        toRemove.add(next)
                    }
                }
                if (!toRemove.isEmpty()) {
                    checkers.removeAll(toRemove)
                }
            }
            1 -> {
                val callbacks = target as StateCallbacks.Combined
                callbacks.javaClass
                throw NullPointerException()
            }
            2 -> {
                val callbacks = target as CaptureCallbacks.Combined
                callbacks.javaClass
                throw NullPointerException()
            }
            3 -> {
                val control = target as CaptureOptionsControl
                val completer = argument as FutureAdapter.Completer
                // This branch is the target of the task CallbackAdapter posts to the control's
                // executor.
                control.clearOptions(completer)
            }
            5 -> {
                val callback = target as androidx.camera.core.l_2.d_2
                val request = argument as androidx.camera.core.q_2
                val config = androidx.camera.core.l_2.q
                callback.a(request)
            }
            6 -> {
                val listener = target as androidx.camera.core.q_2.e_2
                val result = argument as androidx.camera.core.q_2.d_2
                listener.a(result)
            }
            7 -> {
                androidx.activity.j_2.b(target)
                throw NullPointerException()
            }
            8 -> {
                val callback = target as SurfaceViewProvider.RequestCallback
                val request = argument as androidx.camera.core.q_2
                callback.outer.requestHandler.handle(request)
            }
            9 -> {
                val statusCode = target as Int?
                val processedEvents = argument as List<*>
                // A code is retried only if it is in the retryable list and not in the
                // non-retryable list. If it is in both, the non-retryable list wins. A code in
                // neither list changes nothing.
                if (!CollectionUtils.contains(RetryPolicy.nonRetryableCodes, statusCode) &&
                    CollectionUtils.contains(RetryPolicy.retryableCodes, statusCode)
                ) {
                    // Five re-queues are allowed. For example, with retryCount 4 the events are
                    // re-added and the count becomes 5. The next retryable failure then clears
                    // every pending event and resets the count to 0.
                    if (RetryPolicy.retryCount >= 5) {
                        RetryPolicy.pendingEvents().clear()
                        RetryPolicy.retryCount = 0
                    } else {
                        // The failed events are inserted at index 0, so they come before any
                        // events that were queued after them.
                        RetryPolicy.pendingEvents().addAll(0, processedEvents)
                        RetryPolicy.retryCount++
                    }
                }
            }
            10 -> {
                val provider = target as OptionalProvider<Any?>
                val delegate = argument as Provider<Any?>
                // Only a provider whose delegate is still the EMPTY marker may be set. A second
                // call throws.
                if (provider.delegate !== OptionalProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                val handler: Deferred.Handler<Any?>
                // The handler is taken, cleared and replaced by the delegate under the provider's
                // lock. The handler is then called after the lock is released.
                synchronized(provider) {
                    handler = provider.handler
                    provider.handler = null
                    provider.delegate = delegate
                }
                handler.handle(delegate)
            }
            11 -> {
                val callback = target as UserAndCheckoutCallback
                val response = argument as UserCheckoutResponse
                UserAndCheckoutCallback.a(callback, response)
            }
            else -> {
                val camera1Adapter = target as com.stripe.android.camera.Camera1Adapter
                val throwable = argument as Throwable
                val state = com.stripe.android.camera.Camera1Adapter.a_2.c
                camera1Adapter.f.a(throwable)
            }
        }
    }
}
