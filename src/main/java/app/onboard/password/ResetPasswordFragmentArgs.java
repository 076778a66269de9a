/*
 * Carries the three string arguments of the reset password screen, read from a navigation Bundle
 * into a map and exposed through getters. fromBundle requires each key to be present and throws
 * otherwise, but a present key may still map to null. equals, hashCode and toString all work from
 * the same three getters, so two instances match when their three values match, nulls included.
 */
package app.onboard.password;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class ResetPasswordFragmentArgs implements NavArgs {
    /**
     * Keys are the argument names; a key missing from the map makes its getter return null.
     */
    public final HashMap values = new HashMap();

    public static ResetPasswordFragmentArgs fromBundle(Bundle bundle) {
        ResetPasswordFragmentArgs resetPasswordFragmentArgs = new ResetPasswordFragmentArgs();
        // Sets the loader the bundle uses to unparcel its values, before the first containsKey can
        // trigger that unparcelling.
        bundle.setClassLoader(ResetPasswordFragmentArgs.class.getClassLoader());
        // Keys are checked in the order email, verifyCode, oldPassword, and the first missing one
        // aborts with no object returned; only presence is checked, so a key mapped to null
        // passes.
        if (!bundle.containsKey("email")) {
            throw new IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue");
        }
        resetPasswordFragmentArgs.values.put("email", bundle.getString("email"));
        if (!bundle.containsKey("verifyCode")) {
            throw new IllegalArgumentException("Required argument \"verifyCode\" is missing and does not have an android:defaultValue");
        }
        resetPasswordFragmentArgs.values.put("verifyCode", bundle.getString("verifyCode"));
        if (!bundle.containsKey("oldPassword")) {
            throw new IllegalArgumentException("Required argument \"oldPassword\" is missing and does not have an android:defaultValue");
        }
        resetPasswordFragmentArgs.values.put("oldPassword", bundle.getString("oldPassword"));
        return resetPasswordFragmentArgs;
    }

    public String getEmail() {
        return (String) this.values.get("email");
    }

    public String getVerifyCode() {
        return (String) this.values.get("verifyCode");
    }

    public String getOldPassword() {
        return (String) this.values.get("oldPassword");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ResetPasswordFragmentArgs resetPasswordFragmentArgs = (ResetPasswordFragmentArgs) object;
        // Key presence is compared before values, so an instance lacking a key never equals one
        // holding that key mapped to null; the same pattern repeats for the other two keys.
        if (this.values.containsKey("email") != resetPasswordFragmentArgs.values.containsKey("email")) {
            return false;
        }
        if (getEmail() != null) {
            if (!getEmail().equals(resetPasswordFragmentArgs.getEmail())) {
                return false;
            }
        } else if (resetPasswordFragmentArgs.getEmail() != null) {
            return false;
        }
        if (this.values.containsKey("verifyCode") != resetPasswordFragmentArgs.values.containsKey("verifyCode")) {
            return false;
        }
        if (getVerifyCode() != null) {
            if (!getVerifyCode().equals(resetPasswordFragmentArgs.getVerifyCode())) {
                return false;
            }
        } else if (resetPasswordFragmentArgs.getVerifyCode() != null) {
            return false;
        }
        if (this.values.containsKey("oldPassword") != resetPasswordFragmentArgs.values.containsKey("oldPassword")) {
            return false;
        }
        if (getOldPassword() != null) {
            if (!getOldPassword().equals(resetPasswordFragmentArgs.getOldPassword())) {
                return false;
            }
        } else if (resetPasswordFragmentArgs.getOldPassword() != null) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // For hashes e, v and o of email, verifyCode and oldPassword, with null counted as 0, the
        // result is ((e+31)*31+v)*31+o with int wraparound; all null gives 29791.
        return (((((getEmail() != null ? getEmail().hashCode() : 0) + 31) * 31) + (getVerifyCode() != null ? getVerifyCode().hashCode() : 0)) * 31) + (getOldPassword() != null ? getOldPassword().hashCode() : 0);
    }

    public String toString() {
        // Shows each value as its getter returns it, so an absent or null value prints as null.
        return "ResetPasswordFragmentArgs{email=" + getEmail() + ", verifyCode=" + getVerifyCode() + ", oldPassword=" + getOldPassword() + "}";
    }
}
