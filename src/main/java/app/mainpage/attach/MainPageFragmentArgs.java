/*
 * Reads the main page's one incoming argument, an offline-mode flag, out of a navigation Bundle.
 * fromBundle is the entry point: it copies the flag into the arguments map, defaulting to false
 * when the key is absent, and the getter, equals, hashCode and toString all read from that map.
 */
package app.mainpage.attach;

import android.os.Bundle;

import androidx.navigation.NavArgs;


import java.util.HashMap;

public final class MainPageFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static MainPageFragmentArgs fromBundle(Bundle bundle) {
        MainPageFragmentArgs __result = new MainPageFragmentArgs();
        // Sets the class loader before any read, so the Bundle can resolve this package's classes
        // when it is unparcelled.
        bundle.setClassLoader(MainPageFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("isOfflineMode")) {
            boolean isOfflineMode;
            isOfflineMode = bundle.getBoolean("isOfflineMode");
            __result.arguments.put("isOfflineMode", isOfflineMode);
        } else {
            __result.arguments.put("isOfflineMode", false);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public boolean isOfflineMode() {
        return (boolean) arguments.get("isOfflineMode");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        MainPageFragmentArgs that = (MainPageFragmentArgs) object;
        if (arguments.containsKey("isOfflineMode") != that.arguments.containsKey("isOfflineMode")) {
            return false;
        }
        return isOfflineMode() == that.isOfflineMode();
    }

    @Override
    public int hashCode() {
        // Unlike the action classes, no action id is mixed in: the result is 32 for true and 31
        // for false.
        int result = 1;
        result = 31 * result + (isOfflineMode() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MainPageFragmentArgs{"
                + "isOfflineMode=" + isOfflineMode()
                + "}";
    }
}
