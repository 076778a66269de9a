/*
 * Describes one navigation step from the main page to the BridaLin destination, carrying a single
 * required country code. The constructor stores the code in the arguments map, getArguments copies
 * it into a Bundle for the navigation library, and getActionId names the destination. equals,
 * hashCode and toString read the same map, so two instances compare equal exactly when their
 * stored codes match.
 */
package app.mainpage.attach;

import android.os.Bundle;


import com.brirevio.nomad.mobile.android.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class ActionMainPageToBridaLin implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * Rejects null at construction, so every instance built here holds a non-null countryCode, and
     * getArguments writes it unless the entry is later removed from the public map.
     */
    public ActionMainPageToBridaLin(String countryCode) {
        if (countryCode == null) {
            throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("countryCode", countryCode);
    }

    // Navigation arguments of this action.
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("countryCode")) {
            String countryCode = (String) arguments.get("countryCode");
            __result.putString("countryCode", countryCode);
        }
        return __result;
    }

    // Navigation action id.
    @Override
    public int getActionId() {
        return R.id.action_mainPageFragment_to_bridaLinFragment;
    }

    @SuppressWarnings("unchecked")
    public String getCountryCode() {
        return (String) arguments.get("countryCode");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionMainPageToBridaLin that = (ActionMainPageToBridaLin) object;
        if (arguments.containsKey("countryCode") != that.arguments.containsKey("countryCode")) {
            return false;
        }
        if (getCountryCode() != null ? !getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the code's hash with the action id: for a code whose hash is h and an action id
        // a, the result is (31 + h) * 31 + a, wrapping on int overflow; a null code counts as h =
        // 0.
        return ((31) + (getCountryCode() != null ? getCountryCode().hashCode() : 0)) * (31) + (R.id.action_mainPageFragment_to_bridaLinFragment);
    }

    @Override
    public String toString() {
        return "ActionMainPageFragmentToBridaLinFragment(actionId=2131361932){"
                + "countryCode=" + getCountryCode()
                + "}";
    }
}
