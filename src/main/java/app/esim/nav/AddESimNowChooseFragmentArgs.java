/*
 * Reads a destination's arguments from a Bundle into a map: iccid is required and must be
 * non-null, while orderId and provider are optional strings. fromBundle is the only code shown
 * that fills the map. The getters read the values back, and equals, hashCode and toString work on
 * the same three entries.
 */
package app.esim.nav;

import android.os.Bundle;


import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class AddESimNowChooseFragmentArgs implements NavArgs {
    /**
     * The implicit constructor leaves this map empty. fromBundle always puts all three keys into
     * it.
     */
    public final HashMap arguments = new HashMap();

    public static AddESimNowChooseFragmentArgs fromBundle(Bundle bundle) {
        AddESimNowChooseFragmentArgs args = new AddESimNowChooseFragmentArgs();
        bundle.setClassLoader(AddESimNowChooseFragmentArgs.class.getClassLoader());
        // A missing iccid key falls through to the exception at the end, and a present but null
        // iccid throws inside this branch, so both fail with IllegalArgumentException.
        if (bundle.containsKey("iccid")) {
            String string = bundle.getString("iccid");
            if (string == null) {
                throw new IllegalArgumentException("Argument \"iccid\" is marked as non-null but was passed a null value.");
            }
            args.arguments.put("iccid", string);
            // Absent optional keys are stored as explicit nulls. Every instance from fromBundle
            // therefore has all three keys, and the presence checks in equals always agree between
            // two such instances.
            if (bundle.containsKey("orderId")) {
                args.arguments.put("orderId", bundle.getString("orderId"));
            } else {
                args.arguments.put("orderId", null);
            }
            if (bundle.containsKey("provider")) {
                args.arguments.put("provider", bundle.getString("provider"));
            } else {
                args.arguments.put("provider", null);
            }
            return args;
        }
        throw new IllegalArgumentException("Required argument \"iccid\" is missing and does not have an android:defaultValue");
    }

    /**
     * Returns the iccid that fromBundle checked to be non-null. The getters cast to String, so a
     * non-String put into the public map throws ClassCastException.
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
        if (obj == null || AddESimNowChooseFragmentArgs.class != obj.getClass()) {
            return false;
        }
        AddESimNowChooseFragmentArgs other = (AddESimNowChooseFragmentArgs) obj;
        // Presence is compared per key before the value, which matters only for maps filled
        // outside fromBundle.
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
        // Uses the same 31-multiplier fold as the action classes but adds no action id. With iccid
        // hash h and the other two null, the result is (31 + h) * 961.
        return ((((31 + (getIccid() != null ? getIccid().hashCode() : 0)) * 31) + (getOrderId() != null ? getOrderId().hashCode() : 0)) * 31) + (getProvider() != null ? getProvider().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "AddESimNowChooseFragmentArgs{iccid=" + getIccid() + ", orderId=" + getOrderId() + ", provider=" + getProvider() + "}";
    }
}
