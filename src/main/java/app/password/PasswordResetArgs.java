/*
 * Reads and compares the navigation arguments of the password update screen. fromBundle is the
 * only way to build an instance. It copies "email" from the Bundle into the arguments map, or
 * throws when the key is absent. getEmail, equals, hashCode and toString all read the value back
 * from that map.
 */
package app.password;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Navigation arguments of UpdatePasswordFragment: the required String "email" of the account
 * whose password is changed (EditAccountFragment passes it).
 */
public final class PasswordResetArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    /**
     * Throws IllegalArgumentException when "email" is missing, because it has no default value.
     */
    public static PasswordResetArgs fromBundle(Bundle bundle) {
        PasswordResetArgs passwordResetArgs = new PasswordResetArgs();
        // Set before any read, so values in the Bundle are unparcelled with the app's class
        // loader.
        bundle.setClassLoader(PasswordResetArgs.class.getClassLoader());
        if (bundle.containsKey("email")) {
            // A present key with a null value is kept, so getEmail can return null even though the
            // argument is required.
            passwordResetArgs.arguments.put("email", bundle.getString("email"));
            return passwordResetArgs;
        }
        throw new IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue");
    }

    public final String getEmail() {
        return (String) this.arguments.get("email");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && PasswordResetArgs.class == obj.getClass()) {
            PasswordResetArgs other = (PasswordResetArgs) obj;
            if (this.arguments.containsKey("email") != other.arguments.containsKey("email")) {
                return false;
            }
            return getEmail() == null ? other.getEmail() == null : getEmail().equals(other.getEmail());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: a null email hashes to 31; otherwise the result is 31 plus the String's own
        // hash.
        return 31 + (getEmail() != null ? getEmail().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "PasswordResetArgs{email=" + getEmail() + "}";
    }
}
