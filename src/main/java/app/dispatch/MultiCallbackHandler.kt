/*
 * Gathers several unrelated single-method callbacks in one class, so an instance can be passed
 * wherever one of these interfaces is expected. Only apply reads kind; every other method behaves
 * the same for any instance. apply either returns true or encodes an event payload to bytes.
 * onCompleted installs crash handling and uploads stored reports once a feature check reports
 * enabled. The remaining methods derive a form-factor label, parse JSON, evaluate a piecewise
 * curve, or forward to a static helper.
 */
package app.dispatch

import android.content.Context
import android.util.JsonReader
import android.util.Log
import colorspace.TransferFunction
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.paypal.pyplcheckout.data.api.interfaces.Progression
import com.paypal.pyplcheckout.data.api.interfaces.SDKInterceptFinishListener
import com.paypal.pyplcheckout.data.api.interfaces.SDKInterceptor
import com.paypal.pyplcheckout.ui.utils.DialogMaker
import crashguard.CrashGuard
import crashreport.UncaughtCrashHandler
import crashshield.InstrumentData
import crashshield.ReportFileFilter
import instrument.InstrumentFiles
import mapping.Mapper
import payload.EventPayload
import payloads.PayloadFactory
import reports.ReportJsonTransform
import sdk.ApiRequest
import sdk.BatchTask
import sdk.RequestBatch
import sdk.RequestCallback
import sdk.SdkCore
import sdk.UserSettings
import sdkinternal.FeatureGate
import sdkinternal.Preconditions
import sdkinternal.SdkUtility
import telemetry.ReportCodec
import threading.ThreadChecks
import transforms.PayloadTransformer
import versions.VersionComponent
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

// Implements several single-method callbacks; kind selects the behaviour of apply.
class MultiCallbackHandler(
    val kind: Int,
) : Mapper, TransferFunction, FeatureGate.Callback, VersionComponent.ContextExtractor,
    PayloadFactory.Transform, ReportJsonTransform.ObjectParser, PayloadTransformer,
    SuccessContinuation<Any?, Any?>,
    SDKInterceptor, DialogMaker.NegativeClickListener {
    /**
     * Features are checked in a fixed order, so a device that declares more than one gets the
     * first match, for example television before watch.
     */
    override fun extract(context: Context): String {
        // Form factor label derived from the declared system features.
        return if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
            "tv"
        } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
            "watch"
        } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
            "auto"
        } else if (context.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
            "embedded"
        } else {
            ""
        }
    }

    override fun apply(input: Any?): Any {
        // Kind 0 ignores its input and always returns true. Every other kind expects an
        // EventPayload and returns it encoded into an in-memory byte array.
        return when (kind) {
            0 -> {
                input as Void?
                true
            }
            else -> {
                val payload = input as EventPayload
                val encoder = ReportCodec.encoder
                val stream = ByteArrayOutputStream()
                try {
                    encoder.encode(payload, stream)
                } catch (e: IOException) {
                }
                stream.toByteArray()
            }
        }
    }

    override fun parse(reader: JsonReader): Any {
        // Delegates to the shared parser, so this handler adds no parsing rules of its own.
        return ReportJsonTransform.parseObject(reader)
    }

    override fun onCompleted(enabled: Boolean) {
        // Nothing happens when the check reports false.
        if (enabled) {
            // The lock makes the check and the install one step, so two enable calls cannot both
            // install a handler; a later call only logs a warning. Pending reports are sent first,
            // and only when automatic logging is on.
            synchronized(UncaughtCrashHandler.lock) {
                if (UserSettings.autoLogEnabled()) {
                    UncaughtCrashHandler.Reports.sendPending()
                }
                if (UncaughtCrashHandler.instance != null) {
                    Log.w("ya.c", "Already enabled!")
                } else {
                    // The previous default handler is captured and given to the new handler before
                    // it is replaced.
                    val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
                    val handler = UncaughtCrashHandler(defaultUncaughtExceptionHandler)
                    UncaughtCrashHandler.instance = handler
                    Thread.setDefaultUncaughtExceptionHandler(handler)
                }
            }
            if (FeatureGate.isEnabled(FeatureGate.Feature.CrashShield)) {
                kotlin.jvm.internal.k0_2.a = true
                // Stored reports are uploaded only when automatic logging is on and the SDK is not
                // restricted.
                if (UserSettings.autoLogEnabled() && !SdkUtility.isRestricted()) {
                    // Upload every valid crash shield report found on disk as one batch.
                    val reportDir = InstrumentFiles.reportDir()
                    // A missing directory and a failed listing, where listFiles returns null, both
                    // yield an empty array, so the loop does nothing.
                    val files: Array<File> = if (reportDir == null) {
                        arrayOf()
                    } else {
                        reportDir.listFiles(ReportFileFilter(0)) ?: arrayOf()
                    }
                    val requests = ArrayList<ApiRequest>()
                    for (file in files) {
                        val data = InstrumentData.Builder.load(file)
                        // Invalid files are skipped, and a JSONException while building one
                        // request drops only that file.
                        if (data.isValid()) {
                            val json = JSONObject()
                            try {
                                json.put("crash_shield", data.toString())
                                // The path is the application id followed by /instruments; for
                                // example, an id of 123 gives 123/instruments.
                                val path = String.format("%s/instruments", *arrayOf<Any?>(SdkCore.applicationId()))
                                requests.add(ApiRequest.Factory.newPost(null, path, json, RequestCallback(data, 1)))
                            } catch (e: JSONException) {
                            }
                        }
                    }
                    // A batch is built only when at least one request exists. checkRequests runs
                    // before the batch starts on the SDK executor.
                    if (requests.isNotEmpty()) {
                        val batch = RequestBatch(requests)
                        Preconditions.checkRequests(batch)
                        BatchTask(batch).executeOnExecutor(SdkCore.executor())
                    }
                }
                // CrashGuard is switched on whether or not any report was found or uploaded.
                CrashGuard.enabled = true
            }
            if (FeatureGate.isEnabled(FeatureGate.Feature.ThreadCheck)) {
                ThreadChecks.level
            }
        }
    }

    override fun transfer(value: Double): Double {
        // Piecewise curve: power segment above the threshold, linear segment below it.
        var magnitude = if (value < 0.0) -value else value
        val divisor: Double
        // Trace: for 0.5, (0.5^0.41667 − 0.05213) / 0.94787 ≈ (0.74915 − 0.05213) / 0.94787 ≈
        // 0.7354. For 0.001, below the threshold, 0.001 / 0.07740 ≈ 0.0129.
        if (magnitude >= 0.0031308049535603718) {
            magnitude = Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095
            divisor = 0.9478672985781991
        } else {
            divisor = 0.07739938080495357
        }
        // The curve works on the magnitude, and copySign restores the input's sign, so −0.5 gives
        // about −0.7354.
        return Math.copySign(magnitude / divisor, value)
    }

    override fun intercept(progression: Progression?, listener: SDKInterceptFinishListener?) {
        // Arguments, including nulls, are passed on unchanged.
        com.paypal.pyplcheckout.data.model.DebugConfigManager.d(progression, listener)
    }

    override fun onNegativeClick(maker: com.paypal.pyplcheckout.ui.utils.DialogMaker?) {
        com.paypal.pyplcheckout.ui.utils.DialogPresets.a(maker)
    }

    override fun then(result: Any?): Task<Any?> {
        // The result is only cast, so a value of the wrong type throws ClassCastException. The
        // returned task is already complete, with a null result.
        result as com.google.firebase.remoteconfig.internal.b_2.a_2?
        return Tasks.forResult<Any?>(null)
    }
}
