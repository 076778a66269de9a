package app.checkout.order;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.brirevio.nomad.mobile.android.R;

import java.util.HashMap;

public final class ActionToAddESimNow implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * iccid is not checked against null despite the annotation; whatever is passed is stored.
     */
    public ActionToAddESimNow(@NonNull String iccid) {
        this.arguments.put("iccid", iccid);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        // Present from construction, so iccid is always written.
        if (arguments.containsKey("iccid")) {
            String iccid = (String) arguments.get("iccid");
            __result.putString("iccid", iccid);
        }
        // Absent orderId and provider are written as null, so the bundle always holds all three
        // keys.
        if (arguments.containsKey("orderId")) {
            String orderId = (String) arguments.get("orderId");
            __result.putString("orderId", orderId);
        } else {
            __result.putString("orderId", null);
        }
        if (arguments.containsKey("provider")) {
            String provider = (String) arguments.get("provider");
            __result.putString("provider", provider);
        } else {
            __result.putString("provider", null);
        }
        return __result;
    }

    @Override
    public int getActionId() {
        // Only this id separates the action from ActionToAddESimNowChoose. It enters hashCode but
        // not equals.
        return R.id.action_orderFragment_to_addESimNowFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getIccid() {
        return (String) arguments.get("iccid");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getOrderId() {
        return (String) arguments.get("orderId");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getProvider() {
        return (String) arguments.get("provider");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionToAddESimNow that = (ActionToAddESimNow) object;
        // Key presence is compared before values, so an absent key is unequal to a stored null.
        if (arguments.containsKey("iccid") != that.arguments.containsKey("iccid")) {
            return false;
        }
        if (getIccid() != null ? !getIccid().equals(that.getIccid()) : that.getIccid() != null) {
            return false;
        }
        if (arguments.containsKey("orderId") != that.arguments.containsKey("orderId")) {
            return false;
        }
        if (getOrderId() != null ? !getOrderId().equals(that.getOrderId()) : that.getOrderId() != null) {
            return false;
        }
        if (arguments.containsKey("provider") != that.arguments.containsKey("provider")) {
            return false;
        }
        if (getProvider() != null ? !getProvider().equals(that.getProvider()) : that.getProvider() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The first argument is ((iccidHash + 31) * 31 + orderIdHash) * 31. For all-null fields
        // this is 29791.
        return (((((getIccid() != null ? getIccid().hashCode() : 0) + 31) * 31
                + (getOrderId() != null ? getOrderId().hashCode() : 0)) * 31) + (getProvider() != null ? getProvider().hashCode() : 0)) * (31) + (R.id.action_orderFragment_to_addESimNowFragment);
    }

    @Override
    public String toString() {
        return "ActionOrderFragmentToAddESimNowFragment(actionId=" + getActionId() + "){"
                + "iccid=" + getIccid()
                + ", orderId=" + getOrderId()
                + ", provider=" + getProvider()
                + "}";
    }
}
