/*
 * Records an update reminder by saving the current time and incrementing the stored reminder
 * count.
 */
package app.util

import app.kvstore.KVVisitor

suspend fun updateRemindStatus() {
    KVVisitor.putLong(
        "appVersionUpdateRemindLastTime",
        System.currentTimeMillis()
    )
    val lastNumber = KVVisitor.getInt("appVersionUpdateRemindNumber")
    KVVisitor.putInt(lastNumber.plus(1), "appVersionUpdateRemindNumber")
}
