/*
 * Resolves a picked contact URI to a phone number in two queries. The URI row gives the contact
 * _ID, then that contact's phone rows are scanned until one has a non-null DATA4 value. A null
 * URI, empty results or an exception give null.
 */
package app.util

import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import app.crash.Logger

suspend fun getContractNumberByUri(uri: Uri?): String? {
    val context = AppContextHolder.context
    var cursor: Cursor? = null
    var numberCursor: Cursor? = null
    return try {
        cursor = uri?.let {
            context.contentResolver.query(it, null, null, null, null)
        }
        if (cursor != null && cursor.moveToFirst()) {
            val contactId =
                cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
            if (contactId != null) {
                numberCursor = context.contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.Data.CONTACT_ID + "=?", arrayOf(contactId), null
                )
                if (numberCursor != null && numberCursor.moveToFirst()) {
                    do {
                        val phoneNumber =
                            numberCursor.getString(numberCursor.getColumnIndex(ContactsContract.Data.DATA4))
                        if (phoneNumber != null) {
                            // Returning from inside try still runs finally, so both cursors are
                            // closed on this early exit too.
                            return phoneNumber
                        }
                    } while (numberCursor.moveToNext())
                }
            }
        }
        null
    } catch (e: Exception) {
        Logger.error("get contract number by uri exception:${e.localizedMessage}")
        null
    } finally {
        cursor?.close()
        numberCursor?.close()
    }
}
