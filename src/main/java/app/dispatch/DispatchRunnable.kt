/*
 * Packs many small deferred actions into one Runnable. The constructor stores a kind, a target and
 * one argument, and run casts both to the types that kind expects before doing the work. The
 * branches cover removing a capture callback, notifying a session, post-processing one image,
 * replacing a surface request, writing a preference, completing a task source, storing a memory
 * reading and a few plain delegations. Some branches post further runnables to an executor, so one
 * run can start a chain. Target and argument must match the kind, or the casts throw.
 */
package app.dispatch

import android.util.Size
import androidx.camera.core.ImageCaptureException
import capture.CameraLog
import capture.CaptureProcessorPipeline
import capture.ImageBundle
import capture.SizedImageProxy
import com.google.android.gms.tasks.TaskCompletionSource
import com.paypal.pyplcheckout.data.api.callbacks.CryptoCurrencyQuoteCallback
import com.stripe.android.camera.Camera1Adapter
import com.stripe.android.camera.CameraXAdapter
import compat.CameraDeviceCompat
import compat.CaptureSessionCompat
import crashguard.CrashGuard
import futures.FutureBridge
import gauges.MemoryCollector
import handoff.ImageRunnable
import preview.SurfaceViewImpl
import processing.ProcessingNode
import telemetry.TaskProducer
import userdata.UserDataCache
import zendesk.ui.android.common.connectionbanner.ConnectionBannerView
import java.util.Collections
import java.util.Objects

