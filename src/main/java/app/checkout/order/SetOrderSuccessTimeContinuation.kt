/*
 * Counts successful orders in the key-value store, so a stored 2 becomes 3 on each call.
 */
package app.checkout.order

import app.kvstore.KVVisitor

internal class SetOrderSuccessTimeContinuation() {
    private val key = "orderSuccessTime"
    suspend fun setOrderSuccessTime() {
        val successTime = KVVisitor.getInt(key) + 1
        KVVisitor.putInt(successTime, key)
    }

}
