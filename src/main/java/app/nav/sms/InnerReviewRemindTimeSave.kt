/*
 * Stores the current epoch milliseconds under the innerReviewRemindLastTime key.
 */
package app.nav.sms

import app.kvstore.KVVisitor

suspend fun InnerReviewRemindTimeSave() {
  KVVisitor.putLong("innerReviewRemindLastTime", System.currentTimeMillis())
}
