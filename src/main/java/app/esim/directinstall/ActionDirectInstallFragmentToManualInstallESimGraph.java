/*
 * Describes one navigation action as a NavDirections object. The required iccid and the optional
 * orderId and provider live in a string-keyed map, getArguments turns that map into a Bundle, and
 * getActionId names the action by its resource id. The constructor rejects a null iccid, so every
 * instance built here carries one. equals, hashCode and toString all read the same map.
 */
package app.esim.directinstall;

import android.os.Bundle;


import com.brirevio.nomad.mobile.android.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ActionDirectInstallFragmentToManualInstallESimGraph implements NavDirections {
    /**
     * Argument names are the keys. A key mapped to null still counts as present, and equals checks
     * that separately from the value. The constructor puts only iccid, but the map is public, so
     * other code can add entries.
     */
    public final HashMap arguments = new HashMap();

    public ActionDirectInstallFragmentToManualInstallESimGraph(String iccid) {
        // A null iccid falls through to the exception, so no instance exists without it.
        if (iccid != null) {
            this.arguments.put("iccid", iccid);
            return;
        }
        throw new IllegalArgumentException("Argument \"iccid\" is marked as non-null but was passed a null value.");
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("iccid")) {
            bundle.putString("iccid", (String) this.arguments.get("iccid"));
        }
        // orderId and provider are written as null when absent, so the produced bundle always
        // holds both keys for any reader that tests containsKey.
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
    public final int getActionId() {
        return R.id.action_directInstallFragment_to_manual_install_eSim_graph;
    }

    public final String getIccid() {
        return (String) this.arguments.get("iccid");
    }

    public final String getOrderId() {
        return (String) this.arguments.get("orderId");
    }

    public final String getProvider() {
        return (String) this.arguments.get("provider");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionDirectInstallFragmentToManualInstallESimGraph actionDirectInstallFragmentToManualInstallESimGraph = (ActionDirectInstallFragmentToManualInstallESimGraph) obj;
        // Presence is compared before value. A map holding iccid "x" and orderId null differs from
        // one holding only iccid "x", even though getOrderId returns null for both.
        if (this.arguments.containsKey("iccid") != actionDirectInstallFragmentToManualInstallESimGraph.arguments.containsKey("iccid")) {
            return false;
        }
        if (getIccid() == null ? actionDirectInstallFragmentToManualInstallESimGraph.getIccid() != null : !getIccid().equals(actionDirectInstallFragmentToManualInstallESimGraph.getIccid())) {
            return false;
        }
        if (this.arguments.containsKey("orderId") != actionDirectInstallFragmentToManualInstallESimGraph.arguments.containsKey("orderId")) {
            return false;
        }
        if (getOrderId() == null ? actionDirectInstallFragmentToManualInstallESimGraph.getOrderId() != null : !getOrderId().equals(actionDirectInstallFragmentToManualInstallESimGraph.getOrderId())) {
            return false;
        }
        if (this.arguments.containsKey("provider") != actionDirectInstallFragmentToManualInstallESimGraph.arguments.containsKey("provider")) {
            return false;
        }
        if (getProvider() == null ? actionDirectInstallFragmentToManualInstallESimGraph.getProvider() == null : getProvider().equals(actionDirectInstallFragmentToManualInstallESimGraph.getProvider())) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Folds the three value hashes with multiplier 31, counting null or absent as 0, then adds
        // the action id; int overflow wraps silently. With only iccid set (hash h) this is
        // (h+31)*29791 + action id.
        return (((((getIccid() != null ? getIccid().hashCode() : 0) + 31) * 31 + (getOrderId() != null ? getOrderId().hashCode() : 0)) * 31) + (getProvider() != null ? getProvider().hashCode() : 0)) * (31) + (R.id.action_directInstallFragment_to_manual_install_eSim_graph);
    }

    public final String toString() {
        // Null values print as the text null, which is what StringBuilder.append writes for a null
        // String.
        StringBuilder builder = new StringBuilder("ActionDirectInstallFragmentToManualInstallESimGraph(actionId=2131361897){iccid=");
        builder.append(getIccid());
        builder.append(", orderId=");
        builder.append(getOrderId());
        builder.append(", provider=");
        builder.append(getProvider());
        builder.append("}");
        return builder.toString();
    }

}
