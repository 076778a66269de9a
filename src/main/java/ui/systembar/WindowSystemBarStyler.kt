/*
 * Sets status and navigation bar colors on a window, and a null window skips every window call.
 * Each setter first hands isDark to the z1_2 controller. It keeps the given color unless isDark is
 * true and the controller's check is not true, in which case the color goes through the transform.
 * The bar color is then set to u_2.h of the result.
 */
package ui.systembar

import android.os.Build
import android.view.View
import android.view.Window
import i4.z1_2
import z1.s_2
import z1.u_2

/**
 * System bar controller using window API calls.
 */
class WindowSystemBarStyler(view: View, private val window: Window?) : SystemBarStyler {
    private val systemBarController = window?.let { z1_2(it) }

    override fun setStatusBarAppearance(
        color: Long,
        isDark: Boolean,
        transformColorForLightContent: (s_2) -> s_2
    ) {
        systemBarController?.let { it.a.d(isDark) }
        val c = if (!isDark || systemBarController?.a?.b() == true) {
            color
        } else {
            transformColorForLightContent(s_2(color)).a
        }
        window?.statusBarColor = u_2.h(c)
    }

    override fun setNavigationBarAppearance(
        color: Long,
        isDark: Boolean,
        isScrimNeeded: Boolean,
        transformColorForLightContent: (s_2) -> s_2
    ) {
        systemBarController?.let { it.a.c(isDark) }
        // isNavigationBarContrastEnforced exists only from API 29, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window?.isNavigationBarContrastEnforced = isScrimNeeded
        }

        val c = if (!isDark || systemBarController?.a?.a() == true) {
            color
        } else {
            transformColorForLightContent(s_2(color)).a
        }
        window?.apply {
            navigationBarColor = u_2.h(c)
        }
    }
}
