/*
 * Reports a Samsung-brand flag and a stored device ID, generating and saving a random UUID the
 * first time none is stored.
 */
package app.util

import android.os.Build
import app.kvstore.KVVisitor
import java.util.UUID

object DeviceUtil {

    val isSamsung = Build.BRAND.lowercase() == "samsung"

    suspend fun getDeviceId(): String {
        var id = KVVisitor.getString("deviceId")
        if (id == null) {
            id = UUID.randomUUID().toString()
            KVVisitor.putString("deviceId", id)
        }
        return id
    }

}
