/*
 * Each instance holds an opcode, a target and an argument, and run() casts them to the types that
 * opcode expects and performs one task. The tasks include releasing a surface and its texture,
 * terminating a DeferrableSurface, clearing a texture provider's request and firing its release
 * listener once, and delivering request and batch completions in order. Other branches pass
 * arguments to font, order, animation or camera callbacks, or hide a composer button. Opcode 4
 * runs clearOptions in the same way as EventRunnable opcode 3. Opcodes above 12 and negative
 * opcodes reach the else branch.
 */
package app.dispatch

import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.util.Pair
import android.util.Size
import android.view.Surface
import android.view.View
import android.view.animation.Animation
import android.widget.ImageButton
import androidx.camera.core.impl.DeferrableSurface
import com.paypal.pyplcheckout.data.api.callbacks.UpdateOrderCallback
import com.paypal.pyplcheckout.ui.animation.base.AnimationUtils
import com.stripe.android.camera.Camera1Adapter
import fonts.FontLoader
import futures.FutureAdapter
import interop.CaptureOptionsControl
import logging.Logger
import preview.SurfaceReleaseListener
import preview.TextureProvider
import sdk.Request
import sdk.RequestBatch
import sdk.Response
import session.CaptureCallbacks
import session.StateCallbacks
import java.util.ArrayList
import zendesk.ui.android.conversation.composer.MessageComposerView

/** Runs one of several unrelated tasks, chosen by [opcode]. */
class TaskRunnable2(@JvmField val opcode: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Runnable {
    override fun run() {
        when (opcode) {
            0 -> {
                val cameraState = target as androidx.camera.core.impl.k_2
                val update = argument as androidx.camera.core.impl.s_2
                cameraState.b(update)
            }
            1 -> {
                val surface = target as Surface
                val surfaceTexture = argument as SurfaceTexture
                // The Surface is released before the SurfaceTexture it was created over.
                surface.release()
                surfaceTexture.release()
            }
            2 -> {
                val callbacks = target as StateCallbacks.Combined
                callbacks.javaClass
                throw NullPointerException()
            }
            3 -> {
                val callbacks = target as CaptureCallbacks.Combined
                callbacks.javaClass
                throw NullPointerException()
            }
            4 -> {
                val control = target as CaptureOptionsControl
                val completer = argument as FutureAdapter.Completer
                control.clearOptions(completer)
            }
            5 -> {
                val deferrableSurface = target as DeferrableSurface
                val callerInfo = argument as String
                val undefinedSize: Size = DeferrableSurface.i
                deferrableSurface.javaClass
                try {
                    // Termination is recorded only after get() on e returns normally. The
                    // decremented counter l and the current value of k are then passed to e with a
                    // message.
                    deferrableSurface.e.get()
                    deferrableSurface.e(
                        DeferrableSurface.l.decrementAndGet(),
                        DeferrableSurface.k.get(),
                        "Surface terminated",
                    )
                } catch (t: Exception) {
                    // On any Exception, the caller-supplied stack text is logged. The exception is
                    // then rethrown inside an IllegalArgumentException that reports the surface's
                    // closed flag c and its use count b, read under lock a.
                    Logger.error(
                        "DeferrableSurface",
                        "Unexpected surface termination for $deferrableSurface\nStack Trace:\n$callerInfo",
                    )
                    synchronized(deferrableSurface.a) {
                        throw IllegalArgumentException(
                            String.format(
                                "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                deferrableSurface,
                                deferrableSurface.c,
                                deferrableSurface.b,
                            ),
                            t,
                        )
                    }
                }
            }
            6 -> {
                androidx.activity.j_2.b(target)
                throw NullPointerException()
            }
            7 -> {
                val provider = target as TextureProvider
                val request = argument as androidx.camera.core.q_2
                val current = provider.surfaceRequest
                // The pending request is cleared only when it is the same instance as the one
                // being released, so a newer request already stored on the provider is kept.
                if (current != null && current === request) {
                    provider.surfaceRequest = null
                    provider.pendingResult = null
                }
                val releaseListener = provider.releaseListener
                // The listener is set to null after it fires, so a later run of this branch does
                // not notify it again.
                if (releaseListener != null) {
                    (releaseListener as SurfaceReleaseListener).onSurfaceReleased()
                    provider.releaseListener = null
                }
            }
            8 -> {
                val callback = target as FontLoader.TypefaceCallback
                val typeface = argument as Typeface
                callback.onTypefaceResult(typeface)
            }
            9 -> {
                val callbacks = target as ArrayList<Pair<*, *>>
                val requests = argument as RequestBatch
                // Each request's own callback receives its response first. Only after all of them
                // are the batch callbacks notified, each with the whole batch.
                for (pair in callbacks) {
                    val callback = pair.first as Request.Callback
                    val response = pair.second as Response
                    callback.onCompleted(response)
                }
                for (item in requests.callbacks as ArrayList<RequestBatch.Callback>) {
                    item.onBatchCompleted(requests)
                }
            }
            10 -> {
                val callback = target as UpdateOrderCallback
                val orderId = argument as String
                UpdateOrderCallback.a(callback, orderId)
            }
            11 -> {
                val view = target as View
                val animation = argument as Animation
                AnimationUtils.c(view, animation)
            }
            12 -> {
                val camera1Adapter = target as com.stripe.android.camera.Camera1Adapter
                val throwable = argument as Throwable
                val state = com.stripe.android.camera.Camera1Adapter.a_2.c
                camera1Adapter.f.a(throwable)
            }
            else -> {
                val button: View = target as ImageButton
                val composer = argument as MessageComposerView
                val state = MessageComposerView.h
                // Hiding the button and clearing composer.g happen together. This is the branch
                // taken by opcodes above 12 and by negative opcodes.
                button.setVisibility(View.GONE)
                composer.g = null
            }
        }
    }
}
