/*
 * Tracks one eSIM profile download through shared global state. The caller sets the callbacks and
 * the fragment, and downloadReceiver then reacts to "download_subscription" broadcasts. A success,
 * a hard error or an unknown code unregisters through the fragment's context and fires one
 * callback. A resolvable error launches the system resolution screen, whose result returns to this
 * same receiver. On Android R and later, hard errors also log the detailed operation and error
 * codes.
 */
package app.util

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Build
import android.telephony.euicc.EuiccManager
import androidx.fragment.app.Fragment
import app.crash.Logger

object EsimDownloadReceiver {
    /**
     * These callbacks are not cleared on unregister, so they stay set for the next download unless
     * the caller replaces them.
     */
    var onSuccessCallback: (() -> Unit)? = null
    var onFailureCallback: (() -> Unit)? = null
    /**
     * Supplies the context for unregistering and the activity for resolution; it is set to null
     * once the receiver is unregistered.
     */
    var fragment: Fragment? = null
    /**
     * Resolved once, when this object is first accessed; if it is null, the resolution call is
     * skipped and neither callback runs.
     */
    val euiccManager: EuiccManager? = AppContextHolder.context.getSystemService(Context.EUICC_SERVICE) as EuiccManager?
    val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Logger.warn("download profile action:${intent.action}")
            // The action must match the one in the PendingIntent built below, or resolution
            // results would be dropped here.
            if("download_subscription" != intent.action) {
                return
            }
            Logger.warn("download profile result code:${resultCode}")
            // resultCode is the code the system attached when it sent the broadcast through the
            // PendingIntent.
            when (resultCode) {
                EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK -> {
                    unregisterDownloadReceiver();
                    onSuccessCallback?.let { it() }
                }
                // The receiver stays registered in this branch so it can receive the outcome of
                // resolution. FLAG_UPDATE_CURRENT reuses the request-code-1 PendingIntent, and
                // FLAG_MUTABLE lets the system add result extras.
                EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_RESOLVABLE_ERROR -> {
                    // Let the user resolve the error, the result comes back to this receiver
                    val callbackIntent = PendingIntent.getBroadcast(fragment?.context, 1,
                        Intent("download_subscription").setPackage(context.packageName), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
                    try {
                        // The received intent is passed through because it carries what the
                        // resolution screen needs; 2 is the request code.
                        euiccManager?.startResolutionActivity(fragment?.activity, 2, intent,
                            callbackIntent)
                    } catch (e: IntentSender.SendIntentException) {
                        unregisterDownloadReceiver();
                        onFailureCallback?.let { it() }
                    }
                }
                // The failure callback fires before the detailed logging, so the codes below only
                // feed diagnostics.
                EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_ERROR -> {
                    Logger.warn("download profile detailed result code:${intent.getIntExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_DETAILED_CODE, 0)}")
                    unregisterDownloadReceiver();
                    onFailureCallback?.let { it() }
                    // These extras and constants exist only from API 30.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val operationCode = intent.getIntExtra(
                            EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_OPERATION_CODE, 0
                        )
                        val errorCode = intent.getIntExtra(
                            EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_ERROR_CODE, 0
                        )
                        val smdxSubjectCode = intent.getStringExtra(
                            EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_SMDX_SUBJECT_CODE
                        )
                        val smdxReasonCode = intent.getStringExtra(
                            EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_SMDX_REASON_CODE
                        )

                        Logger.warn("download profile operation and error, operationCode:${operationCode} errorCode:${errorCode} smdxSubjectCode:${smdxSubjectCode} smdxReasonCode:${smdxReasonCode}")

                        // Only the first matching case logs; combinations matching none of them
                        // log nothing more.
                        when {
                            operationCode == 5 && errorCode == 10000 -> {
                                // Handle specific error i.e tries to download but the device is carrier locked
                                Logger.warn("download profile handle specific error i.e tries to download but the device is carrier locked")
                            }
                            operationCode == 9 -> {
                                // Handle all SM-DP+/SM-DS errors
                                Logger.warn("download profile handle all SM-DP+/SM-DS errors")
                            }
                            errorCode == 10005 -> {
                                // Handle all types of time out issues, regardless of operation.
                                Logger.warn("download profile handle all types of time out issues, regardless of operation.")
                            }
                            "8.1" == smdxSubjectCode && "4.8" == smdxReasonCode -> {
                                // Handle specific subject code and reason code: 8.1 and 4.8 means insufficient memory.
                                Logger.warn("download profile handle specific subject code and reason code: 8.1 and 4.8 means insufficient memory.")
                            }
                        }
                    }
                }
                else -> {
                    // Any other result code counts as a failure.
                    unregisterDownloadReceiver();
                    onFailureCallback?.let { it() }
                }
            }
        }
    }

    /**
     * If fragment is already null, nothing happens, so a repeated call is harmless. Otherwise
     * unregisterReceiver throws if the receiver was not registered on that same context.
     */
    fun unregisterDownloadReceiver() {
        fragment?.context?.unregisterReceiver(downloadReceiver)
        fragment = null
    }
}
