/*
 * Adapts one target object to many listener interfaces, casting target to the type each callback
 * needs. Where an interface has two implementations, kind chooses: applyCurve (5 versus other),
 * then (11 versus other) and attachCompleter (3 versus other). The then branches either mirror a
 * Task into a TaskCompletionSource or, for remote config, clear the cached container, delete the
 * stored file and push experiments to A/B testing before reporting success as a Boolean. The
 * remaining callbacks forward payment results, capture counter resets, paged comment loads and
 * drop-in UI events to the target.
 */
package app.dispatch

import android.graphics.ColorSpace
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.camera.core.impl.DeferrableSurface
import androidx.viewpager2.widget.ViewPager2

import callbacks.ItemCallback
import colorspace.DoubleTransferFunction
import colorspace.RgbColorSpace
import com.braintreepayments.api.DropInActivity
import com.braintreepayments.api.i3_2
import com.braintreepayments.api.m3_2
import com.braintreepayments.api.m6_2
import com.braintreepayments.api.n3_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.abt.AbtException
import com.brirevio.nomad.mobile.android.business.travel.detail.PlaceCommentsFragment
import com.brirevio.nomad.mobile.shared.remote.dto.LastPhotosAndCommentsEvaluatedKey
import com.twilio.conversations.CancellationToken
import com.twilio.conversations.content.ContentClientExtensionsKt
import concurrent.CallbackFutures
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import loadmore.LoadMoreListener
import mathutils.MathUtils
import pager.PagerCollapseCallback
import preview.TextureViewImplementation
import processing.YuvJpegProcessor
import refresh.RefreshLayout
import app.deeplink.RemoteConfigManager2
import values.ValueSource

import java.util.ArrayList
import java.util.Objects

import org.json.JSONArray
import org.json.JSONException

/**
 * One callback object serving many listener interfaces; [kind] selects the behaviour
 * where an interface is shared by several call sites.
 */
