/*
 * Holds the isFirstName navigation argument for the name-update screen. fromBundle reads the
 * boolean from a Bundle and throws IllegalArgumentException when the key is absent. An instance
 * built this way always has the key, so isFirstName() can unbox it. equals, hashCode and toString
 * all derive from that one value.
 */
package app.profile.update2;

import android.os.Bundle;


import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class UpdateNameFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static UpdateNameFragmentArgs fromBundle(Bundle bundle) {
        UpdateNameFragmentArgs updateNameFragmentArgs = new UpdateNameFragmentArgs();
        // Set before reading, so the bundle unparcels with this class's loader.
        bundle.setClassLoader(UpdateNameFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("isFirstName")) {
            updateNameFragmentArgs.arguments.put("isFirstName", Boolean.valueOf(bundle.getBoolean("isFirstName")));
            return updateNameFragmentArgs;
        }
        throw new IllegalArgumentException("Required argument \"isFirstName\" is missing and does not have an android:defaultValue");
    }

    public final boolean isFirstName() {
        return ((Boolean) this.arguments.get("isFirstName")).booleanValue();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && UpdateNameFragmentArgs.class == obj.getClass()) {
            UpdateNameFragmentArgs updateNameFragmentArgs = (UpdateNameFragmentArgs) obj;
            // Both objects must either have or lack the key, and they must agree on the value.
            return this.arguments.containsKey("isFirstName") == updateNameFragmentArgs.arguments.containsKey("isFirstName") && isFirstName() == updateNameFragmentArgs.isFirstName();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 31 plus 1 for true: true gives 32 and false gives 31.
        return 31 + (isFirstName() ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "UpdateNameFragmentArgs{isFirstName=" + isFirstName() + "}";
    }
}
