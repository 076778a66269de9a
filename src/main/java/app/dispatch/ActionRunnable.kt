/*
 * Each instance pairs an integer opcode with a target and an optional argument, and run() casts
 * both to the types that opcode expects and performs one action, so one Runnable class can be
 * posted to executors for many unrelated callers. The actions include removing a closed session
 * from its repository's lists and notifying it, saving a batch of app events under CrashShield
 * protection, refreshing a token, and passing results to payment, animation, camera-surface or
 * upload callbacks. The opcode is fixed at construction. A target or argument of the wrong type
 * fails with ClassCastException only when run() executes.
 */
package app.dispatch

import android.graphics.drawable.AnimatedVectorDrawable
import android.view.Surface
import androidx.core.util.Consumer
import appevents.AccessTokenAppId
import appevents.AppEventsBatch
import appevents.EventQueue
import appevents.EventStore
import com.paypal.pyplcheckout.data.api.callbacks.ApprovePaymentCallback
import com.paypal.pyplcheckout.data.model.pojo.ApprovePaymentResponse
import com.paypal.pyplcheckout.ui.animation.sequences.CheckoutAnimationSequence
import com.paypal.pyplcheckout.ui.animation.sequences.`CheckoutAnimationSequence$cycleIV$animatedCallBack$1`
import com.twilio.conversations.internal.MediaUploadListenerForwarder
import com.twilio.util.ErrorInfo
import crash.CrashShield
import sdk.TokenRefresher
import session.StateCallbacks
import settings.SettingsLoader
import java.util.Objects

/** Runs one of several unrelated tasks, chosen by [opcode]. */
class ActionRunnable(
    @JvmField val opcode: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : Runnable {
    override fun run() {
        // Opcodes 0 to 7 have their own branches. Any other value, negatives included, reaches the
        // else branch, which expects a MediaUploadListenerForwarder target and an ErrorInfo
        // argument.
        when (opcode) {
            0 -> {
                val session = target as SynchronizedSession
                val closedSession = argument as SessionHandle
                val repository = session.repository
                // Both removals happen inside one hold of repository.lock, so other code that
                // synchronizes on that lock sees the session leave both lists at the same moment.
                synchronized(repository.lock) {
                    repository.createdSessions.remove(session)
                    repository.closingSessions.remove(session)
                }
                // The session is notified only after the lock is released, so the callbacks do not
                // run while the repository lock is held.
                session.notifyClosed(closedSession)
                Objects.requireNonNull(session.stateCallback)
                session.stateCallback.onSessionFinished(closedSession)
            }
            1 -> {
                val callbacks = target as StateCallbacks.Combined
                callbacks.javaClass
                throw NullPointerException()
            }
            2 -> {
                val consumer = target as Consumer<Any>
                val surface = argument as Surface
                consumer.accept(androidx.camera.core.b_2(3, surface))
            }
            3 -> {
                val refresher = target as TokenRefresher
                androidx.activity.j_2.b(argument)
                refresher.refresh()
            }
            4 -> {
                val appId = target as AccessTokenAppId
                val events = argument as AppEventsBatch
                val tag = EventQueue.TAG
                // If CrashShield has disabled EventQueue, nothing is saved. Otherwise any
                // Throwable from persistEvents goes to CrashShield.handle and does not propagate
                // out of run().
                if (!CrashShield.isDisabled(EventQueue::class.java)) {
                    try {
                        EventStore.persistEvents(appId, events)
                    } catch (t: Throwable) {
                        CrashShield.handle(EventQueue::class.java, t)
                    }
                }
            }
            5 -> {
                val callback = target as SettingsLoader.Callback
                val loader = SettingsLoader.INSTANCE
                callback.onSuccess()
            }
            6 -> {
                val callback = target as ApprovePaymentCallback
                val response = argument as ApprovePaymentResponse
                ApprovePaymentCallback.a(callback, response)
            }
            7 -> {
                val iv = target as AnimatedVectorDrawable
                val cb = argument as `CheckoutAnimationSequence$cycleIV$animatedCallBack$1`
                CheckoutAnimationSequence.f(iv, cb)
            }
            else -> {
                val forwarder = target as MediaUploadListenerForwarder
                val errorInfo = argument as ErrorInfo
                MediaUploadListenerForwarder.b(forwarder, errorInfo)
            }
        }
    }
}
