/*
 * Carries the arguments for the navigation action from the email-entry screen to the
 * code-verification screen in a public key-to-value map. The constructor requires a non-null email
 * and verification type and stores password as an explicit null. No shown code stores firstName,
 * lastName or isSubscribeFeed. getArguments turns the map into a Bundle, filling in null names and
 * a true subscribe flag when those keys are absent, and isSubscribeFeed applies the same true
 * default. equals and hashCode compare key presence and values, so actions built from the same
 * arguments match.
 */
package app.onboard.ui;

import android.os.Bundle;

import com.brirevio.nomad.mobile.android.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class ActionInputEmailFragmentToVerifyCodeFragment implements NavDirections {
    /**
     * Values are Strings, except isSubscribeFeed, which is a Boolean when present.
     */
    public final HashMap arguments = new HashMap();

    /**
     * Email is checked before verificationType, so when both are null the exception names email. A
     * throw from here leaves no usable object, even though email and password were already put.
     */
    public ActionInputEmailFragmentToVerifyCodeFragment(String str, String str2) {
        if (str != null) {
            this.arguments.put("email", str);
            // Stores the key with a null value, so containsKey is true and getArguments writes
            // password as a null string instead of omitting it.
            this.arguments.put("password", null);
            if (str2 != null) {
                this.arguments.put("verificationType", str2);
                return;
            }
            throw new IllegalArgumentException("Argument \"verificationType\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
    }

    @Override
    public int getActionId() {
        return R.id.action_inputEmailFragment_to_verifyCodeFragment;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // These three keys are written only if present; the constructor always stores all three,
        // so a Bundle from an instance built there always carries them.
        if (this.arguments.containsKey("email")) {
            bundle.putString("email", (String) this.arguments.get("email"));
        }
        if (this.arguments.containsKey("password")) {
            bundle.putString("password", (String) this.arguments.get("password"));
        }
        if (this.arguments.containsKey("verificationType")) {
            bundle.putString("verificationType", (String) this.arguments.get("verificationType"));
        }
        if (this.arguments.containsKey("firstName")) {
            bundle.putString("firstName", (String) this.arguments.get("firstName"));
        } else {
            // An absent name is written as an explicit null, so the destination always receives
            // both name keys.
            bundle.putString("firstName", null);
        }
        if (this.arguments.containsKey("lastName")) {
            bundle.putString("lastName", (String) this.arguments.get("lastName"));
        } else {
            bundle.putString("lastName", null);
        }
        if (this.arguments.containsKey("isSubscribeFeed")) {
            bundle.putBoolean("isSubscribeFeed", ((Boolean) this.arguments.get("isSubscribeFeed")).booleanValue());
        } else {
            // Defaults to true when the flag was never stored; isSubscribeFeed uses the same
            // default, and both must change together for the Bundle and the getter to agree.
            bundle.putBoolean("isSubscribeFeed", true);
        }
        return bundle;
    }

    public final String getEmail() {
        return (String) this.arguments.get("email");
    }

    public final String getPassword() {
        return (String) this.arguments.get("password");
    }

    public final String getVerificationType() {
        return (String) this.arguments.get("verificationType");
    }

    public final String getFirstName() {
        return (String) this.arguments.get("firstName");
    }

    public final String getLastName() {
        return (String) this.arguments.get("lastName");
    }

    /**
     * Falls back to true when isSubscribeFeed was never put into the map, as getArguments does.
     */
    public final boolean isSubscribeFeed() {
        Object value = this.arguments.get("isSubscribeFeed");
        // A key stored with a null value also gives true, since get returns null in both cases.
        return value == null ? true : ((Boolean) value).booleanValue();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ActionInputEmailFragmentToVerifyCodeFragment.class != obj.getClass()) {
            return false;
        }
        ActionInputEmailFragmentToVerifyCodeFragment actionInputEmailFragmentToVerifyCodeFragment = (ActionInputEmailFragmentToVerifyCodeFragment) obj;
        if (this.arguments.containsKey("email") != actionInputEmailFragmentToVerifyCodeFragment.arguments.containsKey("email")) {
            return false;
        }
        if (getEmail() != null ? !getEmail().equals(actionInputEmailFragmentToVerifyCodeFragment.getEmail()) : actionInputEmailFragmentToVerifyCodeFragment.getEmail() != null) {
            return false;
        }
        if (this.arguments.containsKey("password") != actionInputEmailFragmentToVerifyCodeFragment.arguments.containsKey("password")) {
            return false;
        }
        if (getPassword() != null ? !getPassword().equals(actionInputEmailFragmentToVerifyCodeFragment.getPassword()) : actionInputEmailFragmentToVerifyCodeFragment.getPassword() != null) {
            return false;
        }
        if (this.arguments.containsKey("verificationType") != actionInputEmailFragmentToVerifyCodeFragment.arguments.containsKey("verificationType")) {
            return false;
        }
        if (getVerificationType() != null ? !getVerificationType().equals(actionInputEmailFragmentToVerifyCodeFragment.getVerificationType()) : actionInputEmailFragmentToVerifyCodeFragment.getVerificationType() != null) {
            return false;
        }
        if (this.arguments.containsKey("firstName") != actionInputEmailFragmentToVerifyCodeFragment.arguments.containsKey("firstName")) {
            return false;
        }
        if (getFirstName() != null ? !getFirstName().equals(actionInputEmailFragmentToVerifyCodeFragment.getFirstName()) : actionInputEmailFragmentToVerifyCodeFragment.getFirstName() != null) {
            return false;
        }
        if (this.arguments.containsKey("lastName") != actionInputEmailFragmentToVerifyCodeFragment.arguments.containsKey("lastName")) {
            return false;
        }
        if (getLastName() != null ? !getLastName().equals(actionInputEmailFragmentToVerifyCodeFragment.getLastName()) : actionInputEmailFragmentToVerifyCodeFragment.getLastName() != null) {
            return false;
        }
        // Compares presence first, then the flags through isSubscribeFeed, so two actions that
        // both lack the key compare equal through the shared true default.
        if (this.arguments.containsKey("isSubscribeFeed") != actionInputEmailFragmentToVerifyCodeFragment.arguments.containsKey("isSubscribeFeed") || isSubscribeFeed() != actionInputEmailFragmentToVerifyCodeFragment.isSubscribeFeed()) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i;
        int i2;
        int i3;
        int i4;
        int i5 = 0;
        if (getEmail() != null) {
            i = getEmail().hashCode();
        } else {
            i = 0;
        }
        // Starts from 1 like the other hashes. For example, an email whose hashCode is 1 gives i6
        // = (1 + 31) * 31 = 992.
        int i6 = (i + 31) * 31;
        if (getPassword() != null) {
            i2 = getPassword().hashCode();
        } else {
            i2 = 0;
        }
        int i7 = (((i6 + i2) * 31) + (getVerificationType() != null ? getVerificationType().hashCode() : 0)) * 31;
        if (getFirstName() != null) {
            i3 = getFirstName().hashCode();
        } else {
            i3 = 0;
        }
        int i8 = (i7 + i3) * 31;
        if (getLastName() != null) {
            i4 = getLastName().hashCode();
        } else {
            i4 = 0;
        }
        int i9 = (i8 + i4) * 31;
        // Uses the defaulted getter, so an absent flag hashes as 1, the same as a stored true;
        // equals still tells those two apart by key presence.
        if (isSubscribeFeed()) {
            i5 = 1;
        }
        // Folds in the action id last, the same way the checkout action in the top-up package
        // does.
        return ((i9 + i5) * 31) + getActionId();
    }

    @Override
    public final String toString() {
        return "ActionInputEmailFragmentToVerifyCodeFragment(actionId=" + getActionId() + "){email=" + getEmail() + ", password=" + getPassword() + ", verificationType=" + getVerificationType() + ", firstName=" + getFirstName() + ", lastName=" + getLastName() + ", isSubscribeFeed=" + isSubscribeFeed() + "}";
    }
}
