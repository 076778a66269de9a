/*
 * Navigation action from email sign-in to the verification-code screen. The constructor puts
 * email, password and a fixed verificationType of "sign_in" into the values map. getArguments
 * turns the map into a Bundle, adding null for firstName and lastName and true for isSubscribeFeed
 * when those keys are absent. The getters read the same map, and equals, hashCode and toString go
 * through them.
 */
package app.signin;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.brirevio.nomad.mobile.android.R;

import java.util.HashMap;

public final class ActionSignInToVerifyCode implements NavDirections {
    /**
     * Maps argument name to value; equals treats an absent key differently from a key holding
     * null.
     */
    public final HashMap values;

    public ActionSignInToVerifyCode(String email, String password) {
        this.values = new HashMap();
        // Only email is checked. A null password is stored as is, while a null email stops
        // construction with IllegalArgumentException.
        if (email == null) {
            throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
        }
        this.values.put("email", email);
        this.values.put("password", password);
        // verificationType is fixed to "sign_in" for every action built here.
        this.values.put("verificationType", "sign_in");
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        // email, password and verificationType are written only when present and get no default.
        // The constructor always puts all three, so the Bundle has them, with password possibly
        // null.
        if (this.values.containsKey("email")) {
            result.putString("email", (String) this.values.get("email"));
        }
        if (this.values.containsKey("password")) {
            result.putString("password", (String) this.values.get("password"));
        }
        if (this.values.containsKey("verificationType")) {
            result.putString("verificationType", (String) this.values.get("verificationType"));
        }
        if (this.values.containsKey("firstName")) {
            result.putString("firstName", (String) this.values.get("firstName"));
        } else {
            // firstName and lastName default to null, so the keys always exist in the Bundle.
            result.putString("firstName", null);
        }
        if (this.values.containsKey("lastName")) {
            result.putString("lastName", (String) this.values.get("lastName"));
        } else {
            result.putString("lastName", null);
        }
        if (this.values.containsKey("isSubscribeFeed")) {
            result.putBoolean("isSubscribeFeed", (Boolean) this.values.get("isSubscribeFeed"));
        } else {
            // isSubscribeFeed defaults to true, matching isSubscribeFeed().
            result.putBoolean("isSubscribeFeed", true);
        }
        return result;
    }

    @Override
    public int getActionId() {
        return R.id.action_signInWithEmailFragment_to_verifyCodeFragment;
    }

    public String getEmail() {
        return (String) this.values.get("email");
    }

    public String getPassword() {
        return (String) this.values.get("password");
    }

    public String getVerificationType() {
        return (String) this.values.get("verificationType");
    }

    public String getFirstName() {
        return (String) this.values.get("firstName");
    }

    public String getLastName() {
        return (String) this.values.get("lastName");
    }

    /**
     * Falls back to true when isSubscribeFeed was never put into values, as getArguments does.
     * equals, hashCode and toString call it too.
     */
    public boolean isSubscribeFeed() {
        Object value = this.values.get("isSubscribeFeed");
        // Reads with get rather than containsKey, so a key present with a null value also yields
        // true.
        return value == null ? true : ((Boolean) value).booleanValue();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (getClass() != object.getClass()) {
            return false;
        }
        ActionSignInToVerifyCode that = (ActionSignInToVerifyCode) object;
        // Each of the six arguments is compared by key presence and then by value, in the same
        // order hashCode folds them.
        if (this.values.containsKey("email") != that.values.containsKey("email")) {
            return false;
        }
        if (getEmail() != null) {
            if (!getEmail().equals(that.getEmail())) {
                return false;
            }
        } else if (that.getEmail() != null) {
            return false;
        }
        if (this.values.containsKey("password") != that.values.containsKey("password")) {
            return false;
        }
        if (getPassword() != null) {
            if (!getPassword().equals(that.getPassword())) {
                return false;
            }
        } else if (that.getPassword() != null) {
            return false;
        }
        if (this.values.containsKey("verificationType") != that.values.containsKey("verificationType")) {
            return false;
        }
        if (getVerificationType() != null) {
            if (!getVerificationType().equals(that.getVerificationType())) {
                return false;
            }
        } else if (that.getVerificationType() != null) {
            return false;
        }
        if (this.values.containsKey("firstName") != that.values.containsKey("firstName")) {
            return false;
        }
        if (getFirstName() != null) {
            if (!getFirstName().equals(that.getFirstName())) {
                return false;
            }
        } else if (that.getFirstName() != null) {
            return false;
        }
        if (this.values.containsKey("lastName") != that.values.containsKey("lastName")) {
            return false;
        }
        if (getLastName() != null) {
            if (!getLastName().equals(that.getLastName())) {
                return false;
            }
        } else if (that.getLastName() != null) {
            return false;
        }
        if (this.values.containsKey("isSubscribeFeed") != that.values.containsKey("isSubscribeFeed")) {
            return false;
        }
        // Here both sides either have the key or lack it, and a missing key resolves to true on
        // each side.
        if (isSubscribeFeed() != that.isSubscribeFeed()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts at 31 plus the email hash. For each later field it multiplies by 31 and adds that
        // field's hash (0 for null, 1 or 0 for the flag), and it ends by adding the action id. For
        // email "a" the first step is (97+31)*31 = 3968.
        return (((((((((((((getEmail() != null ? getEmail().hashCode() : 0) + 31) * 31) + (getPassword() != null ? getPassword().hashCode() : 0)) * 31) + (getVerificationType() != null ? getVerificationType().hashCode() : 0)) * 31) + (getFirstName() != null ? getFirstName().hashCode() : 0)) * 31) + (getLastName() != null ? getLastName().hashCode() : 0)) * 31) + (isSubscribeFeed() ? 1 : 0)) * 31) + getActionId();
    }

    @Override
    public String toString() {
        // Uses the getters, so an unset isSubscribeFeed prints as true and unset names print as
        // null.
        StringBuilder sb = new StringBuilder();
        sb.append("ActionSignInWithEmailFragmentToVerifyCodeFragment(actionId=");
        sb.append(getActionId());
        sb.append(")");
        sb.append("{");
        sb.append("email=");
        sb.append(getEmail());
        sb.append(", ");
        sb.append("password=");
        sb.append(getPassword());
        sb.append(", ");
        sb.append("verificationType=");
        sb.append(getVerificationType());
        sb.append(", ");
        sb.append("firstName=");
        sb.append(getFirstName());
        sb.append(", ");
        sb.append("lastName=");
        sb.append(getLastName());
        sb.append(", ");
        sb.append("isSubscribeFeed=");
        sb.append(isSubscribeFeed());
        sb.append("}");
        return sb.toString();
    }
}
