/*
 * Resumes a suspended coroutine with the value passed to this Consumer, cast to a nullable
 * Location, when the platform delivers a location result.
 */
package com.brirevio.nomad.mobile.android.manager

import android.location.Location
import kotlinx.coroutines.CancellableContinuation
import java.util.function.Consumer
import kotlin.coroutines.resume

class LocationCallbackConsumer<T>(private val continuation: CancellableContinuation<Location?>) : Consumer<T>{
    override fun accept(location: T) {
        continuation.resume(location as Location?)
    }
}
