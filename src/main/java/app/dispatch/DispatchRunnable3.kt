/*
 * Each instance holds an opcode, a target and an argument, and run() casts them to the types that
 * opcode expects and performs one task. The tasks include marking a camera use case inactive,
 * fanning a constraint state out to listeners, reporting batch progress, logging suggested or
 * button events under crash protection, and adding a provider to a set provider either now or
 * later. The remaining tasks pass arguments to callbacks or static helpers. Opcode 8 and any value
 * above 10 or below 0 fall to the else branch. The secondary constructor takes the opcode last and
 * requires a String argument.
 */
package app.dispatch

import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.os.Bundle
import android.view.View
import appevents.EventLogger
import codeless.ButtonEvents
import com.paypal.pyplcheckout.data.api.callbacks.AddShippingAddressCallback
import com.paypal.pyplcheckout.data.model.pojo.AddShippingAddressResponse
import com.paypal.pyplcheckout.ui.animation.base.AnimationUtils
import com.twilio.conversations.internal.MediaUploadListenerForwarder
import components.SetProvider
import crash.CrashShield
import inject.Provider
import listener.ConstraintListener
import sdk.ProgressOutputStream
import sdk.RequestBatch
import sdk.SdkContext
import session.SessionEvents
import session.StateCallbacks
import suggested.SuggestedEvents
import tracker.ConstraintTracker
import java.util.HashSet

/** Runs one of several unrelated tasks, chosen by [opcode]. */
class DispatchRunnable3(@JvmField val opcode: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Runnable {
    override fun run() {
        when (opcode) {
            0 -> {
                val controller: CameraController = target as CameraController
                val useCaseStr = argument as String

                controller.javaClass

                // The log line is written before the map is checked, so it appears even when the
                // use case has no entry.
                controller.debugLog("Use case $useCaseStr INACTIVE", null)

                val useCaseStateMap = controller.useCaseStates.states
                // The flag d is always set to false. The entry is removed only when its c flag is
                // also false, so an entry whose c is still true stays in the map with d cleared.
                if (useCaseStateMap.containsKey(useCaseStr)) {
                    val state = useCaseStateMap[useCaseStr] as androidx.camera.core.impl.t1_2.a_2
                    state.d = false
                    if (!state.c) {
                        useCaseStateMap.remove(useCaseStr)
                    }
                }
                // The session config is refreshed in every case, including when the use case was
                // not in the map.
                controller.refreshSessionConfig()
            }
            1 -> {
                val callbacks: StateCallbacks.Combined = target as StateCallbacks.Combined
                val cameraCaptureSession: CameraCaptureSession = argument as CameraCaptureSession

                callbacks.javaClass

                SessionEvents.onReady(null, cameraCaptureSession)
            }
            2 -> {
                val listener = target as androidx.camera.core.q_2.e_2
                val result = argument as androidx.camera.core.q_2.d_2
                listener.a(result)
            }
            3 -> {
                val listenersList = target as List<ConstraintListener>
                val tracker = argument as ConstraintTracker
                for (listener in listenersList) {
                    // currentState is read again for each listener instead of being read once
                    // before the loop.
                    listener.onConstraintChanged(tracker.currentState)
                }
            }
            4 -> {
                val callback: RequestBatch.Callback = target as RequestBatch.Callback
                val stream: ProgressOutputStream = argument as ProgressOutputStream

                val threshold = ProgressOutputStream.threshold
                (callback as RequestBatch.ProgressCallback).onBatchProgress()
            }
            5 -> {
                val eventName: String = argument as String
                // Unlike most branches, the Bundle comes from target and the event name from
                // argument.
                val parameters: Bundle = target as Bundle

                val suggestedEvents = SuggestedEvents.INSTANCE
                // When CrashShield has disabled SuggestedEvents, nothing is logged. Otherwise any
                // Throwable from obtaining the context or logging the event goes to
                // CrashShield.handle.
                if (!CrashShield.isDisabled(SuggestedEvents::class.java)) {
                    try {
                        val context: Context = SdkContext.getApplicationContext()
                        EventLogger(context, null).logEvent(eventName, parameters)
                    } catch (t: Throwable) {
                        CrashShield.handle(SuggestedEvents::class.java, t)
                    }
                }
            }
            6 -> {
                val queriedEvent: String = argument as String
                val buttonText: String = target as String
                val processedButtons: HashSet<*> = ButtonEvents.processedButtons
                // The event is processed with an empty float array.
                ButtonEvents.Dispatcher.processEvent(queriedEvent, buttonText, FloatArray(0))
            }
            7 -> {
                val owner: SetProvider<Any?> = target as SetProvider<Any?>
                val provider: Provider<Any?> = argument as Provider<Any?>

                // The null check and the add share the owner's lock. Without it, a provider could
                // be queued into pending at the moment values is being filled, and that provider
                // would be lost.
                synchronized(owner) {
                    if (owner.values == null) {
                        // While values is null, the provider is kept unresolved in pending. Once
                        // values exists, the provider's get() is called at once and its result is
                        // stored.
                        owner.pending.add(provider)
                    } else {
                        owner.values.add(provider.get())
                    }
                }
            }
            9 -> {
                val callback: com.paypal.pyplcheckout.data.api.callbacks.AddShippingAddressCallback = target as com.paypal.pyplcheckout.data.api.callbacks.AddShippingAddressCallback
                val response: com.paypal.pyplcheckout.data.model.pojo.AddShippingAddressResponse = argument as com.paypal.pyplcheckout.data.model.pojo.AddShippingAddressResponse

                AddShippingAddressCallback.a(callback, response)
            }
            10 -> {
                val first: View = target as View
                val second: View = argument as View
                AnimationUtils.a(first, second)
            }
            else -> {
                val forwarder: MediaUploadListenerForwarder = target as MediaUploadListenerForwarder
                val str: String = argument as String
                MediaUploadListenerForwarder.c(forwarder, str)
            }
        }
    }

    /**
     * This constructor reorders its parameters into the primary form. For example, (x, "s", 5)
     * builds opcode 5 with target x and argument "s".
     */
    constructor(target: Any?, argument: String?, opcode: Int) : this(opcode, target, argument)
}
