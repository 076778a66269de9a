package com.brirevio.nomad.mobile.android

import app.util.DeviceUtil

/**
 * The device's identity as the request headers carry it.
 */
object UserFacade {
    /** x-device-token: the id made once for this installation and kept in the key-value store. */
    suspend fun getToken(): String = DeviceUtil.getDeviceId()
}
