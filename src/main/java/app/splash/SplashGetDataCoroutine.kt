/*
 * Gathers splash data: the profile, the offline data plans and a device check start at the same
 * time as async children of the given scope, and their results are written to the view model once
 * awaited. The device check runs on the IO dispatcher and returns true when the device looks like
 * an emulator or shows root traces. It sends an analytics event for each finding.
 */
package app.splash

import android.os.Build
import app.analytics.events.DeviceCategoryBuilder
import app.analytics.events.DeviceDetailBuilder
import app.analytics.events.PlanEvents
import app.crash.Logger
import app.crash.VarargsSink
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class SplashGetDataCoroutine(
    private val viewModel: SplashViewModel,
) {
    suspend fun CoroutineScope.invoke() {
        val refreshToken = async { viewModel.userRepository.getProfile() }
        val offlinePlans = async { viewModel.orderRepository.getOfflineDataPlans() }
        // Checks off the main thread whether the app runs on an emulator or a rooted device
        val abnormalDevice = async {
            withContext(Dispatchers.IO) {
                var characteristics: String? = null
                try {
                    val c = Class.forName("android.os.SystemProperties")
                    val get = c.getMethod("get", String::class.java)
                    // The property is read by reflection; a null result or an exception leaves
                    // characteristics null, so only the Build fields below decide.
                    characteristics = get.invoke(null, "ro.boot.qemu") as String?
                    VarargsSink.copyArgs()
                } catch (e: Exception) {
                    Logger.error("get system property ro.boot.qemu exception:${e.localizedMessage}")
                }

                // Any single match is enough: for example, a "0" property value with a PRODUCT
                // starting with "sdk" still counts as an emulator.
                var isEmulator =
                    "1" == characteristics || Build.PRODUCT.startsWith("sdk") || Build.HARDWARE.startsWith(
                        "goldfish"
                    ) || Build.HARDWARE.startsWith(
                        "ranchu"
                    )

                // An exception during the root checks is logged and leaves isRooted false.
                var isRooted = false
                try {
                    val buildTags = Build.TAGS
                    // Test keys and the su binary only count on real devices
                    if ((!isEmulator && buildTags != null && buildTags.startsWith("test-keys"))
                        || File("/system/app/Superuser.apk").exists()
                    ) {
                        isRooted = true
                    } else {
                        val suDir = File("/system/xbin/su")
                        if (!isEmulator && suDir.exists()) {
                            isRooted = true
                        }
                    }
                } catch (e: Exception) {
                    Logger.error("check device is rooted exception:${e.localizedMessage}")
                }

                // The two flags are checked separately, so one device can send both events.
                if (isEmulator) {
                    PlanEvents.trackDevice(
                        "Device_Emulator",
                        DeviceCategoryBuilder
                    )
                }

                if (isRooted) {
                    PlanEvents.trackDevice(
                        "Device_Rooted",
                        DeviceDetailBuilder
                    )
                }

                VarargsSink.copyArgs()
                isEmulator || isRooted
            }
        }

        // The device check is awaited first, so the plans and token events are set only after
        // isAbnormalDevice is stored.
        viewModel.isAbnormalDevice = abnormalDevice.await()

        viewModel.offlinePlansEvent.value = offlinePlans.await()

        viewModel.refreshTokenEvent.value = refreshToken.await()
    }
}
