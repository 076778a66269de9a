/*
 * Reads the direct-install screen's arguments out of a Bundle and exposes them through getters.
 * fromBundle is the shown path that fills the map: it demands a non-null iccid and stores orderId
 * and provider as null when the bundle lacks them. Every instance it returns therefore has all
 * three keys present, which keeps equals consistent between such instances.
 */
package app.esim.directinstall;

import android.os.Bundle;


import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class DirectInstallFragmentArgs implements NavArgs {
    /**
     * A plain map filled by fromBundle. An instance made with the implicit constructor starts
     * empty, and all its getters return null.
     */
    public final HashMap arguments = new HashMap();

    public static DirectInstallFragmentArgs fromBundle(Bundle bundle) {
        DirectInstallFragmentArgs directInstallFragmentArgs = new DirectInstallFragmentArgs();
        // Sets the class loader before any read so that values needing class lookup can be
        // unparcelled from the bundle.
        bundle.setClassLoader(DirectInstallFragmentArgs.class.getClassLoader());
        // Two failure cases: a bundle without the iccid key throws the missing-argument error,
        // while one holding iccid mapped to null throws the null-value error below.
        if (bundle.containsKey("iccid")) {
            String string = bundle.getString("iccid");
            if (string != null) {
                directInstallFragmentArgs.arguments.put("iccid", string);
                if (bundle.containsKey("orderId")) {
                    directInstallFragmentArgs.arguments.put("orderId", bundle.getString("orderId"));
                } else {
                    // The default for an absent orderId is a present key holding null, not a
                    // missing key.
                    directInstallFragmentArgs.arguments.put("orderId", null);
                }
                if (bundle.containsKey("provider")) {
                    directInstallFragmentArgs.arguments.put("provider", bundle.getString("provider"));
                } else {
                    directInstallFragmentArgs.arguments.put("provider", null);
                }
                return directInstallFragmentArgs;
            }
            throw new IllegalArgumentException("Argument \"iccid\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"iccid\" is missing and does not have an android:defaultValue");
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
        DirectInstallFragmentArgs directInstallFragmentArgs = (DirectInstallFragmentArgs) obj;
        // Compares key presence first, then values with null-safe equality, for each of the three
        // names in turn.
        if (this.arguments.containsKey("iccid") != directInstallFragmentArgs.arguments.containsKey("iccid")) {
            return false;
        }
        if (getIccid() == null ? directInstallFragmentArgs.getIccid() != null : !getIccid().equals(directInstallFragmentArgs.getIccid())) {
            return false;
        }
        if (this.arguments.containsKey("orderId") != directInstallFragmentArgs.arguments.containsKey("orderId")) {
            return false;
        }
        if (getOrderId() == null ? directInstallFragmentArgs.getOrderId() != null : !getOrderId().equals(directInstallFragmentArgs.getOrderId())) {
            return false;
        }
        if (this.arguments.containsKey("provider") != directInstallFragmentArgs.arguments.containsKey("provider")) {
            return false;
        }
        if (getProvider() == null ? directInstallFragmentArgs.getProvider() == null : getProvider().equals(directInstallFragmentArgs.getProvider())) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Same folding as the action classes, without an action id. For iccid "a" (hash 97) and
        // both others null: (97+31)*31*31 = 123008.
        return (((((getIccid() != null ? getIccid().hashCode() : 0) + 31) * 31) + (getOrderId() != null ? getOrderId().hashCode() : 0)) * 31) + (getProvider() != null ? getProvider().hashCode() : 0);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("DirectInstallFragmentArgs{iccid=");
        builder.append(getIccid());
        builder.append(", orderId=");
        builder.append(getOrderId());
        builder.append(", provider=");
        builder.append(getProvider());
        builder.append("}");
        return builder.toString();
    }

}
