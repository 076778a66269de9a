/*
 * Carries the one navigation argument of the common profile update screen. fromBundle builds an
 * instance from the destination's Bundle: it copies "profileType" into the arguments map, or
 * throws when the key is absent. getProfileType, equals, hashCode and toString all read that map.
 */
package app.profile.update;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Navigation arguments of UpdateCommonProfileFragment: the required String "profileType" that
 * picks the field to edit ("birthday", "gender" or "phoneNumber"; EditAccountFragment passes it).
 */
public final class UpdateCommonProfileFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    /**
     * Throws IllegalArgumentException when "profileType" is missing, because it has no default
     * value.
     */
    public static UpdateCommonProfileFragmentArgs fromBundle(Bundle bundle) {
        UpdateCommonProfileFragmentArgs args = new UpdateCommonProfileFragmentArgs();
        // Set before reading, so any parcelled values load with the app's class loader.
        bundle.setClassLoader(UpdateCommonProfileFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("profileType")) {
            // Stored even when the Bundle maps the key to null, so getProfileType may return null
            // and the screen must expect it.
            args.arguments.put("profileType", bundle.getString("profileType"));
            return args;
        }
        throw new IllegalArgumentException("Required argument \"profileType\" is missing and does not have an android:defaultValue");
    }

    public final String getProfileType() {
        return (String) this.arguments.get("profileType");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && UpdateCommonProfileFragmentArgs.class == obj.getClass()) {
            UpdateCommonProfileFragmentArgs other = (UpdateCommonProfileFragmentArgs) obj;
            if (this.arguments.containsKey("profileType") != other.arguments.containsKey("profileType")) {
                return false;
            }
            // Null-safe comparison: two null types are equal, and a null type never equals a
            // non-null one.
            return getProfileType() == null ? other.getProfileType() == null : getProfileType().equals(other.getProfileType());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: a null type hashes to 31, and "gender" hashes to 31 plus "gender".hashCode().
        return 31 + (getProfileType() != null ? getProfileType().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "UpdateCommonProfileFragmentArgs{profileType=" + getProfileType() + "}";
    }
}