public class MultiCallbackAdapter(val target: Any?, val kind: Int) : ValueSource.Listener,
    androidx.camera.core.h_2.h_3.c_2, androidx.camera.core.m_2.e_2, CallbackFutures.Resolver,
    DoubleTransferFunction, androidx.fragment.app.i0_2, i3_2, n3_2, Continuation<Any?, Any?>,
    LoadMoreListener, ItemCallback, CancellationToken {
    /**
     * Kind 5 uses the platform oetf with no clamping. Other kinds apply oetfFunction first and
     * then clamp the output, not the input. For example, with range 0..1, a curve result of -0.02
     * becomes 0.0.
     */
    override fun applyCurve(j: Double): Double {
        when (kind) {
            5 -> {
                val space = target as ColorSpace
                return (space as ColorSpace.Rgb).oetf.applyAsDouble(j)
            }
            else -> {
                val colorSpace = target as RgbColorSpace
                return MathUtils.clamp(colorSpace.oetfFunction.applyCurve(j), colorSpace.min, colorSpace.max)
            }
        }
    }

    public override fun then(task: Task<Any?>): Any? {
        when (kind) {
            11 -> {
                // Mirrors the task into the source; the try setters leave an already-completed
                // source unchanged.
                val kScope = target as TaskCompletionSource<Any?>
                if (task.isSuccessful) {
                    kScope.trySetResult(task.result)
                } else {
                    val exception = task.exception
                    // A failed task without an exception makes requireNonNull throw
                    // NullPointerException here.
                    Objects.requireNonNull(exception)
                    kScope.trySetException(exception!!)
                }
                return null
            }
            else -> {
                // Remote-config activation branch; its Boolean return becomes the continuation's
                // result.
                val remoteConfig = target as RemoteConfigManager2
                val isFetchSuccess: Boolean
                if (task.isSuccessful) {
                    // On success, the cached container task is replaced by a completed null-result
                    // task while holding the cache's lock.
                    val cache = remoteConfig.fetchedCache
                    synchronized(cache) {
                        cache.cachedContainerTask = Tasks.forResult(null)
                    }
                    // The stored file is deleted under the storage client's own lock, separately
                    // from the cache lock above; the two steps are not done under one lock.
                    val storageClient = cache.storageClient
                    synchronized(storageClient) {
                        storageClient.context.deleteFile(storageClient.fileName)
                    }
                    // A null result is still counted as success: it is logged and true is
                    // returned.
                    if (task.result != null) {
                        val experiments: JSONArray =
                            (task.result as com.google.firebase.remoteconfig.internal.a_2).d
                        val abTesting = remoteConfig.firebaseAbt
                        if (abTesting != null) {
                            try {
                                // JSON and ABT failures are logged and swallowed, so they never
                                // change the returned value.
                                abTesting.replaceAllExperiments(RemoteConfigManager2.toExperimentInfoMaps(experiments))
                            } catch (e: JSONException) {
                                Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e)
                            } catch (e: AbtException) {
                                Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
                            }
                        }
                    } else {
                        Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
                    }
                    isFetchSuccess = true
                } else {
                    isFetchSuccess = false
                }
                // True for any successful task and false otherwise; the experiment handling above
                // does not affect it.
                return isFetchSuccess
            }
        }
    }

    /**
     * A non-null list always produces a new h3_2, given only its first element through c, or
     * nothing if the list is empty. Only when the list is null and error is non-null is null
     * passed to callback.a. When both are null, nothing is called.
     */
    public override fun b(error: Exception?, paymentMethodNonces: ArrayList<*>?) {
        val callback = target as m3_2
        if (paymentMethodNonces != null) {
            val paymentMethodNoncesResult = com.braintreepayments.api.h3_2()
            if (paymentMethodNonces.size > 0) {
                paymentMethodNoncesResult.c(paymentMethodNonces[0] as m6_2)
            }
            callback.a(paymentMethodNoncesResult)
        } else if (error != null) {
            callback.a(null)
        }
    }

    /**
     * A null target drops the value silently. A non-String obj throws ClassCastException at the
     * cast.
     */
    override fun onStringResult(obj: Any?) {
        val listener = target as ((String?) -> Unit)?
        val value = obj as String?
        listener?.invoke(value)
    }

    /**
     * Zeroes processedCount and pendingCount, each inside its own synchronized block on
     * processor.lock. The captureConfig argument is not read.
     */
    public fun g(captureConfig: androidx.camera.core.h_2.g_2) {
        val processor = target as YuvJpegProcessor
        synchronized(processor.lock) {
            processor.processedCount = 0
        }
        synchronized(processor.lock) {
            processor.pendingCount = 0
        }
    }

    public override fun cancel() {
        ContentClientExtensionsKt.a(target as Job)
    }

    public override fun onReceive(refreshLayout: RefreshLayout) {
        val fragment = target as PlaceCommentsFragment
        val viewModel = fragment.viewModel
        val placeId = fragment.args.placeId
        // Read at call time, so the request continues from the key the view model currently holds;
        // a null key is passed through unchanged.
        val lastEvaluatedKey: LastPhotosAndCommentsEvaluatedKey? = viewModel.lastEvaluatedKey
        // Load the next page of comments after the last evaluated key.
        androidx.activity.s_2.r(viewModel).launch {
            viewModel.loadComments(placeId, lastEvaluatedKey)
        }
    }

    /**
     * Kind 3 writes the completer to surface.d under surface.a and returns a label that embeds the
     * surface's toString. Other kinds set the TextureView's nextFrameCompleter reference instead.
     */
    public override fun attachCompleter(completer: CallbackFutures.Completer): String {
        when (kind) {
            3 -> {
                val surface = target as DeferrableSurface
                synchronized(surface.a) { surface.d = completer }
                return "DeferrableSurface-termination($surface)"
            }
            else -> {
                (target as TextureViewImplementation).nextFrameCompleter.set(completer)
                return "textureViewImpl_waitForNextFrame"
            }
        }
    }

    /**
     * A non-null result goes to activity.s. Otherwise, a new j2_2 for the activity is given to the
     * view model's a.b, and then the error, which may be null, goes to activity.v.
     */
    public override fun e(result: com.braintreepayments.api.h3_2?, error: Exception?) {
        val activity = target as DropInActivity
        if (result != null) {
            activity.s(result)
        } else {
            val dropInViewModel = activity.c
            dropInViewModel.a.b(com.braintreepayments.api.j2_2(activity))
            activity.v(error)
        }
    }

    public override fun c(bundle: Bundle, s: String) {
        val fragment = target as com.braintreepayments.api.e0_2
        // The class loader must be set before any parcelable value is read from the bundle, or
        // unparcelling library classes can fail.
        bundle.classLoader = com.braintreepayments.api.x2_2::class.java.classLoader
        // A missing DROP_IN_EVENT_TYPE throws NullPointerException from the !! operator; an
        // unrecognised name throws IllegalArgumentException from valueOf.
        when (com.braintreepayments.api.z2_2.valueOf(bundle.getString("DROP_IN_EVENT_TYPE")!!)) {
            // Does nothing unless the host's anchor is set. It fixes the pager's height to its
            // measured height, requests layout, adds VAULT_MANAGER to the host's page list,
            // notifies the adapter, then calls pagerHost.b.a with the pager and 1.
            com.braintreepayments.api.z2_2.SHOW_VAULT_MANAGER -> {
                val pagerHost = fragment.e
                val pagerAnchor = pagerHost.a
                if (pagerAnchor != null) {
                    val viewPager: ViewPager2 = (pagerAnchor as com.braintreepayments.api.e0_2).a
                    val layoutParams: ViewGroup.LayoutParams = viewPager.layoutParams
                    // The layout params' width and height are passed directly as measure specs;
                    // the resulting measuredHeight becomes the fixed layout height.
                    viewPager.measure(layoutParams.width, layoutParams.height)
                    val measuredHeight = viewPager.measuredHeight
                    val layoutParams1: ViewGroup.LayoutParams = viewPager.layoutParams
                    layoutParams1.height = measuredHeight
                    viewPager.layoutParams = layoutParams1
                    val view: View? = (pagerHost.a as com.braintreepayments.api.e0_2).view
                    if (view != null) {
                        view.requestLayout()
                    }
                    pagerHost.c.a.add(com.braintreepayments.api.k0_2.VAULT_MANAGER)
                    pagerHost.f.notifyDataSetChanged()
                    pagerHost.b.a(viewPager, 1, null)
                }
            }
            // Also needs an anchor. It passes 0 and a PagerCollapseCallback bound to the host and
            // pager to pagerHost.b.a.
            com.braintreepayments.api.z2_2.DISMISS_VAULT_MANAGER -> {
                val pagerHost = fragment.e
                val pagerAnchor = pagerHost.a
                if (pagerAnchor != null) {
                    val viewPager: ViewPager2 = (pagerAnchor as com.braintreepayments.api.e0_2).a
                    pagerHost.b.a(viewPager, 0, PagerCollapseCallback(pagerHost, viewPager))
                }
            }
            else -> {
            }
        }
        // Forwarded only while the fragment is added, because parentFragmentManager throws
        // IllegalStateException for a fragment not attached to a manager.
        if (fragment.isAdded) {
            fragment.parentFragmentManager.b0(bundle, "DROP_IN_EVENT_REQUEST_KEY")
        }
    }

}
