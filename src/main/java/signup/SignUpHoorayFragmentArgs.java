/*
 * Navigation arguments for the sign-up hooray screen, holding one required firstName string.
 * fromBundle reads it from a Bundle and throws IllegalArgumentException if the key is missing or
 * the value is null. getFirstName reads it back from the arguments map, and equals, hashCode and
 * toString all work from that one value.
 */
package signup;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class SignUpHoorayFragmentArgs implements NavArgs {
    /**
     * Keyed by argument name. An instance from fromBundle always has a non-null "firstName", but a
     * directly constructed one has an empty map, and getFirstName then returns null.
     */
    public final HashMap arguments = new HashMap();

    @NonNull
    public static SignUpHoorayFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SignUpHoorayFragmentArgs __result = new SignUpHoorayFragmentArgs();
        bundle.setClassLoader(SignUpHoorayFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("firstName")) {
            String firstName;
            firstName = bundle.getString("firstName");
            if (firstName == null) {
                throw new IllegalArgumentException("Argument \"firstName\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("firstName", firstName);
        } else {
            throw new IllegalArgumentException("Required argument \"firstName\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public final String getFirstName() {
        return (String) arguments.get("firstName");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        SignUpHoorayFragmentArgs that = (SignUpHoorayFragmentArgs) object;
        // Two instances differ when only one holds the key, even though getFirstName would return
        // null for both.
        if (arguments.containsKey("firstName") != that.arguments.containsKey("firstName")) {
            return false;
        }
        if (getFirstName() != null ? !getFirstName().equals(that.getFirstName()) : that.getFirstName() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // A null name contributes 0, giving 31. Equal instances produce equal hashes because both
        // methods use the same value.
        result = 31 * result + (getFirstName() != null ? getFirstName().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // For firstName "Sam" this gives SignUpHoorayFragmentArgs{firstName=Sam}.
        return "SignUpHoorayFragmentArgs{" +
                "firstName=" + getFirstName() +
                "}";
    }
}
