/*
 * Describes the navigation from the verification-code screen to the reset-password screen. The
 * constructor stores email and code in a string-keyed map, with oldPassword fixed to null, and
 * getArguments copies those entries into a new Bundle for the navigator. getActionId names the
 * graph action to take. equals, hashCode and toString read the same map through the typed getters.
 */
package app.auth3;

import android.os.Bundle;


import androidx.navigation.NavDirections;

import java.util.HashMap;

import com.brirevio.nomad.mobile.android.R;

public final class VerifyCodeToResetPasswordAction implements NavDirections {
    public final HashMap arguments;

    /**
     * All three keys are always put, so each one is present in both the map and the bundle.
     * oldPassword has no constructor parameter and stays null.
     */
    public VerifyCodeToResetPasswordAction(String email, String verificationCode) {
        this.arguments = new HashMap();
        this.arguments.put("email", email);
        this.arguments.put("verifyCode", verificationCode);
        this.arguments.put("oldPassword", null);
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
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
    public int getActionId() {
        return R.id.action_verifyCodeFragment_to_resetPasswordFragment;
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
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || VerifyCodeToResetPasswordAction.class != obj.getClass()) {
            return false;
        }
        VerifyCodeToResetPasswordAction verifyCodeToResetPasswordAction = (VerifyCodeToResetPasswordAction) obj;
        if (this.arguments.containsKey("email") != verifyCodeToResetPasswordAction.arguments.containsKey("email")) {
            return false;
        }
        if (getEmail() != null ? !getEmail().equals(verifyCodeToResetPasswordAction.getEmail()) : verifyCodeToResetPasswordAction.getEmail() != null) {
            return false;
        }
        if (this.arguments.containsKey("verifyCode") != verifyCodeToResetPasswordAction.arguments.containsKey("verifyCode")) {
            return false;
        }
        if (getVerifyCode() != null ? !getVerifyCode().equals(verifyCodeToResetPasswordAction.getVerifyCode()) : verifyCodeToResetPasswordAction.getVerifyCode() != null) {
            return false;
        }
        if (this.arguments.containsKey("oldPassword") != verifyCodeToResetPasswordAction.arguments.containsKey("oldPassword")) {
            return false;
        }
        if (getOldPassword() != null) {
            return getOldPassword().equals(verifyCodeToResetPasswordAction.getOldPassword());
        }
        return verifyCodeToResetPasswordAction.getOldPassword() == null;
    }

    @Override
    public int hashCode() {
        // Chains the three values with multiplier 31, counting null as 0, and adds the action's
        // resource id at the end, so equal arguments give equal hashes. For example, if all three
        // values are null the chain gives 923521 (31 to the fourth power) plus the id.
        return (((((getEmail() != null ? getEmail().hashCode() : 0) + 31) * 31 + (getVerifyCode() != null ? getVerifyCode().hashCode() : 0)) * 31) + (getOldPassword() != null ? getOldPassword().hashCode() : 0)) * (31) + (R.id.action_verifyCodeFragment_to_resetPasswordFragment);
    }

    @Override
    public String toString() {
        // Prefixes a fixed action label and id before the three argument values, which are read
        // through the getters.
        return "ActionVerifyCodeFragmentToResetPasswordFragment(actionId=2131362007){email=" + getEmail() + ", verifyCode=" + getVerifyCode() + ", oldPassword=" + getOldPassword() + "}";
    }
}
