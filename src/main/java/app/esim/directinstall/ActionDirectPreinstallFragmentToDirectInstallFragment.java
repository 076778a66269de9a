/*
 * Builds the navigation action from the pre-install screen to the direct-install screen. It keeps
 * the required iccid and the optional orderId and provider in a map and reports the target through
 * a resource action id. The bundle it produces uses the same three keys that
 * DirectInstallFragmentArgs.fromBundle reads, so that method finds iccid set and the other two
 * present. Equality and hashing are value-based over the map.
 */
package app.esim.directinstall;

import android.os.Bundle;


import com.brirevio.nomad.mobile.android.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ActionDirectPreinstallFragmentToDirectInstallFragment implements NavDirections {
    /**
     * Holds the argument values by name. Only the constructor writes to it in this class, but the
     * field is public and mutable.
     */
    public final HashMap arguments = new HashMap();

    public ActionDirectPreinstallFragmentToDirectInstallFragment(String iccid) {
        // Rejects a null iccid with the same message the args classes use.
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
        // Absent optional values are still put into the bundle as null. The receiving fromBundle
        // then sees the key and stores null rather than taking its own default path.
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
        return R.id.action_directPreinstallFragment_to_directInstallFragment;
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
        ActionDirectPreinstallFragmentToDirectInstallFragment actionDirectPreinstallFragmentToDirectInstallFragment = (ActionDirectPreinstallFragmentToDirectInstallFragment) obj;
        // Key presence matters: an explicit null and a missing key are treated as different
        // states, although both getters return null.
        if (this.arguments.containsKey("iccid") != actionDirectPreinstallFragmentToDirectInstallFragment.arguments.containsKey("iccid")) {
            return false;
        }
        if (getIccid() == null ? actionDirectPreinstallFragmentToDirectInstallFragment.getIccid() != null : !getIccid().equals(actionDirectPreinstallFragmentToDirectInstallFragment.getIccid())) {
            return false;
        }
        if (this.arguments.containsKey("orderId") != actionDirectPreinstallFragmentToDirectInstallFragment.arguments.containsKey("orderId")) {
            return false;
        }
        if (getOrderId() == null ? actionDirectPreinstallFragmentToDirectInstallFragment.getOrderId() != null : !getOrderId().equals(actionDirectPreinstallFragmentToDirectInstallFragment.getOrderId())) {
            return false;
        }
        if (this.arguments.containsKey("provider") != actionDirectPreinstallFragmentToDirectInstallFragment.arguments.containsKey("provider")) {
            return false;
        }
        if (getProvider() == null ? actionDirectPreinstallFragmentToDirectInstallFragment.getProvider() == null : getProvider().equals(actionDirectPreinstallFragmentToDirectInstallFragment.getProvider())) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // 31-based combination of iccid, orderId and provider hashes, then the action id added at
        // the end. For iccid "a" (hash 97) and nothing else: 128*29791 + action id, which wraps on
        // int overflow.
        return (((((getIccid() != null ? getIccid().hashCode() : 0) + 31) * 31 + (getOrderId() != null ? getOrderId().hashCode() : 0)) * 31) + (getProvider() != null ? getProvider().hashCode() : 0)) * (31) + (R.id.action_directPreinstallFragment_to_directInstallFragment);
    }

    public final String toString() {
        // The action id appears as a fixed number in the prefix. Each value follows its name, and
        // absent ones print as null.
        StringBuilder builder = new StringBuilder("ActionDirectPreinstallFragmentToDirectInstallFragment(actionId=2131361899){iccid=");
        builder.append(getIccid());
        builder.append(", orderId=");
        builder.append(getOrderId());
        builder.append(", provider=");
        builder.append(getProvider());
        builder.append("}");
        return builder.toString();
    }
}
