/*
 * Saves the current time in milliseconds under innerReviewRemindLastTime through KVVisitor.
 */
package app.esim.wallet

import app.kvstore.KVVisitor

class SetInnerReviewRemindTimeCoroutine {
    suspend operator fun invoke() {
        KVVisitor.putLong("innerReviewRemindLastTime", System.currentTimeMillis())
    }
}
