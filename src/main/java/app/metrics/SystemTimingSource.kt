/*
 * Times spans per key: start records uptime millis, stop removes it and returns the elapsed
 * Duration.
 */
package app.metrics

import android.os.SystemClock
import app.metrics.TimingSource.TimingKey
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object SystemTimingSource: TimingSource {
    private val startTimes = mutableMapOf<TimingKey, Long>()

    override fun start(key: TimingKey) {
        // Repeated starts keep the earliest time.
        if (!startTimes.containsKey(key)) {
            startTimes[key] = SystemClock.uptimeMillis()
        }
    }

    /**
     * Null when stop has no matching start.
     */
    override fun stop(key: TimingKey): Duration? = startTimes.remove(key)?.let { startTimeMillis ->
        (SystemClock.uptimeMillis() - startTimeMillis).toDuration(DurationUnit.MILLISECONDS)
    }
}
