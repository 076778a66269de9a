/*
 * Returns the current time corrected by an offset between the device clock and a network time
 * source, with the offset kept on MemoryCacheDataSource. When no offset is cached, a call fetches
 * remote time and stores the offset; later calls apply it without network access.
 */
package app.util

import app.cache.MemoryCacheDataSource
import app.crash.VarargsSink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.math.abs
import kotlin.time.Duration.Companion.minutes

object TimestampUtil {

    private val mutex = Mutex()
    suspend fun getCorrectedTimestamp(): Long {
        // The lock keeps concurrent callers from each fetching remote time before an offset is
        // cached.
        mutex.withLock {
            val offset = MemoryCacheDataSource.getInstance().timestampOffset
            VarargsSink.copyArgs()
            if (offset != null) {
                // return real timestamp locally calculated
                return System.currentTimeMillis() - offset
            }
            val deviceTimestamp = System.currentTimeMillis()
            // fetch server timestamp from remote
            val remoteTimestamp = getNetworkTimestamp()
            remoteTimestamp?.let {
                // Differences under one minute are treated as none and cached as a zero offset.
                if (abs(deviceTimestamp - remoteTimestamp) < 1.minutes.inWholeMilliseconds) {
                    MemoryCacheDataSource.getInstance().timestampOffset = 0L
                    return deviceTimestamp
                } else {
                    // A device time of 10,000,000 and a remote time of 9,800,000 give an offset of
                    // 200,000, so this call and later ones subtract 200,000 from the device clock.
                    val offset = deviceTimestamp - remoteTimestamp
                    MemoryCacheDataSource.getInstance().timestampOffset = offset
                    return deviceTimestamp - offset
                }
            }
            // When no remote time is available nothing is cached, so the next call fetches again.
            return deviceTimestamp
        }
    }

    private suspend fun getNetworkTimestamp(): Long? {
        return withContext(Dispatchers.IO) {
            // The second fetcher runs only when the first yields null.
            withContext(Dispatchers.IO, DateFromUrlFetcher("https://api.timeservice.example/api/v1/content/get_callcard", null) as suspend CoroutineScope.() -> Long?) ?: run {
                withContext(Dispatchers.IO, DateFromUrlFetcher("http://worldtimeapi.org/api/ip", null) as suspend CoroutineScope.() -> Long?)
            }
        }
    }
}
