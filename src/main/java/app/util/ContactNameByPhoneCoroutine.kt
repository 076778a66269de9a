/*
 * Looks up a contact's display name by matching phone rows whose data4 column equals the given
 * number exactly. The first matching row wins; no match, a null cursor or any exception gives
 * null, and the cursor is closed in every case.
 */
package app.util

import android.database.Cursor
import android.provider.ContactsContract
import app.crash.Logger

/**
 * Nothing here suspends, so the query runs on whatever dispatcher the caller uses.
 */
suspend fun getContactNameByPhoneNumber(phoneNumber: String): String? {
    var cursor: Cursor? = null
    return try {
        val projection = arrayOf(
            ContactsContract.PhoneLookup.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER
        )
        cursor = AppContextHolder.context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            projection,
            "data4=?",
            arrayOf(phoneNumber),
            null
        )

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME))
            } else {
                null
            }
        } else {
            null
        }
    } catch (e: Exception) {
        Logger.error("get contract Name by phoneNumber exception:${e.localizedMessage}")
        null
    } finally {
        cursor?.close()
    }
}
