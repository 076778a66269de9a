/*
 * Reads the required iccid navigation argument from a Bundle into a string map and exposes it
 * through getIccid. equals, hashCode and toString are based on that value, so two instances
 * holding the same iccid compare equal. fromBundle is the only path shown that fills the map; a
 * default-constructed instance has an empty map, and getIccid returns null for it.
 */
package app.esim.list;

import android.os.Bundle;


import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class PlanListFragmentArgs implements NavArgs {
    public final HashMap arguments;

    public static PlanListFragmentArgs fromBundle(Bundle bundle) {
        PlanListFragmentArgs iccidFragmentArgs = new PlanListFragmentArgs();
        // The class loader is set before any read so the Bundle can unparcel its contents with
        // this app's classes.
        bundle.setClassLoader(PlanListFragmentArgs.class.getClassLoader());
        // A missing key and a null value are rejected separately, so a Bundle built elsewhere must
        // hold a non-null string under this key.
        if (!bundle.containsKey("iccid")) {
            throw new IllegalArgumentException("Required argument \"iccid\" is missing and does not have an android:defaultValue");
        } else {
            String string = bundle.getString("iccid");
            if (string != null) {
                iccidFragmentArgs.arguments.put("iccid", string);
                return iccidFragmentArgs;
            } else {
                throw new IllegalArgumentException("Argument \"iccid\" is marked as non-null but was passed a null value.");
            }
        }
    }

    public PlanListFragmentArgs() {
        this.arguments = new HashMap();
    }

    public String getIccid() {
        return (String) this.arguments.get("iccid");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PlanListFragmentArgs iccidFragmentArgs = (PlanListFragmentArgs) o;
        // Presence of the key is compared first, so an empty instance differs from one holding a
        // value.
        if (this.arguments.containsKey("iccid") != iccidFragmentArgs.arguments.containsKey("iccid")) {
            return false;
        }
        return getIccid() != null ? getIccid().equals(iccidFragmentArgs.getIccid()) : iccidFragmentArgs.getIccid() == null;
    }

    @Override
    public int hashCode() {
        // An instance without an iccid hashes to 31; otherwise the result is 31 plus the string's
        // hash, wrapping on int overflow.
        return 31 + (getIccid() != null ? getIccid().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PlanListFragmentArgs{iccid=" + getIccid() + "}";
    }
}
