/*
 * Process-wide static slot for a Context, with the lint warning about static context fields
 * suppressed.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;

@SuppressLint("StaticFieldLeak")
public final class AppContextHolder {
    public static Context context;
}
