package com.brirevio.nomad.mobile.android

import android.os.Build

/**
 * Values of the per-request headers NomadApp registers in HeaderConfig.dynamic.
 */
object AutoIPConfig {
    /** x-app-tag: the device fingerprint. */
    fun getFingerprintInfo(): String = Build.FINGERPRINT

    /**
     * x-page-token: the signed timestamp/device payload of app.util.signedHeader, whose keys come
     * from the native library (NativeUtil); that part is not built, so no token is sent yet (a null
     * header value leaves the header out).
     */
    suspend fun getPageViewInfo(): String? = null
}
