/*
 * Builds the navigation action, under a third resource id, that carries a required iccid and
 * optional orderId and provider to the manual install graph. The constructor stores iccid in the
 * arguments map. getArguments converts the map to a Bundle, and getActionId supplies the id the
 * navigation library uses. equals and hashCode compare values, and equals also compares key
 * presence.
 */
package app.esim.nav;

import android.os.Bundle;


import com.brirevio.nomad.mobile.android.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class ActionAddESimNowFragmentToManualInstallESimGraph implements NavDirections {
    /**
     * Only iccid is set by the constructor. The optional entries exist only if something else puts
     * them into this public map.
     */
    public final HashMap arguments = new HashMap();

    /**
     * A null iccid throws IllegalArgumentException, so the map never starts with a null iccid.
     */
    public ActionAddESimNowFragmentToManualInstallESimGraph(String str) {
        if (str != null) {
            this.arguments.put("iccid", str);
            return;
        }
        throw new IllegalArgumentException("Argument \"iccid\" is marked as non-null but was passed a null value.");
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // After this check, orderId and provider are put unconditionally, with null as the
        // fallback, so the Bundle always has those two keys.
        if (this.arguments.containsKey("iccid")) {
            bundle.putString("iccid", (String) this.arguments.get("iccid"));
        }
        if (this.arguments.containsKey("orderId")) {
            bundle.putString("orderId", (String) this.arguments.get("orderId"));
        } else {
            bundle.putString("orderId", null);
        }
        if (this.arguments.containsKey("provider")) {
            bundle.putString("provider", (String) this.arguments.get("provider"));
        } else {
            bundle.putString("provider", null);
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_addESimNowFragment_to_manual_install_eSim_graph;
    }

    /**
     * Values are cast to String on read, so any other type stored in the map throws
     * ClassCastException.
     */
    public String getIccid() {
        return (String) this.arguments.get("iccid");
    }

    public String getOrderId() {
        return (String) this.arguments.get("orderId");
    }

    public String getProvider() {
        return (String) this.arguments.get("provider");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ActionAddESimNowFragmentToManualInstallESimGraph.class != obj.getClass()) {
            return false;
        }
        ActionAddESimNowFragmentToManualInstallESimGraph other = (ActionAddESimNowFragmentToManualInstallESimGraph) obj;
        // Both key presence and value must match for each of the three entries, and the first
        // mismatch returns false.
        if (this.arguments.containsKey("iccid") != other.arguments.containsKey("iccid")) {
            return false;
        }
        if (getIccid() == null ? other.getIccid() != null : !getIccid().equals(other.getIccid())) {
            return false;
        }
        if (this.arguments.containsKey("orderId") != other.arguments.containsKey("orderId")) {
            return false;
        }
        if (getOrderId() == null ? other.getOrderId() != null : !getOrderId().equals(other.getOrderId())) {
            return false;
        }
        if (this.arguments.containsKey("provider") != other.arguments.containsKey("provider")) {
            return false;
        }
        if (getProvider() == null ? other.getProvider() != null : !getProvider().equals(other.getProvider())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The 31-multiplier fold over the three hashes, with null as 0, is multiplied by 31 once
        // more and the action id is added. With iccid hash h and the rest null, the result is (31
        // + h) * 29791 + actionId.
        return (((((31 + (getIccid() != null ? getIccid().hashCode() : 0)) * 31) + (getOrderId() != null ? getOrderId().hashCode() : 0)) * 31) + (getProvider() != null ? getProvider().hashCode() : 0)) * (31) + (R.id.action_addESimNowFragment_to_manual_install_eSim_graph);
    }

    @Override
    public String toString() {
        return "ActionAddESimNowFragmentToManualInstallESimGraph(actionId=2131361862){iccid=" + getIccid() + ", orderId=" + getOrderId() + ", provider=" + getProvider() + "}";
    }
}
