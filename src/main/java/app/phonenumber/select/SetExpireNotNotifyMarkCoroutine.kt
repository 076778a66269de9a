/*
 * Stores opt-out marks as one JSON object under the same key that the expiry check reads.
 */
package app.phonenumber.select

import app.kvstore.KVVisitor
import org.json.JSONObject

internal class SetExpireNotNotifyMarkCoroutine(
    private val phoneNumbers: List<String>
) {
    suspend operator fun invoke() {
        // Each number maps to false: no further expiry notice for it
        var json = JSONObject()
        try {
            phoneNumbers.forEach {
                json.put(it, false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val jsonString = json.toString()
        // Replaces the whole stored object, so numbers not in this list lose any earlier mark.
        KVVisitor.putString("phoneNumberExpireNotifyMark", jsonString)
    }
}
