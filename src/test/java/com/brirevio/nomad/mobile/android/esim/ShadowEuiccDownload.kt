package com.brirevio.nomad.mobile.android.esim

import android.app.PendingIntent
import android.telephony.euicc.DownloadableSubscription
import android.telephony.euicc.EuiccManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowEuiccManager

/**
 * The phone's eUICC for the direct-install test: Robolectric's EuiccManager shadow plus a download that answers as
 * the system does, by sending the caller's callback intent with the result code [resultCode] (to receivers holding
 * the app's LPA broadcast permission). The activation codes asked for are kept in [downloads].
 */
@Implements(EuiccManager::class)
class ShadowEuiccDownload : ShadowEuiccManager() {
    companion object {
        const val LPA_PERMISSION = "com.brirevio.nomad.mobile.android.lpa.permission.BROADCAST"
        val downloads = mutableListOf<String>()
        var resultCode = EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK
    }

    @Implementation
    protected fun downloadSubscription(subscription: DownloadableSubscription, switchAfterDownload: Boolean, callbackIntent: PendingIntent) {
        downloads += subscription.encodedActivationCode!!
        val intent = shadowOf(callbackIntent).savedIntent
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(intent, LPA_PERMISSION, null, null, resultCode, null, null)
    }
}