// Runs the action selected by kind with a target and one argument.
class DispatchRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Every kind not listed, including values above 15, reaches the final branch, which needs
        // a ConnectionBannerView target and a String argument passed on to
        // announceForAccessibility.
        when (kind) {
            0 -> {
                val me = target as DrawableHelper
                val listener = argument as androidx.camera.core.impl.k_2
                // The listener is removed from both the callback list and the executor map.
                // TaskRunnable kind 0 adds to the same two collections, so both must change
                // together to keep each listener paired with its executor.
                val registry = me.captureCallbacks
                registry.callbacks.remove(listener)
                registry.executors.remove(listener)
            }
            1 -> {
                val me = target as androidx.camera.core.impl.l1_2.c_2
                me.a()
            }
            2 -> {
                val me = target as SynchronizedSession
                val data = argument as CaptureSession
                // A missing stateCallback fails here with a NullPointerException, before
                // notifySession is reached.
                Objects.requireNonNull(me.stateCallback)
                me.stateCallback.notifySession(data)
            }
            3 -> {
                target as CaptureSessionCompat.PendingCall
                throw NullPointerException()
            }
            4 -> {
                target as CameraDeviceCompat.PendingCall
                throw NullPointerException()
            }
            5 -> {
                val me = target as CaptureProcessorPipeline
                val imageToProcess = argument as androidx.camera.core.j_2
                // Only the closed flag is read under the lock; the image work below runs outside
                // it.
                val isStopped = synchronized(me.lock) { me.closed }
                if (!isStopped) {
                    val size = Size(imageToProcess.b(), imageToProcess.a())
                    // The tag bundle must hold at least one entry, or next() throws
                    // NoSuchElementException. Its first key becomes the stage tag, and the Int
                    // stored under that key becomes the capture request id. sourceImageInfo must
                    // also be non-null.
                    val tag = me.sourceImageInfo!!.tagBundle().tags.keys.iterator().next() as String
                    val captureRequestId = me.sourceImageInfo!!.tagBundle().tags[tag] as Int
                    val imageProxy = SizedImageProxy(imageToProcess, size, me.sourceImageInfo)
                    // The source info now belongs to the wrapped image.
                    me.sourceImageInfo = null
                    // The stage carries one request id and one image, so each run hands exactly
                    // one image to the processor.
                    val captureStage = ImageBundle(
                        Collections.singletonList(captureRequestId),
                        tag,
                    )
                    captureStage.addImage(imageProxy)
                    // A processor failure is only logged, so the code after it still runs.
                    try {
                        me.processor.process(captureStage)
                    } catch (e: Exception) {
                        CameraLog.error("CaptureProcessorPipeline", "Post processing image failed! " + e.message)
                    }
                }
                // This step is reached whether the pipeline was closed or not. processing is
                // cleared before processNext is called, so the flag is already false when the next
                // item is considered.
                synchronized(me.lock) { me.processing = false }
                me.processNext()
            }
            6 -> {
                val me = target as androidx.camera.core.m_2
                val completer = argument as FutureBridge.Resolver?
                me.d()
                // The resolver is optional; when present, it is resolved with null only after the
                // call on the target has returned.
                if (completer != null) {
                    completer.resolve(null)
                }
            }
            7 -> {
                val me = target as ProcessingNode
                val request = argument as ProcessingNode.InputPacket
                // captureConfig is read before the try, so the success path and both failure paths
                // post their outcome for the same request.
                val captureConfig = request.processingRequest()
                try {
                    request.processingRequest()
                    val backCameraIsRequired = me.process(request)
                    // On success, ImageRunnable kind 4 is posted with the result. Both failure
                    // paths post OutcomeRunnable kind 3. All three go to the executor returned by
                    // the same call.
                    androidx.activity.s_2.x().execute(ImageRunnable(4, captureConfig, backCameraIsRequired))
                } catch (e: ImageCaptureException) {
                    androidx.activity.s_2.x().execute(OutcomeRunnable(3, captureConfig, e))
                } catch (e: RuntimeException) {
                    // Any other runtime failure is wrapped as an ImageCaptureException with code 0
                    // and the original as its cause, so the failure path always receives one
                    // exception type.
                    val e2 = ImageCaptureException("Processing failed.", 0, e)
                    androidx.activity.s_2.x().execute(OutcomeRunnable(3, captureConfig, e2))
                }
            }
            8 -> {
                val me = target as SurfaceViewImpl
                val previewOutput = argument as androidx.camera.core.q_2
                val surfaceRequest = me.surfaceCallback
                // The previous request is cancelled before the new one is stored, and
                // surfaceProvided is reset, so completion depends on a Surface for the new
                // request.
                surfaceRequest.cancelPreviousRequest()
                surfaceRequest.request = previewOutput
                val resolution = previewOutput.b
                surfaceRequest.resolution = resolution
                surfaceRequest.surfaceProvided = false
                // If the request cannot complete yet, the holder is given the requested size, for
                // example 1280 by 720, and completion waits for the new Surface.
                if (!surfaceRequest.tryToComplete()) {
                    CameraLog.debug("SurfaceViewImpl", "Wait for new Surface creation.")
                    me.surfaceView.getHolder().setFixedSize(resolution.width, resolution.height)
                }
            }
            10 -> {
                val key = target as String
                val value = argument as String
                // The write is skipped while CrashGuard marks UserDataCache as crashing. Any
                // Throwable from it is handed to CrashGuard instead of being thrown on.
                if (!CrashGuard.isCrashing(UserDataCache::class.java)) {
                    try {
                        // The store is initialised on the first write that finds it uninitialised.
                        // apply() saves the edit without waiting for the disk write.
                        if (!UserDataCache.initialized.get()) {
                            UserDataCache.initStore()
                        }
                        UserDataCache.sharedPreferences.edit().putString(key, value).apply()
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(UserDataCache::class.java, e)
                    }
                }
            }
            11 -> {
                val me = target as TaskProducer
                val tcs = argument as TaskCompletionSource<Any?>
                // Exactly one of setResult or setException is called. An Error is not caught here.
                try {
                    tcs.setResult(me.produce())
                } catch (e: Exception) {
                    tcs.setException(e)
                }
            }
            12 -> {
                val me = target as MemoryCollector
                val counters = argument as com.google.firebase.perf.util.h_2
                val reading = me.collectReading(counters)
                // A null reading is dropped, so readings only ever receives non-null results.
                if (reading != null) {
                    me.readings.add(reading)
                }
            }
            // Kinds 13 to 15 only cast and forward to the target.
            13 -> CryptoCurrencyQuoteCallback.a(target as CryptoCurrencyQuoteCallback, argument as Exception?)
            14 -> (target as Camera1Adapter).f.a(argument as InterruptedException)
            15 -> {
                (target as Function1<Any?, Unit>).invoke((argument as CameraXAdapter).n.get())
            }
            else -> {
                (target as ConnectionBannerView).c.announceForAccessibility(argument as String)
            }
        }
    }
}
