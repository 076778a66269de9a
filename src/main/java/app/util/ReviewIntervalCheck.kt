/*
 * Returns true once at least intervalDays have passed since the stored reminder time; the default
 * of 0 makes it true at once.
 */
package app.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.checkReviewTimeInterval(intervalDays: Int): Boolean {
    val lastTimeDeferred = async { fetchReminderTime() }
    // For example, 7 days gives 604,800,000 ms.
    val daysMillis: Long = intervalDays * 24 * 60 * 60 * 1000L
    val timeStamp = lastTimeDeferred.await()
    return System.currentTimeMillis() - timeStamp >= daysMillis
}
