/*
 * Turns a java.util.function.Consumer callback into a coroutine result by resuming the waiting
 * continuation with the delivered value cast to Location.
 */
package com.brirevio.nomad.mobile.android.manager

import android.location.Location
import kotlinx.coroutines.CancellableContinuation
import java.util.function.Consumer
import kotlin.coroutines.resume

class CurrentLocationConsumer<T>(private val continuation: CancellableContinuation<Location?>) : Consumer<T> {
    override fun accept(location: T) {
        continuation.resume(location as Location?)
    }
}
