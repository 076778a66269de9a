/*
 * Describes the navigation from the update-password screen to the verify-code screen and stores
 * its arguments in a string-keyed map. The constructor requires a non-null email, sets password to
 * null and sets verificationType to "reset_password"; it leaves firstName, lastName and
 * isSubscribeFeed out of the map. The getters and getArguments supply defaults for absent keys
 * (null, null and true), so the Bundle always carries all six keys. equals compares key presence
 * as well as values, so an absent flag and an explicitly stored true are unequal even though both
 * read as true.
 */
package app.password;

import android.os.Bundle;

import com.brirevio.nomad.mobile.android.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class UpdatePasswordToVerifyCodeAction implements NavDirections {
    public final HashMap arguments;

    /**
     * A null email throws before any key is stored, so no instance exists without an email.
     */
    public UpdatePasswordToVerifyCodeAction(String email) {
        this.arguments = new HashMap();
        if (email != null) {
            this.arguments.put("email", email);
            this.arguments.put("password", null);
            this.arguments.put("verificationType", "reset_password");
        } else {
            throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
        }
    }

    public String getEmail() {
        return (String) this.arguments.get("email");
    }

    public String getPassword() {
        return (String) this.arguments.get("password");
    }

    public String getVerificationType() {
        return (String) this.arguments.get("verificationType");
    }

    public String getFirstName() {
        return (String) this.arguments.get("firstName");
    }

    public String getLastName() {
        return (String) this.arguments.get("lastName");
    }

    /**
     * An absent key and a stored null both read as true, which is the same default that
     * getArguments writes for an absent key.
     */
    public boolean isSubscribeFeed() {
        Boolean value = (Boolean) this.arguments.get("isSubscribeFeed");
        return value == null || value;
    }

    @Override
    public int getActionId() {
        return R.id.action_updatePasswordFragment_to_verifyCodeFragment;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("email")) {
            bundle.putString("email", (String) this.arguments.get("email"));
        }
        if (this.arguments.containsKey("password")) {
            bundle.putString("password", (String) this.arguments.get("password"));
        }
        if (this.arguments.containsKey("verificationType")) {
            bundle.putString("verificationType", (String) this.arguments.get("verificationType"));
        }
        // Absent optional keys are still written with their defaults, so the receiving screen
        // finds every key in the Bundle.
        if (this.arguments.containsKey("firstName")) {
            bundle.putString("firstName", (String) this.arguments.get("firstName"));
        } else {
            bundle.putString("firstName", null);
        }
        if (this.arguments.containsKey("lastName")) {
            bundle.putString("lastName", (String) this.arguments.get("lastName"));
        } else {
            bundle.putString("lastName", null);
        }
        if (this.arguments.containsKey("isSubscribeFeed")) {
            // The stored value is unboxed here, so anything put under this key must be a non-null
            // Boolean.
            bundle.putBoolean("isSubscribeFeed", (Boolean) this.arguments.get("isSubscribeFeed"));
        } else {
            bundle.putBoolean("isSubscribeFeed", true);
        }
        return bundle;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        UpdatePasswordToVerifyCodeAction that = (UpdatePasswordToVerifyCodeAction) other;
        if (this.arguments.containsKey("email") != that.arguments.containsKey("email")) {
            return false;
        }
        if (getEmail() != null ? !getEmail().equals(that.getEmail()) : that.getEmail() != null) {
            return false;
        }
        if (this.arguments.containsKey("password") != that.arguments.containsKey("password")) {
            return false;
        }
        if (getPassword() != null ? !getPassword().equals(that.getPassword()) : that.getPassword() != null) {
            return false;
        }
        if (this.arguments.containsKey("verificationType") != that.arguments.containsKey("verificationType")) {
            return false;
        }
        if (getVerificationType() != null ? !getVerificationType().equals(that.getVerificationType()) : that.getVerificationType() != null) {
            return false;
        }
        if (this.arguments.containsKey("firstName") != that.arguments.containsKey("firstName")) {
            return false;
        }
        if (getFirstName() != null ? !getFirstName().equals(that.getFirstName()) : that.getFirstName() != null) {
            return false;
        }
        if (this.arguments.containsKey("lastName") != that.arguments.containsKey("lastName")) {
            return false;
        }
        if (getLastName() != null ? !getLastName().equals(that.getLastName()) : that.getLastName() != null) {
            return false;
        }
        // The flag's presence is checked separately because isSubscribeFeed() alone cannot tell an
        // absent key from a stored true.
        if (this.arguments.containsKey("isSubscribeFeed") != that.arguments.containsKey("isSubscribeFeed")) {
            return false;
        }
        // This line is reached only when every key's presence matches; the flag is compared
        // through its defaulted getter.
        return isSubscribeFeed() == that.isSubscribeFeed();
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
        result = 31 * result + (getPassword() != null ? getPassword().hashCode() : 0);
        result = 31 * result + (getVerificationType() != null ? getVerificationType().hashCode() : 0);
        result = 31 * result + (getFirstName() != null ? getFirstName().hashCode() : 0);
        result = 31 * result + (getLastName() != null ? getLastName().hashCode() : 0);
        result = 31 * result + (isSubscribeFeed() ? 1 : 0);
        result = 31 * result + 2131362004;
        return result;
    }

    @Override
    public String toString() {
        return "ActionUpdatePasswordFragmentToVerifyCodeFragment(actionId=2131362004){" +
                "email=" + getEmail() +
                ", password=" + getPassword() +
                ", verificationType=" + getVerificationType() +
                ", firstName=" + getFirstName() +
                ", lastName=" + getLastName() +
                ", isSubscribeFeed=" + isSubscribeFeed() +
                "}";
    }
}
