/*
 * Closes the app by finishing and removing every task it owns through ActivityManager; any
 * exception is caught and logged rather than thrown.
 */
package app.util

import android.app.ActivityManager
import android.content.Context
import app.crash.Logger

fun exitApp() {
    try {
        val activityManager =
            AppContextHolder.context.getSystemService(
                Context.ACTIVITY_SERVICE,
            ) as ActivityManager
        val tasks = activityManager.appTasks
        for (task in tasks) {
            task.finishAndRemoveTask()
        }
    } catch (e: Exception) {
        Logger.error("exit app exception:${e.localizedMessage}")
    }
}
