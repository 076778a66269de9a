/*
 * Routes calls from several callback interfaces to one wrapped target, casting target on entry to
 * the type each method needs. Only applyCurve (3 versus any other), attachCompleter (1 versus any
 * other) and execute (6 versus any other) branch on kind. Every other method ignores kind. Nothing
 * is kept beyond the two constructor values, so pairing a target with the wrong kind or method
 * fails with ClassCastException at call time.
 */
package app.dispatch

import android.graphics.ColorSpace

import analytics.DeferredEventProxy
import breadcrumbs.DisabledEventSource
import breadcrumbs.Event
import breadcrumbs.EventSource
import capture.CaptureCompleteHolder
import colorspace.DoubleTransferFunction
import colorspace.RgbColorSpace
import com.braintreepayments.api.DropInActivity
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.paypal.pyplcheckout.ui.feature.address.view.adapter.AdapterItemClickListener
import com.paypal.pyplcheckout.ui.feature.address.view.customview.PayPalCountryPickerBody
import com.twilio.conversations.CancellationToken
import com.twilio.conversations.extensions.MediaClientExtensionsKt
import concurrent.CallbackFutures
import kotlinx.coroutines.Job
import mathutils.MathUtils
import processing.YuvJpegProcessor
import sync.LockGuard
import transport.EventUploader
import transport.WorkScheduler

import java.util.Objects

/**
 * One listener object serving several interfaces; [kind] selects the behaviour
 * where an interface is shared by several call sites.
 */
class ListenerAdapter(val target: Any?, val kind: Int) :
        CallbackFutures.Resolver,
        DoubleTransferFunction,
        LockGuard.Section,
        EventSource,
        Continuation<Any?, Any?>,
        AdapterItemClickListener,
        CancellationToken {
    /**
     * Kind 3 uses the platform ColorSpace.Rgb eotf with no clamping. Any other kind clamps the
     * input into the RgbColorSpace range before applying eotfFunction. For example, with min 0 and
     * max 1, an input of 1.4 becomes 1.0 first.
     */
    override fun applyCurve(j: Double): Double {
        when (kind) {
            3 -> {
                val space = target as ColorSpace
                return (space as ColorSpace.Rgb).eotf.applyAsDouble(j)
            }
            else -> {
                (target as RgbColorSpace).run {
                    val lBig = MathUtils.clamp(j, min, max)
                    return eotfFunction.applyCurve(lBig)
                }
            }
        }
    }

    /**
     * Stores the completer on the target and returns a fixed label string. For the YUV processor,
     * the write is made under processor.lock, so it is ordered against other code holding that
     * lock.
     */
    public override fun attachCompleter(completer: CallbackFutures.Completer): String {
        when (kind) {
            1 -> {
                (target as CaptureCompleteHolder).completer = completer
                return "CaptureCompleteFuture"
            }
            else -> {
                val processor = target as YuvJpegProcessor
                synchronized(processor.lock) {
                    processor.closeCompleter = completer
                    return "YuvToJpegProcessor-close"
                }
            }
        }
    }

    /**
     * Event listener that hands each event to the deferred proxy's current source.
     */
    public override fun onEvent(event: Event) = (target as DeferredEventProxy)
            .let {
                // Locks the proxy so that the pendingEvents add and the read of source happen as
                // one step relative to other code locking the same proxy.
                synchronized(it) {
                    // While events are disabled, keep them for later delivery.
                    if (it.source is DisabledEventSource) {
                        it.pendingEvents.add(event)
                    }
                    // Reached for every event, including one just queued because the source is
                    // disabled.
                    it.source.onEvent(event)
                }
            }

    /**
     * A null exception is ignored; only a non-null one is passed to v.
     */
    public fun onError(exp: Exception?) {
        val activity = target as DropInActivity
        if (exp != null) {
            activity.v(exp)
        }
    }

    public override fun cancel() {
        MediaClientExtensionsKt.a(target as Job)
    }

    /**
     * Kind 6 returns runScheduled from the WorkScheduler. Any other kind returns runUpload from
     * the EventUploader, unchanged.
     */
    public override fun execute(): Any? {
        when (kind) {
            6 -> return (target as WorkScheduler).runScheduled()
            else -> return (target as EventUploader).runUpload()
        }
    }

    public override fun onItemClicked(countryName: String) =
            PayPalCountryPickerBody.a(target as PayPalCountryPickerBody, countryName)

    /**
     * Copies the task's outcome into the completion source. The try variants do nothing if the
     * source has already completed, so a second completion is not an error. Always returns null.
     */
    public override fun then(task: Task<Any?>): Any? = (target as TaskCompletionSource<Any?>).run {
        if (task.isSuccessful) {
            trySetResult(task.result)
        } else {
            val exception = task.exception
            // A failed task should carry an exception; if it does not, requireNonNull throws
            // NullPointerException before trySetException is reached.
            Objects.requireNonNull(exception)
            trySetException(exception!!)
        }
        return null
    }

}
