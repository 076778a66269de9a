/*
 * Packs many small deferred jobs into one Runnable, where the type given at construction picks the
 * job and target is cast to the class that job needs. The jobs include scrolling a view into
 * sight, opening a camera with retries, saving a preference list, checking an app indexing
 * session, delegating work to another worker after a constraint check, resetting tracker state and
 * closing a session. Each run does only the selected branch, and a target of the wrong class makes
 * the cast throw.
 */
package app.dispatch

import actions.PairAction
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.work.CoroutineWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import capture.Completions
import capture.StateCallbacks
import com.google.firebase.messaging.FirebaseMessaging
import com.paypal.pyplcheckout.ui.animation.sequences.CheckoutAnimationSequence
import com.paypal.pyplcheckout.ui.feature.home.customviews.PayPalSnappingRecyclerView
import com.stripe.android.camera.Camera1Adapter
import com.stripe.android.camera.Camera1Adapter.b
import concurrent.ResolvableFuture
import crashguard.CrashGuard
import app.constraints.WorkerTags
import device.DeviceChecks
import executors.DirectExecutor
import futures.ResultFuture
import indexing.IndexingManager
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import lifecycle.ScheduledTask
import logging.WorkLogger
import monitoring.ConstraintListening
import monitoring.ConstraintsTracker
import notification.Broadcaster
import org.json.JSONArray
import org.json.JSONObject
import platform.AttributionIds
import prefs.PreferenceQueue
import runtime.WorkRuntime
import screens.ScreenController
import sdk.ApiRequest
import sdk.HttpMethod
import sdk.SdkConfig
import session.DefaultHandle
import session.SessionOwner
import tracking.ChangeTracker
import tracking.TrackerClient
import zendesk.ui.android.common.connectionbanner.ConnectionBannerView

