/*
 * Describes navigation from the general eSIM detail screen to the add-eSIM-now choice screen. It
 * carries a required ICCID and an optional order id and provider in a raw map. getArguments builds
 * the Bundle, and equals, hashCode and toString compare or print the same three keys.
 */
package app.esim.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brirevio.nomad.mobile.android.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ESimGeneralDetailToAddESimNowAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * Stores the ICCID without a null check, and the key is always present afterwards.
     */
    public ESimGeneralDetailToAddESimNowAction(@NonNull String iccid) {
        arguments.put("iccid", iccid);
    }

    @NonNull
    public String getIccid() {
        return (String) arguments.get("iccid");
    }

    @Nullable
    public String getOrderId() {
        // Null unless a caller puts orderId into the public map, as no setter exists here.
        return (String) arguments.get("orderId");
    }

    @Nullable
    public String getProvider() {
        return (String) arguments.get("provider");
    }

    @Override
    public int getActionId() {
        return R.id.action_eSimGeneralDetailFragment_to_addESimNowChooseFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
        Bundle __outBundle = new Bundle();
        // Always true for a constructed instance, because the constructor puts iccid.
        if (arguments.containsKey("iccid")) {
            String iccid = (String) arguments.get("iccid");
            __outBundle.putString("iccid", iccid);
        }
        // Absent optional values are written as null so the receiver always finds the orderId and
        // provider keys.
        if (arguments.containsKey("orderId")) {
            String orderId = (String) arguments.get("orderId");
            __outBundle.putString("orderId", orderId);
        } else {
            __outBundle.putString("orderId", null);
        }
        if (arguments.containsKey("provider")) {
            String provider = (String) arguments.get("provider");
            __outBundle.putString("provider", provider);
        } else {
            __outBundle.putString("provider", null);
        }
        return __outBundle;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ESimGeneralDetailToAddESimNowAction that = (ESimGeneralDetailToAddESimNowAction) object;
        if (this.arguments.containsKey("iccid") != that.arguments.containsKey("iccid")) {
            return false;
        }
        if (getIccid() != null ? !getIccid().equals(that.getIccid()) : that.getIccid() != null) {
            return false;
        }
        // A key present with a null value differs from an absent key here, though the getter
        // returns null for both.
        if (this.arguments.containsKey("orderId") != that.arguments.containsKey("orderId")) {
            return false;
        }
        if (getOrderId() != null ? !getOrderId().equals(that.getOrderId()) : that.getOrderId() != null) {
            return false;
        }
        if (this.arguments.containsKey("provider") != that.arguments.containsKey("provider")) {
            return false;
        }
        if (getProvider() != null ? !getProvider().equals(that.getProvider()) : that.getProvider() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Action id is added last and is the same for every instance, so only the three values set
        // hashes apart.
        result = 31 * result + (getIccid() != null ? getIccid().hashCode() : 0);
        result = 31 * result + (getOrderId() != null ? getOrderId().hashCode() : 0);
        result = 31 * result + (getProvider() != null ? getProvider().hashCode() : 0);
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        // Absent values print as "null" because each is read through its getter.
        return "ActionESimGeneralDetailFragmentToAddESimNowChooseFragment(actionId=" + getActionId() + "){"
                + "iccid=" + getIccid()
                + ", orderId=" + getOrderId()
                + ", provider=" + getProvider()
                + "}";
    }
}
