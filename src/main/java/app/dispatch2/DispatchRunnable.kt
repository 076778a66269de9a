/*
 * Runs one of three unrelated deferred tasks, picked by kind, and casts target, payload and extra
 * to the types that branch needs. Kind 0 builds a conversation request and submits it through a
 * client wrapper with a result callback. Kind 1 passes a camera to the adapter's pending consumer
 * and puts a preview view into the adapter's container. Any other kind delivers a network
 * response, or a cancellation failure, to a callback. The arguments must match the kind, or the
 * casts throw ClassCastException.
 */
package app.dispatch2

import android.hardware.Camera
import android.view.ViewGroup
import app.conversation.ApiClientImpl
import app.conversation.ConversationRegistry
import app.conversation.ConversationResult
import app.network.Callback
import app.network.CallbackDispatch.DispatchedCall.CallEnqueueTask
import app.network.Response
import com.stripe.android.camera.Camera1Adapter
import java.io.IOException

// kind selects which of the three tasks this runnable carries out
class DispatchRunnable(val kind: Int, val target: Any?, val payload: Any?, val extra: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val wrapper = target as ClientWrap
                val request = payload as ApiClientImpl
                val callback = extra as ConversationResult
                val builder = ConversationRegistry.create()
                builder.prepare()
                ConversationRegistry.setRequest(builder.config, request)
                wrapper.submit(builder, callback)
            }
            1 -> {
                val adapter = target as Camera1Adapter
                val preview = payload as Camera1Adapter.a_2
                val camera = extra as Camera
                adapter.k.get()?.invoke(camera)
                adapter.k.clear()
                val container: ViewGroup = adapter.d
                // Clearing first leaves the new preview as the container's only child.
                container.removeAllViews()
                container.addView(preview)
            }
            else -> {
                // Every kind other than 0 and 1, negatives included, lands here.
                val pending = target as CallEnqueueTask
                val callback = payload as Callback
                val response = extra as Response
                // Cancellation is checked when the response is delivered, so a call canceled after
                // its response arrived reports an IOException instead of the response.
                if (pending.`this$0`.call.isCanceled()) {
                    callback.onFailure(pending.`this$0`, IOException("Canceled"))
                } else {
                    callback.onResponse(pending.`this$0`, response)
                }
            }
        }
    }
}
