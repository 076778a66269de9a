/*
 * Describes the navigation from the verification-code screen to the sign-up success screen. It
 * carries only firstName, which the constructor always stores, even when null, and getArguments
 * copies it into a new Bundle.
 */
package app.auth3;

import android.os.Bundle;


import androidx.navigation.NavDirections;

import java.util.HashMap;

import com.brirevio.nomad.mobile.android.R;

public final class VerifyCodeToSignUpHoorayAction implements NavDirections {
    public final HashMap arguments;

    public VerifyCodeToSignUpHoorayAction(String firstName) {
        this.arguments = new HashMap();
        this.arguments.put("firstName", firstName);
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // This check is always true for instances built by the constructor, so the bundle always
        // holds firstName, possibly as a null string.
        if (this.arguments.containsKey("firstName")) {
            bundle.putString("firstName", (String) this.arguments.get("firstName"));
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_verifyCodeFragment_to_signUpHoorayFragment;
    }

    public String getFirstName() {
        return (String) this.arguments.get("firstName");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || VerifyCodeToSignUpHoorayAction.class != obj.getClass()) {
            return false;
        }
        VerifyCodeToSignUpHoorayAction verifyCodeToSignUpHoorayAction = (VerifyCodeToSignUpHoorayAction) obj;
        if (this.arguments.containsKey("firstName") != verifyCodeToSignUpHoorayAction.arguments.containsKey("firstName")) {
            return false;
        }
        if (getFirstName() != null) {
            return getFirstName().equals(verifyCodeToSignUpHoorayAction.getFirstName());
        }
        return verifyCodeToSignUpHoorayAction.getFirstName() == null;
    }

    @Override
    public int hashCode() {
        // Computes (31 plus the firstName hash, or 0 for null) times 31, plus the action id; for
        // example, a null name gives 961 plus the id.
        return ((31) + (getFirstName() != null ? getFirstName().hashCode() : 0)) * (31) + (R.id.action_verifyCodeFragment_to_signUpHoorayFragment);
    }

    @Override
    public String toString() {
        return "ActionVerifyCodeFragmentToSignUpHoorayFragment(actionId=2131362008){firstName=" + getFirstName() + "}";
    }
}
