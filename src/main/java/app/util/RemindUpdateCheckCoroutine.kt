/*
 * Decides whether an update reminder may be shown, reading the stored reminder state from
 * KVVisitor. It returns false within five days of the last reminder. Otherwise it resets the
 * reminder count when the installed version code differs from the stored one. It allows a reminder
 * while the count is below three.
 */
package app.util

import android.content.pm.PackageManager
import android.os.Build
import app.crash.Logger
import app.kvstore.KVVisitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.checkRemindUpdateOrNot(): Boolean {

    // The three reads run concurrently in the receiving scope, and a missing time or version code
    // defaults to 0.
    val lastRemindTimeDeferred = async { KVVisitor.getLong("appVersionUpdateRemindLastTime", 0) }
    val savedVersionCodeDeferred = async { KVVisitor.getLong("appVersionCode", 0) }
    val savedRemindNumberDeferred = async { KVVisitor.getInt("appVersionUpdateRemindNumber") }

    val lastRemindTimeValue = lastRemindTimeDeferred.await()
    val latestVersionValue = savedVersionCodeDeferred.await()
    var remindNumberValue = savedRemindNumberDeferred.await()

    // Remind again only once 5 days have passed since the last reminder
    if (System.currentTimeMillis() - lastRemindTimeValue < 1000 * 60 * 60 * 24 * 5) return false
    val pm = AppContextHolder.context.packageManager
    val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        pm.getPackageInfo(AppContextHolder.context.packageName, PackageManager.PackageInfoFlags.of(0))
    else pm.getPackageInfo(AppContextHolder.context.packageName, 0)

    val currentVersionCode = packageInfo.longVersionCode

    // A stored value of 0 never matches a real version code, so the first run also resets the
    // count.
    val resetRemindNumber = currentVersionCode != latestVersionValue
    if (resetRemindNumber) {
        KVVisitor.putLong("appVersionCode", currentVersionCode)
        KVVisitor.putInt(0, "appVersionUpdateRemindNumber")
        remindNumberValue = 0
    }
    Logger.info(
        "InnerUpdateUtil: remindNumber is $remindNumberValue, The interval is more than 5 days: ${
            (System.currentTimeMillis() - lastRemindTimeValue > 1000 * 60 * 60 * 24 * 5)
        }"
    )
    // After a version change the count is 0, so this returns true; counts 1 and 2 still return
    // true, and 3 or more return false.
    return remindNumberValue < 3
}
