/*
 * Reads the email-entry screen's navigation arguments from a Bundle: actionType is required and
 * must be a non-null string, while email is optional. fromBundle either stores both keys or throws
 * IllegalArgumentException. equals and hashCode compare key presence and values.
 */
package app.onboard.ui;

import android.os.Bundle;


import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class InputEmailFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static InputEmailFragmentArgs fromBundle(Bundle bundle) {
        String str;
        InputEmailFragmentArgs inputEmailFragmentArgs = new InputEmailFragmentArgs();
        bundle.setClassLoader(InputEmailFragmentArgs.class.getClassLoader());
        // There are two failure messages: one for a missing key, and one for a key whose value is
        // null or not a String, since getString returns null in both of those cases.
        if (bundle.containsKey("actionType")) {
            str = bundle.getString("actionType");
            if (str != null) {
                inputEmailFragmentArgs.arguments.put("actionType", str);
                if (bundle.containsKey("email")) {
                    inputEmailFragmentArgs.arguments.put("email", bundle.getString("email"));
                } else {
                    // Stores email as an explicit null, so the key is always present after a
                    // successful read.
                    inputEmailFragmentArgs.arguments.put("email", null);
                }
                return inputEmailFragmentArgs;
            }
            throw new IllegalArgumentException("Argument \"actionType\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"actionType\" is missing and does not have an android:defaultValue");
    }

    public final String getActionType() {
        return (String) this.arguments.get("actionType");
    }

    public final String getEmail() {
        return (String) this.arguments.get("email");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || InputEmailFragmentArgs.class != obj.getClass()) {
            return false;
        }
        InputEmailFragmentArgs inputEmailFragmentArgs = (InputEmailFragmentArgs) obj;
        if (this.arguments.containsKey("actionType") != inputEmailFragmentArgs.arguments.containsKey("actionType")) {
            return false;
        }
        if (getActionType() != null ? !getActionType().equals(inputEmailFragmentArgs.getActionType()) : inputEmailFragmentArgs.getActionType() != null) {
            return false;
        }
        if (this.arguments.containsKey("email") != inputEmailFragmentArgs.arguments.containsKey("email")) {
            return false;
        }
        // For the last field, the email comparison is returned directly.
        if (getEmail() != null) {
            return getEmail().equals(inputEmailFragmentArgs.getEmail());
        }
        if (inputEmailFragmentArgs.getEmail() == null) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode;
        int i = 0;
        if (getActionType() != null) {
            hashCode = getActionType().hashCode();
        } else {
            hashCode = 0;
        }
        // For example, actionType "a" (hashCode 97) with a null email gives (97 + 31) * 31 = 3968.
        int i2 = (hashCode + 31) * 31;
        if (getEmail() != null) {
            i = getEmail().hashCode();
        }
        return i2 + i;
    }

    @Override
    public final String toString() {
        return "InputEmailFragmentArgs{actionType=" + getActionType() + ", email=" + getEmail() + "}";
    }
}
