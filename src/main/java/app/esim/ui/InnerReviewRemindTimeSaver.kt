/*
 * Stores the current epoch milliseconds under the innerReviewRemindLastTime key.
 */
package app.esim.ui

import app.kvstore.KVVisitor

class InnerReviewRemindTimeSaver {
    suspend fun run() {
        KVVisitor.putLong("innerReviewRemindLastTime", System.currentTimeMillis())
    }
}
