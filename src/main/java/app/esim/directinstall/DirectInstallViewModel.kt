/*
 * Installs an eSIM profile from a fragment. It looks up activation data by iccid or by order,
 * hands that data to the platform eUICC manager, and suspends until a broadcast callback or a
 * 60-second timeout settles the outcome. Meanwhile a child coroutine toggles blink so the view can
 * animate, and the final boolean is published through result. The blink loop and the download
 * share resultFlag: the loop clears it at the start and keeps toggling only while it is null.
 */
package app.esim.directinstall

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.telephony.euicc.DownloadableSubscription
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.clicklisteners.LoadingViewModel
import app.clicklisteners.Result
import app.clicklisteners.SingleLiveEvent
import app.order.OrderRepository
import app.util.EsimDownloadReceiver
import com.brirevio.nomad.mobile.android.domain.model.OrderModel
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class DirectInstallViewModel : LoadingViewModel() {
    private val repository = OrderRepository()

    /**
     * Null means reset, and alternating true and false values form the blink pattern.
     */
    private val blinkFlag = SingleLiveEvent<Boolean?>()
    val blink = blinkFlag

    /**
     * Null while a download is pending, true for success, and false for any failure or timeout.
     */
    private val resultFlag = SingleLiveEvent<Boolean?>()
    val result = resultFlag

    /**
     * Downloads the profile and waits until the download callback was triggered or the download timed out.
     *
     * Blinks [blink] meanwhile and sets [result] with the result (true for success).
     */
    fun downloadProfile(
            iccid: String,
            orderId: String?,
            fragment: Fragment
    ) {
        viewModelScope.launch {
            showLoading()

            val startTime = System.currentTimeMillis()
            // Runs as a child of this coroutine, so cancelling the view model scope stops it too.
            val pendulumJob = launch { blinkUntilResolved() }

            suspend fun initiateDownload(): Boolean {
                val qrCode = fetchQrCode(iccid, orderId) ?: return false

                // The callbacks stored on EsimDownloadReceiver resume this continuation, and
                // cancellation unregisters the receiver.
                return suspendCancellableCoroutine { continuation ->
                    continuation.invokeOnCancellation {
                        EsimDownloadReceiver.unregisterDownloadReceiver()
                    }
                    // If a callback has already resumed the continuation, this timer neither
                    // unregisters nor resumes.
                    launch {
                        delay(60000) // Timeout of 60 seconds
                        if (continuation.isCompleted.not()) {
                            EsimDownloadReceiver.unregisterDownloadReceiver()
                            continuation.resume(false)
                        }
                    }
                    val euiccManager = EsimDownloadReceiver.euiccManager
                    val onSuccess: () -> Unit = { continuation.resume(true) }
                    val onFailure: () -> Unit = { continuation.resume(false) }
                    // A null manager or a disabled eUICC fails at once, before any receiver is
                    // registered.
                    if (euiccManager?.isEnabled != true) {
                        onFailure()
                    } else {
                        // The receiver reads these shared static fields, so they are set before it
                        // is registered and before the download starts.
                        EsimDownloadReceiver.fragment = fragment
                        EsimDownloadReceiver.onSuccessCallback = onSuccess
                        EsimDownloadReceiver.onFailureCallback = onFailure
                        fragment.context?.registerReceiver(
                            EsimDownloadReceiver.downloadReceiver, IntentFilter("download_subscription"),
                            "com.brirevio.nomad.mobile.android.lpa.permission.BROADCAST",
                            null
                        )
                        // The intent is limited to this package and carries the filter's action,
                        // so the result broadcast reaches the registered receiver. The false
                        // argument means the phone does not switch to the profile after download.
                        euiccManager?.downloadSubscription(
                            DownloadableSubscription.forActivationCode(qrCode),
                            false,
                            PendingIntent.getBroadcast(
                                fragment.context,
                                1,
                                Intent("download_subscription").setPackage(fragment.context?.packageName),
                                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                            )
                        )
                    }
                }
            }

            // Resolves to false when no activation data is found, the eUICC is unavailable, the
            // download fails, or 60 seconds pass.
            val result = initiateDownload()

            // If less than a second has passed, let the blinker run for another second before stopping it.
            if (System.currentTimeMillis() - startTime < 1000) {
                delay(1000)
            }
            // The blink loop only ends through this cancellation, because resultFlag is still null
            // until it is set below.
            pendulumJob.cancel()
            hideLoadingDelayed()

            resultFlag.value = result
        }
    }

    /**
     * Returns null when the lookup yields nothing, the order request is not a Result.Success, or
     * its value is not an OrderModel.
     */
    suspend fun fetchQrCode(iccid: String, orderId: String?): String? {
        // Without an order id the eSIM is looked up by iccid; otherwise by its order.
        return if (orderId == null) {
            val data = repository.getESim(iccid)
            data?.eSimModel?.qrData
        } else {
            val data = repository.getOrder(orderId)
            if (data is Result.Success) {
                (data.value as? OrderModel)?.eSimModel?.qrData
            } else null
        }
    }

    suspend fun blinkUntilResolved() {
        // Clearing both first means a result from an earlier attempt cannot end this loop
        // immediately.
        blinkFlag.value = null
        resultFlag.value = null

        while (resultFlag.value == null) {
            // Starting from null, the first pass sets true, then false, then true, one toggle
            // every 3000 ms.
            blinkFlag.value = blinkFlag.value != true
            delay(3000)
        }
    }
}
