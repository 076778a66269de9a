/*
 * Describes the navigation from the update-password screen to the reset-password screen, carrying
 * email, verifyCode and oldPassword as string arguments in a map. The constructor puts all three
 * keys, with email and verifyCode set to null. As a result, getArguments writes all three keys
 * into the Bundle, and the containsKey checks in getArguments and equals always pass for instances
 * built here. equals, hashCode and toString are computed from the three getters.
 */
package app.password;

import android.os.Bundle;


import com.brirevio.nomad.mobile.android.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class UpdatePasswordToResetPasswordAction implements NavDirections {
    public final HashMap arguments;

    /**
     * oldPassword is stored as given, including null; no argument is checked here.
     */
    public UpdatePasswordToResetPasswordAction(String oldPassword) {
        this.arguments = new HashMap();
        this.arguments.put("email", null);
        this.arguments.put("verifyCode", null);
        this.arguments.put("oldPassword", oldPassword);
    }

    public String getEmail() {
        return (String) this.arguments.get("email");
    }

    public String getVerifyCode() {
        return (String) this.arguments.get("verifyCode");
    }

    public String getOldPassword() {
        return (String) this.arguments.get("oldPassword");
    }

    @Override
    public int getActionId() {
        return R.id.action_updatePasswordFragment_to_resetPasswordFragment;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // A key is copied only when it is present in the map, so a key holding null still produces
        // a Bundle entry holding null.
        if (this.arguments.containsKey("email")) {
            bundle.putString("email", (String) this.arguments.get("email"));
        }
        if (this.arguments.containsKey("verifyCode")) {
            bundle.putString("verifyCode", (String) this.arguments.get("verifyCode"));
        }
        if (this.arguments.containsKey("oldPassword")) {
            bundle.putString("oldPassword", (String) this.arguments.get("oldPassword"));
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
        UpdatePasswordToResetPasswordAction that = (UpdatePasswordToResetPasswordAction) other;
        // Each argument is compared by presence first and then by value, with two nulls counting
        // as equal.
        if (this.arguments.containsKey("email") != that.arguments.containsKey("email")) {
            return false;
        }
        if (getEmail() != null ? !getEmail().equals(that.getEmail()) : that.getEmail() != null) {
            return false;
        }
        if (this.arguments.containsKey("verifyCode") != that.arguments.containsKey("verifyCode")) {
            return false;
        }
        if (getVerifyCode() != null ? !getVerifyCode().equals(that.getVerifyCode()) : that.getVerifyCode() != null) {
            return false;
        }
        if (this.arguments.containsKey("oldPassword") != that.arguments.containsKey("oldPassword")) {
            return false;
        }
        if (getOldPassword() != null ? !getOldPassword().equals(that.getOldPassword()) : that.getOldPassword() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
        result = 31 * result + (getVerifyCode() != null ? getVerifyCode().hashCode() : 0);
        // The action id is folded in last. With all three arguments null, result goes 1, 31, 961,
        // then (31 × 961) × 31 = 923521 before the id is added, with int overflow wrapping.
        return ((31 * result) + (getOldPassword() != null ? getOldPassword().hashCode() : 0)) * (31) + (R.id.action_updatePasswordFragment_to_resetPasswordFragment);
    }

    @Override
    public String toString() {
        return "ActionUpdatePasswordFragmentToResetPasswordFragment(actionId=2131362003){" +
                "email=" + getEmail() +
                ", verifyCode=" + getVerifyCode() +
                ", oldPassword=" + getOldPassword() +
                "}";
    }
}
