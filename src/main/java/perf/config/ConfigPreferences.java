/*
 * Writes float, long and string settings to SharedPreferences that are loaded by a task on an
 * executor. Each put method first tries to schedule that load from the app's context when prefs is
 * still null. It writes with apply only once prefs is set; otherwise the value is not stored.
 */
package perf.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ExecutorService;

import firebase.FirebaseApp;
import app.serialization.PerfLogger;
import tasks.PrefsLoadTask;

public final class ConfigPreferences {
    public static final PerfLogger perfLogger = PerfLogger.getInstance();
    public static ConfigPreferences instance;
    /**
     * volatile so that an assignment made on another thread is seen by the unlocked reads in the
     * put methods.
     */
    public volatile SharedPreferences prefs;
    public final ExecutorService executor;

    public ConfigPreferences(ExecutorService executorService) {
        this.executor = executorService;
    }

    public static Context getAppContext() {
        // The first getInstance only probes: an IllegalStateException means no default app exists,
        // and null is returned.
        try {
            FirebaseApp.getInstance();
        } catch (IllegalStateException e) {
            return null;
        }
        FirebaseApp app = FirebaseApp.getInstance();
        app.a();
        return app.a;
    }

    public final synchronized void initPreferences(Context context) {
        // Schedules nothing when prefs is already set or no context is available.
        if (prefs == null && context != null) {
            executor.execute(new PrefsLoadTask(10, this, context));
        }
    }

    public final void putFloat2(String key, float value) {
        if (prefs == null) {
            initPreferences(getAppContext());
            // The load runs on the executor, so unless prefs has been set by now the method
            // returns without writing.
            if (prefs == null) {
                return;
            }
        }
        prefs.edit().putFloat(key, value).apply();
    }

    /**
     * The argument order here is value first, then key, unlike the other put methods.
     */
    public final void putLong2(long value, String key) {
        if (prefs == null) {
            initPreferences(getAppContext());
            if (prefs == null) {
                return;
            }
        }
        prefs.edit().putLong(key, value).apply();
    }

    public final void putString2(String key, String value) {
        if (prefs == null) {
            initPreferences(getAppContext());
            if (prefs == null) {
                return;
            }
        }
        // A null value removes the key instead of storing it.
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }
}
