/*
 * Describes the navigation step from the main page into the SMS graph with one required phone
 * number. The constructor stores it, getArguments hands it to the navigation library in a Bundle
 * under the key phoneNumber, and equals, hashCode and toString read it back through
 * getPhoneNumber.
 */
package app.mainpage.attach;

import android.os.Bundle;


import com.brirevio.nomad.mobile.android.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class ActionMainPageToSmsGraph implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * Null is refused with an IllegalArgumentException, so the phoneNumber key starts out present
     * and non-null for instances made through this constructor.
     */
    public ActionMainPageToSmsGraph(String phoneNumber) {
        if (phoneNumber == null) {
            throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("phoneNumber", phoneNumber);
    }

    // Navigation arguments of this action.
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        // The key check passes for constructed instances; the Bundle comes back empty only if the
        // entry is removed from the public map.
        if (arguments.containsKey("phoneNumber")) {
            String phoneNumber = (String) arguments.get("phoneNumber");
            __result.putString("phoneNumber", phoneNumber);
        }
        return __result;
    }

    // Navigation action id.
    @Override
    public int getActionId() {
        return R.id.action_mainPageFragment_to_sms_graph;
    }

    @SuppressWarnings("unchecked")
    public String getPhoneNumber() {
        return (String) arguments.get("phoneNumber");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionMainPageToSmsGraph that = (ActionMainPageToSmsGraph) object;
        if (arguments.containsKey("phoneNumber") != that.arguments.containsKey("phoneNumber")) {
            return false;
        }
        if (getPhoneNumber() != null ? !getPhoneNumber().equals(that.getPhoneNumber()) : that.getPhoneNumber() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Same form as the other single-argument actions: (31 + hash of the number) * 31 + action
        // id, so equal numbers under this action give equal hashes.
        return ((31) + (getPhoneNumber() != null ? getPhoneNumber().hashCode() : 0)) * (31) + (R.id.action_mainPageFragment_to_sms_graph);
    }

    @Override
    public String toString() {
        return "ActionMainPageFragmentToSmsGraph(actionId=2131361938){"
                + "phoneNumber=" + getPhoneNumber()
                + "}";
    }
}
