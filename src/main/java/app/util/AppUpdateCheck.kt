/*
 * Handles the result of a Play in-app update query and calls onUpdate only when an immediate
 * update can start. It casts its argument to AppUpdateInfo, requires availability code 2, then
 * checks that the IMMEDIATE type is allowed. On success it logs the installed and offered version
 * codes and the staleness in days; every other case only logs.
 */
package app.util

import android.content.pm.PackageManager
import android.os.Build
import app.crash.Logger
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType

class AppUpdateCheck(private val onUpdate: () -> Unit) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // Any argument other than an AppUpdateInfo throws ClassCastException here, so this must
        // only receive update-info results.
        val appUpdateInfo = p1 as AppUpdateInfo
        val availability = appUpdateInfo.updateAvailability()
        if ((availability == 2)) {
            val appUpdateOptions = AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE)
                .setAllowAssetPackDeletion(false)
                .build()
            if (appUpdateInfo.isUpdateTypeAllowed(appUpdateOptions)) {
                val context = AppContextHolder.context
                // API 33 and later use the PackageInfoFlags overload and older releases the int
                // form, both with no extra flags.
                val currentInfo =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) context.packageManager.getPackageInfo(
                        context.packageName,
                        PackageManager.PackageInfoFlags.of(0.toLong())
                    )
                    else context.packageManager.getPackageInfo(context.packageName, 0)
                Logger.info(
                    "InnerUpdateUtil: current version is ${currentInfo!!.longVersionCode}, app have an updatable version:${appUpdateInfo.availableVersionCode()}, It has been ${appUpdateInfo.clientVersionStalenessDays()} days since the latest app version was released to the store."
                )
                onUpdate()
            } else {
                Logger.info("InnerUpdateUtil: Don't have update version")
            }
        } else {
            Logger.info("InnerUpdateUtil: Don't have update version")
        }
    }

}
