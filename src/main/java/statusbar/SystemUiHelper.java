/*
 * Sets system UI visibility flags on an activity's decor view from a pair of booleans.
 * applySystemUiFlagsByApi adds a switch that can reset the flags to SYSTEM_UI_FLAG_VISIBLE and
 * catches exceptions, while applySystemUiFlags applies the same mapping directly.
 */
package statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

public final class SystemUiHelper {

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void applySystemUiFlagsByApi(Activity activity, boolean statusBarDarkMode,
                                               boolean lightNavigationBars, boolean darkModeAvailable) {
        try {
            // When darkModeAvailable is false, the other two booleans are ignored and the flags
            // are set to SYSTEM_UI_FLAG_VISIBLE.
            if (darkModeAvailable) {
                Window window = activity.getWindow();
                // Both true gives only LAYOUT_STABLE; both false, or only lightNavigationBars
                // true, adds LAYOUT_FULLSCREEN; statusBarDarkMode true with lightNavigationBars
                // false matches no branch and leaves the flags unchanged.
                if (statusBarDarkMode && lightNavigationBars) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                } else if (!statusBarDarkMode && !lightNavigationBars) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else if (!statusBarDarkMode && lightNavigationBars) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        } catch (Exception e) {

        }
    }

    public static void applySystemUiFlags(Activity activity, boolean statusBarDarkMode, boolean lightNavigationBars) {
        // Same mapping as the branch above, with no darkModeAvailable switch and no catch, so a
        // failure reaches the caller.
        if (statusBarDarkMode && lightNavigationBars) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (!statusBarDarkMode && !lightNavigationBars) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if (!statusBarDarkMode && lightNavigationBars) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

}
