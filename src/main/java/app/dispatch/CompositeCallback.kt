/*
 * Implements several unrelated callback interfaces in one class, with kind choosing the branch
 * taken in apply and onCompleted. check passes the capture result to CapturePipeline.checkResult
 * with false, onFailure ignores the error, then always returns an already completed task, and
 * onCompleted either raises a config flag or starts a settings request.
 */
package app.dispatch

import android.hardware.camera2.TotalCaptureResult
import cloudbridge.SettingsCallback
import cloudbridge.SettingsRequests
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.textfield.TextInputLayout
import errors.StackTraces
import mapping.Mapper
import org.json.JSONException
import persistence.EventStore
import platform.FeatureCheck
import platform.SdkLogger
import results.CompletionListener
import sdk.ApiRequest
import sdk.HttpMethod
import sdk.LoggingBehavior
import sdk.SdkConfig
import transport.ErrorHandler

/** Shared callback implementation; [kind] selects the behaviour where callbacks differ. */
class CompositeCallback(val kind:Int):CapturePipeline.ResultListener.Checker,Mapper,FeatureCheck.Callback,ErrorHandler,EventStore.Operation,TextInputLayout.f_2,SuccessContinuation<Any?,Any?>,CompletionListener {
    override fun check(result: TotalCaptureResult?): Boolean = CapturePipeline.checkResult(result,false)
    override fun onFailure(e: Exception?) {}
    /**
     * Kind 1 casts input to Void? and returns null. Any other kind throws a
     * SynchronizationException with input as its cause, so input must then be a Throwable or null,
     * or the cast fails first.
     */
    override fun apply(input: Any?): Any? = when(kind){
        1 -> { input as Void?; null }
        else -> throw SynchronizationException("Timed out while trying to acquire the lock.",input as Throwable?)
    }
    override fun onCompleted(enabled:Boolean){
        // For kind 2 a true value sets featureEnabled, and false never clears it. For other kinds
        // false does nothing.
        if (kind==2) { if(enabled) SdkConfig.featureEnabled=true; return }
        // Requests "<applicationId>/cloudbridge_settings" with GET, logs it under
        // SettingsRequests.tag and sends it asynchronously. A null tag throws NullPointerException
        // before sending, which the JSONException handler does not catch.
        if(enabled){val tag=SettingsRequests.tag;try{val callback=SettingsCallback(0);val req=ApiRequest(null,SdkConfig.getApplicationId()+"/cloudbridge_settings",null,HttpMethod.GET,callback);val l=SdkLogger.Companion;val c=LoggingBehavior.APP_EVENTS;val e=tag?:throw NullPointerException("null cannot be cast to non-null type kotlin.String");l.log(c,e," \n\nCreating Graph Request: \n=============\n%s\n\n ",req);req.executeAsync()}catch(e:JSONException){val l=SdkLogger.Companion;val c=LoggingBehavior.APP_EVENTS;val d=tag?:throw NullPointerException("null cannot be cast to non-null type kotlin.String");l.log(c,d," \n\nGraph Request Exception: \n=============\n%s\n\n ",StackTraces.describe(e))}}
    }
    /**
     * The cast fails for any other config type, and the returned task always holds null.
     */
    override fun then(config:Any?):Task<Any?> { config as com.google.firebase.remoteconfig.internal.a_2?; return Tasks.forResult(null) }
}
