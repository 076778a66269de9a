/*
 * Turns a Bundle into the pre-install screen's arguments: a required iccid plus optional orderId
 * and provider. fromBundle validates iccid first and throws one of two errors depending on whether
 * the key is missing or holds null. It then stores orderId and provider, using null for any absent
 * key, so each returned instance carries all three keys. The getters cast the stored values back
 * to String.
 */
package app.esim.directinstall;

import android.os.Bundle;


import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class DirectPreinstallFragmentArgs implements NavArgs {
    /**
     * Keyed by argument name. Entries may hold null, and equals treats a null entry differently
     * from a missing key.
     */
    public final HashMap arguments = new HashMap();

    public static DirectPreinstallFragmentArgs fromBundle(Bundle bundle) {
        DirectPreinstallFragmentArgs directPreinstallFragmentArgs = new DirectPreinstallFragmentArgs();
        // Set before the reads so unparcelling can resolve any classes stored in the bundle.
        bundle.setClassLoader(DirectPreinstallFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("iccid")) {
            String string = bundle.getString("iccid");
            // Only a non-null iccid lets the optional values be read. Otherwise the null-value
            // error follows.
            if (string != null) {
                directPreinstallFragmentArgs.arguments.put("iccid", string);
                if (bundle.containsKey("orderId")) {
                    directPreinstallFragmentArgs.arguments.put("orderId", bundle.getString("orderId"));
                } else {
                    directPreinstallFragmentArgs.arguments.put("orderId", null);
                }
                if (bundle.containsKey("provider")) {
                    directPreinstallFragmentArgs.arguments.put("provider", bundle.getString("provider"));
                } else {
                    // Missing provider is stored as a present null, the same default the action
                    // classes write into their bundles.
                    directPreinstallFragmentArgs.arguments.put("provider", null);
                }
                return directPreinstallFragmentArgs;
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
        DirectPreinstallFragmentArgs directPreinstallFragmentArgs = (DirectPreinstallFragmentArgs) obj;
        // Checks presence, then value, for iccid, orderId and provider in that order, and returns
        // false at the first difference.
        if (this.arguments.containsKey("iccid") != directPreinstallFragmentArgs.arguments.containsKey("iccid")) {
            return false;
        }
        if (getIccid() == null ? directPreinstallFragmentArgs.getIccid() != null : !getIccid().equals(directPreinstallFragmentArgs.getIccid())) {
            return false;
        }
        if (this.arguments.containsKey("orderId") != directPreinstallFragmentArgs.arguments.containsKey("orderId")) {
            return false;
        }
        if (getOrderId() == null ? directPreinstallFragmentArgs.getOrderId() != null : !getOrderId().equals(directPreinstallFragmentArgs.getOrderId())) {
            return false;
        }
        if (this.arguments.containsKey("provider") != directPreinstallFragmentArgs.arguments.containsKey("provider")) {
            return false;
        }
        if (getProvider() == null ? directPreinstallFragmentArgs.getProvider() == null : getProvider().equals(directPreinstallFragmentArgs.getProvider())) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Combines the three hashes with 31, null counting as 0. With iccid "a" and nothing else
        // the result is 128*961 = 123008.
        return (((((getIccid() != null ? getIccid().hashCode() : 0) + 31) * 31) + (getOrderId() != null ? getOrderId().hashCode() : 0)) * 31) + (getProvider() != null ? getProvider().hashCode() : 0);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("DirectPreinstallFragmentArgs{iccid=");
        builder.append(getIccid());
        builder.append(", orderId=");
        builder.append(getOrderId());
        builder.append(", provider=");
        builder.append(getProvider());
        builder.append("}");
        return builder.toString();
    }
}
