/*
 * Reads the top-up screen's navigation arguments out of a Bundle into a key-to-value map and
 * exposes them through typed getters. fromBundle is the way to get a filled instance: it always
 * stores countryCode, provider and lastOrderId, each holding either the Bundle's string or null.
 * equals and hashCode compare key presence and values, so two argument sets read from equal
 * Bundles match.
 */
package app.lannelin;

import android.os.Bundle;


import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class TopUpDorleTixFragmentArgs implements NavArgs {
    /**
     * Holds String values only; after fromBundle all three keys are present, even when their
     * values are null.
     */
    public final HashMap arguments = new HashMap();

    /**
     * Throws NullPointerException when bundle is null, because setClassLoader is called on it
     * before anything else. An instance made with the implicit constructor instead has an empty
     * map, and every getter on it returns null.
     */
    public static TopUpDorleTixFragmentArgs fromBundle(Bundle bundle) {
        TopUpDorleTixFragmentArgs topUpDorleTixFragmentArgs = new TopUpDorleTixFragmentArgs();
        // A missing key stores null rather than throwing, unlike the required argument in
        // InputEmailFragmentArgs.
        bundle.setClassLoader(TopUpDorleTixFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("countryCode")) {
            // getString also yields null when the key is present but its value is null or not a
            // String, so a stored null does not mean the key was absent.
            topUpDorleTixFragmentArgs.arguments.put("countryCode", bundle.getString("countryCode"));
        } else {
            topUpDorleTixFragmentArgs.arguments.put("countryCode", null);
        }
        if (bundle.containsKey("provider")) {
            topUpDorleTixFragmentArgs.arguments.put("provider", bundle.getString("provider"));
        } else {
            topUpDorleTixFragmentArgs.arguments.put("provider", null);
        }
        if (bundle.containsKey("lastOrderId")) {
            topUpDorleTixFragmentArgs.arguments.put("lastOrderId", bundle.getString("lastOrderId"));
        } else {
            topUpDorleTixFragmentArgs.arguments.put("lastOrderId", null);
        }
        return topUpDorleTixFragmentArgs;
    }

    public final String getCountryCode() {
        return (String) this.arguments.get("countryCode");
    }

    public final String getLastOrderId() {
        return (String) this.arguments.get("lastOrderId");
    }

    public final String getProvider() {
        return (String) this.arguments.get("provider");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TopUpDorleTixFragmentArgs.class != obj.getClass()) {
            return false;
        }
        TopUpDorleTixFragmentArgs topUpDorleTixFragmentArgs = (TopUpDorleTixFragmentArgs) obj;
        if (this.arguments.containsKey("countryCode") != topUpDorleTixFragmentArgs.arguments.containsKey("countryCode")) {
            return false;
        }
        // z carries the running result: each field's value check may clear it, and the next step
        // returns false as soon as it is cleared.
        boolean z = true;
        if (getCountryCode() != null) {
            z = getCountryCode().equals(topUpDorleTixFragmentArgs.getCountryCode());
        } else if (topUpDorleTixFragmentArgs.getCountryCode() != null) {
            z = false;
        }
        if (!z || this.arguments.containsKey("provider") != topUpDorleTixFragmentArgs.arguments.containsKey("provider")) {
            return false;
        }
        if (getProvider() != null) {
            if (!getProvider().equals(topUpDorleTixFragmentArgs.getProvider())) {
                z = false;
            }
        } else if (topUpDorleTixFragmentArgs.getProvider() != null) {
            z = false;
        }
        if (!z || this.arguments.containsKey("lastOrderId") != topUpDorleTixFragmentArgs.arguments.containsKey("lastOrderId")) {
            return false;
        }
        if (getLastOrderId() != null) {
            if (!getLastOrderId().equals(topUpDorleTixFragmentArgs.getLastOrderId())) {
                z = false;
            }
        } else if (topUpDorleTixFragmentArgs.getLastOrderId() != null) {
            z = false;
        }
        return z;
    }

    public final int hashCode() {
        int i;
        int i2;
        int i3 = 0;
        if (getCountryCode() != null) {
            i = getCountryCode().hashCode();
        } else {
            i = 0;
        }
        // With all three values null, this gives (0 + 31) * 31 = 961, then i5 = 961 * 31 = 29791,
        // and the final result is 29791 + 0 = 29791.
        int i4 = (i + 31) * 31;
        if (getProvider() != null) {
            i2 = getProvider().hashCode();
        } else {
            i2 = 0;
        }
        int i5 = (i4 + i2) * 31;
        if (getLastOrderId() != null) {
            i3 = getLastOrderId().hashCode();
        }
        return i5 + i3;
    }

    public final String toString() {
        // Prints null for missing keys and null values alike.
        return "TopUpDorleTixFragmentArgs{countryCode=" + getCountryCode() + ", provider=" + getProvider() + ", lastOrderId=" + getLastOrderId() + "}";
    }
}
