/*
 * Represents the navigation action from the main page into the eSIM graph, carrying one required
 * iccid string. The constructor stores the value in the arguments map and getArguments copies it
 * into the Bundle; equality and hashing depend on that value and the action id.
 */
package app.mainpage.attach;

import android.os.Bundle;


import com.brirevio.nomad.mobile.android.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class ActionMainPageToESimGraph implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * Throws IllegalArgumentException on null, so every constructed instance starts with a
     * non-null iccid that getArguments copies unless the map entry is later removed.
     */
    public ActionMainPageToESimGraph(String iccid) {
        if (iccid == null) {
            throw new IllegalArgumentException("Argument \"iccid\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("iccid", iccid);
    }

    // Navigation arguments of this action.
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("iccid")) {
            String iccid = (String) arguments.get("iccid");
            __result.putString("iccid", iccid);
        }
        return __result;
    }

    // Navigation action id.
    @Override
    public int getActionId() {
        return R.id.action_mainPageFragment_to_eSim_graph;
    }

    @SuppressWarnings("unchecked")
    public String getIccid() {
        return (String) arguments.get("iccid");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionMainPageToESimGraph that = (ActionMainPageToESimGraph) object;
        if (arguments.containsKey("iccid") != that.arguments.containsKey("iccid")) {
            return false;
        }
        if (getIccid() != null ? !getIccid().equals(that.getIccid()) : that.getIccid() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Returns (31 + h) * 31 + a, where h is the iccid hash and a the action id, so two
        // different actions carrying the same iccid usually hash differently.
        return ((31) + (getIccid() != null ? getIccid().hashCode() : 0)) * (31) + (R.id.action_mainPageFragment_to_eSim_graph);
    }

    @Override
    public String toString() {
        return "ActionMainPageFragmentToESimGraph(actionId=2131361933){"
                + "iccid=" + getIccid()
                + "}";
    }
}
