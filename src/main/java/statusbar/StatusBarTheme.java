/*
 * Sets an activity's status and navigation bar colours after choosing a per-ROM way to set the
 * status bar icon mode. The ROM type is worked out from RomInfo version readings, cached in
 * RomInfo.cachedType, and then chooses between reflection on MIUI or Flyme window fields and the
 * generic flags in SystemUiHelper. Each branch passes false for both mode arguments. An exception
 * that reaches the outer catch is printed and skips the remaining steps, colours included.
 */
package statusbar;

import version.VersionParser;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏，导航栏颜色设置类
 */
public final class StatusBarTheme {

    /**
     * 设置状态栏和导航栏的颜色
     *
     * @param activity activity
     * @param statusColor 状态栏颜色
     * @param navigationBarColor 底部导航栏颜色
     */
    public static void applyStatusBarStyle(AppCompatActivity activity, int statusColor, int navigationBarColor) {
        try {
            Window window = activity.getWindow();
            // requestFeature throws once content has been added to the window, which lands in the
            // outer catch and skips everything below, so the caller must run this before
            // setContentView.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // Translucent flags are cleared because the window draws its own bar backgrounds in
            // the colours set at the end.
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Only a colour of exactly 0 counts; this is passed as darkModeAvailable, which
            // chooses between layout flags and SYSTEM_UI_FLAG_VISIBLE.
            final boolean isFullyTransparentColor = (statusColor == Color.TRANSPARENT);

            // ROM 类型：1 = MIUI，2 = Flyme，3 = 其他；结果缓存在 RomInfo.cachedType 中
            Integer cachedType = RomInfo.cachedType;
            int romType;
            // The cache field is static, so detection runs only while it is null, and the first
            // result is reused by later calls.
            if (cachedType != null) {
                romType = cachedType;
            } else {
                boolean isMiui = false;
                String versionName = RomInfo.readVersionName();
                if (!TextUtils.isEmpty(versionName)) {
                    try {
                        // A parse failure is printed and treated as not MIUI, so detection falls
                        // through to the Flyme check.
                        isMiui = VersionParser.parse(versionName) >= 4;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // MIUI wins: a version name parsing to 4 or more gives 1 whatever the major
                // version reading says; otherwise a major version of 4 or more gives 2, and
                // anything else gives 3.
                if (isMiui) {
                    romType = RomInfo.cachedType = 1;
                } else if (RomInfo.readMajorVersion() >= 4) {
                    romType = RomInfo.cachedType = 2;
                } else {
                    romType = RomInfo.cachedType = 3;
                }
            }

            switch (romType) {
                case 1: {
                    boolean isNewMiui = false;
                    // The version name is read again here, even when the type came from the cache.
                    String miuiVersionName = RomInfo.readVersionName();
                    if (!TextUtils.isEmpty(miuiVersionName)) {
                        try {
                            // A name parsing to 7 or more uses the standard flags; an older one,
                            // such as 6, goes through the reflective extra flag.
                            isNewMiui = VersionParser.parse(miuiVersionName) >= 7;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (isNewMiui) {
                        SystemUiHelper.applySystemUiFlagsByApi(activity, false, false, isFullyTransparentColor);
                    } else {
                        SystemUiHelper.applySystemUiFlags(activity, false, false);
                        Class clazz = activity.getWindow().getClass();
                        try {
                            // If this class, field or method is absent, the catch below falls back
                            // to the standard flags.
                            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                            int darkModeFlag = field.getInt(layoutParams);
                            Method m = clazz.getMethod("setExtraFlags", int.class, int.class);
                            m.invoke(activity.getWindow(), 0, darkModeFlag);
                        } catch (Exception e) {
                            SystemUiHelper.applySystemUiFlagsByApi(activity, false, false, isFullyTransparentColor);
                        }
                    }
                    break;
                }
                case 2: {
                    SystemUiHelper.applySystemUiFlags(activity, false, false);
                    try {
                        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                        Field darkFlag = WindowManager.LayoutParams.class
                                .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                        Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                        darkFlag.setAccessible(true);
                        meizuFlags.setAccessible(true);
                        int bit = darkFlag.getInt(null);
                        int value = meizuFlags.getInt(lp);
                        // Clears only the dark icon bit and keeps the other bits: with bit 0x200
                        // and value 0x201 the result is 0x001.
                        value &= ~bit;
                        meizuFlags.setInt(lp, value);
                        // The edited attributes take effect only once written back to the window.
                        activity.getWindow().setAttributes(lp);
                        // Version 7 and later also get the standard flags on top of the reflective
                        // change.
                        if (RomInfo.readMajorVersion() >= 7) {
                            SystemUiHelper.applySystemUiFlagsByApi(activity, false, false, isFullyTransparentColor);
                        }
                    } catch (Exception e) {
                        SystemUiHelper.applySystemUiFlagsByApi(activity, false, false, isFullyTransparentColor);
                    }
                    break;
                }
                case 3: {
                    SystemUiHelper.applySystemUiFlagsByApi(activity, false, false, isFullyTransparentColor);
                    break;
                }
            }

            // Needed for the two colour calls below to take effect; these run for every ROM type.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusColor);
            window.setNavigationBarColor(navigationBarColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
