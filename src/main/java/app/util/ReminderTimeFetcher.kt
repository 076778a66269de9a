/*
 * Reads the last review-reminder timestamp from KVVisitor on the IO dispatcher; it is 0 when
 * unset.
 */
package app.util

import app.kvstore.KVVisitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchReminderTime(): Long {
    return withContext(Dispatchers.IO) {
        KVVisitor.getLong("innerReviewRemindLastTime", 0L)
    }
}