/** Runs one of several deferred actions on [target]; [type] selects which one. */
class SwitchRunnable(val target: Any?, val type: Int) : Runnable {
    override fun run() {
        // Types 0 to 21 have their own branches. Any other value hides a ConnectionBannerView by
        // setting visibility 8, which is View.GONE.
        when (type) {
            // getHitRect overwrites the rectangle with the view's bounds in its parent's
            // coordinates, which are shifted back to the view's own coordinates before the
            // request is made.
            21 -> { val v=target as View; val r=android.graphics.Rect(0,0,v.width,v.height); v.getHitRect(r); r.offset(-v.left,-v.top); v.requestRectangleOnScreen(r,false) }
            // If b(adapter) or the fifth open attempt throws, that throwable is posted to
            // adapter.m inside PairAction 14 rather than escaping run.
            20 -> {
                val adapter=target as Camera1Adapter
                try {
                    val open=b(adapter)
                    // Tries to open the camera up to five times before reporting the failure.
                    var attempt=1
                    while (true) {
                        // A successful open returns from run at once. Failures one to four loop
                        // again, and the fifth is rethrown to the outer catch.
                        try { open.invoke(); return } catch (th:Throwable) { if (attempt == 5) throw th; attempt++ }
                    }
                } catch (th:Throwable) { adapter.m.post(PairAction(14,adapter,th)) }
            }
            19 -> { PayPalSnappingRecyclerView.k(target as PayPalSnappingRecyclerView) }
            18 -> { CheckoutAnimationSequence.c(target as CheckoutAnimationSequence) }
            17 -> {
                val x=target as PreferenceQueue
                // Holding the items lock keeps the list steady while it is joined. commit writes
                // synchronously on the calling thread.
                synchronized(x.items){
                    val editor: SharedPreferences.Editor=x.preferences.edit()
                    // Every entry, including the last one, is followed by the separator.
                    val builder=StringBuilder()
                    // For example, items ["a","b"] with separator ";" are stored as "a;b;".
                    for (s in x.items) { builder.append(s); builder.append(x.separator) }
                    editor.putString(x.key, builder.toString()).commit()
                }
            }
            16 -> { val fm=target as FirebaseMessaging; if(fm.g.b()){ fm.e() } }
            15 -> { val n=target as com.google.android.material.textfield.n_2; val c=n.h.isPopupShowing; n.t(c); n.m = c }
            14 -> { (target as com.google.android.material.textfield.f_2).t(true) }
            13 -> { (target as ScreenController).reload() }
            12 -> {
                val appId=target as String?
                if (!CrashGuard.isDisabled(IndexingManager::class.java)) {
                    try {
                        val bundle=Bundle()
                        val ids=AttributionIds.fetch(SdkConfig.getApplicationContext())
                        // extinfo holds, in order, the model, the attribution id or "", "0", "1"
                        // on an emulator or else "0", and the locale as language_country, e.g.
                        // "en_US".
                        val array=JSONArray()
                        val model=Build.MODEL
                        array.put(model ?: "")
                        if (ids?.attributionId() != null) array.put(ids.attributionId()) else array.put("")
                        array.put("0")
                        array.put(if (DeviceChecks.isEmulator()) "1" else "0")
                        var locale: Locale?=null
                        // If reading the configuration locale throws or gives null, the default
                        // locale is used instead.
                        try { locale=SdkConfig.getApplicationContext().resources.configuration.locale } catch (e:Exception) {}
                        if (locale == null) locale=Locale.getDefault()
                        array.put(locale.language + "_" + locale.country)
                        bundle.putString("device_session_id", IndexingManager.getDeviceSessionId())
                        bundle.putString("extinfo", array.toString())
                        // An appId of "123" gives "123/app_indexing_session", and a null appId
                        // gives "null/app_indexing_session".
                        val path=String.format(Locale.US, "%s/app_indexing_session", appId)
                        // executeAndWait blocks this thread until the response arrives.
                        val response: JSONObject?=ApiRequest(null, path, bundle, HttpMethod.POST, null).executeAndWait().jsonObject
                        val enabled: AtomicBoolean=IndexingManager.isAppIndexingEnabled
                        // Indexing counts as enabled only when a response exists and its
                        // is_app_indexing_enabled is true.
                        enabled.set(response != null && response.optBoolean("is_app_indexing_enabled", false))
                        if (!enabled.get()) IndexingManager.deviceSessionId=null else IndexingManager.indexer?.schedule()
                        IndexingManager.isCheckingSession=false
                    } catch (th:Throwable) { CrashGuard.report(IndexingManager::class.java,th) }
                }
            }
            11 -> {
                val w=target as ConstraintTrackingWorker
                // Nothing is done if h already holds a cancellation.
                if (w.h.value is ResultFuture.Cancellation) return
                val cn=w.b.b.b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME"); val logger=WorkLogger.get()
                // An empty or missing class name, no delegate from the factory, or no stored work
                // spec each end by setting h to the a_3 result.
                if(cn.isNullOrEmpty()){ logger.error(WorkerTags.TAG,"No worker to delegate to."); w.h.set(androidx.work.d_2.a_2.a_3()) } else {
                    w.i=w.b.e.a(w.a,cn,w.e)
                    if(w.i==null){ logger.debug(WorkerTags.TAG,"No worker to delegate to."); w.h.set(androidx.work.d_2.a_2.a_3()) } else {
                        val wm=WorkRuntime.getInstance(w.a); val sp=wm.database.workSpecDao().getWorkSpec(w.b.a.toString())
                        if(sp==null) w.h.set(androidx.work.d_2.a_2.a_3()) else {
                            val eng=ConstraintsTracker(wm.trackers); val job=ConstraintListening.listen(eng,sp,wm.taskExecutor.coroutineDispatcher(),w)
                            // The constraint listening job is tied to h through IndexedAction 7,
                            // registered on a DirectExecutor.
                            w.h.addListener(IndexedAction(job,7),DirectExecutor())
                            // When every constraint is met, the delegate's c() future gets
                            // PairAction 8 on w.b.c. If c() throws, the exception is logged only
                            // at level 3 or lower, and under lock f the flag g picks b_2, logged
                            // as a retry, or else a_3.
                            if(eng.areAllMet(sp)){ logger.debug(WorkerTags.TAG,"Constraints met for delegate "+cn); try{ val fut=w.i!!.c(); fut.addListener(PairAction(8,w,fut),w.b.c) }catch(th:Throwable){ val message="Delegated worker "+cn+" threw exception in startWork."; if((logger as WorkLogger.LevelLogger).minimumLevel<=3){ Log.d(WorkerTags.TAG,message,th) }; synchronized(w.f){ if(w.g){ logger.debug(WorkerTags.TAG,"Constraints were unmet, Retrying."); w.h.set(androidx.work.d_2.a_2.b_2()) } else w.h.set(androidx.work.d_2.a_2.a_3()) } } }
                            else { logger.debug(WorkerTags.TAG,"Constraints not met for delegate "+cn+". Requesting retry."); w.h.set(androidx.work.d_2.a_2.b_2()) }
                        }
                    }
                }
            }
            10 -> { androidx.work.impl.background.systemalarm.c_2.b(target as androidx.work.impl.background.systemalarm.c_2) }
            // e.l(null) is called only when f holds a cancellation.
            9 -> { val w=target as CoroutineWorker; if (w.f.value is ResultFuture.Cancellation) { w.e.l(null) } }
            // Always fails once the client is resolved.
            8 -> { target as TrackerClient; throw NullPointerException() }
            // The lock is taken before tableStates, and every table flag is cleared before the
            // states are marked dirty.
            7 -> { val h=target as ChangeTracker; synchronized(h.lock){ h.initialized=false; synchronized(h.tableStates){ java.util.Arrays.fill(h.tableStates.flags,false); h.tableStates.dirty=true } } }
            // The handle is cleared after closing, so a later run finds nothing to close.
            6 -> { val p=target as SessionOwner; val g=p.pendingHandle; if(g!=null){ (g as DefaultHandle).closeSession(); p.pendingHandle=null } }
            5 -> { (target as ScheduledTask).perform() }
            // true lets the cancel interrupt running work.
            4 -> { val c=target as ResolvableFuture; c.cancel(true) }
            3 -> { (target as Broadcaster.Receiver).deliver(null) }
            // The listener is only cast, and completion is always signalled with null.
            2 -> { (target as StateCallbacks.Listener).javaClass; Completions.complete(null) }
            // The action receives itself as the argument of execute.
            1 -> { val s=target as DeferredAction; s.execute(s) }
            0 -> { (target as DrawableHelper).update() }
            else -> { val v: View=target as ConnectionBannerView; v.visibility=8 }
        }
    }
}
