/*
 * Packages the arguments for navigating from the BridaLin fragment to the checkout graph. The
 * constructor fills one shared map, and getArguments turns that map into a Bundle under the same
 * key names. The typed getters, equals, hashCode and toString all read from the same map. The
 * boolean and float keys put there must stay present, since their getters unbox the stored value.
 */
package bridalin;

import android.os.Bundle;


import com.brirevio.nomad.mobile.android.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

/**
 * Navigation action to the checkout graph. The constructor always sets isDorleTix to true and
 * isRegionPlan to false. iccid and lastOrderId are set only by writing the public map directly.
 */
public final class ActionBridaLinFragmentToCheckoutGraph implements NavDirections {
    /**
     * Shared store keyed by argument name; it is public and mutable, so putting iccid or
     * lastOrderId here after construction changes what getArguments sends and what equals
     * compares.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ActionBridaLinFragmentToCheckoutGraph(String planId, float planPrice, String destinationKey) {
        arguments.put("isDorleTix", true);
        // Only planId is checked for null; destinationKey is stored as given, null included, and
        // becomes a null string in the Bundle.
        if (planId == null) {
            throw new IllegalArgumentException("Argument \"planId\" is marked as non-null but was passed a null value.");
        }
        arguments.put("planId", planId);
        // Stored boxed as Float; getPlanPrice and getArguments cast it back, so any other type put
        // under this key makes them throw ClassCastException.
        arguments.put("planPrice", planPrice);
        arguments.put("destinationKey", destinationKey);
        arguments.put("isRegionPlan", false);
    }

    @Override
    public int getActionId() {
        // Id that navigation uses to resolve this action; equals and hashCode also take it into
        // account.
        return R.id.action_bridaLinFragment_to_checkout_graph;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        // The first five keys are copied only when present, which is every time for an unmodified
        // map built by the constructor.
        if (arguments.containsKey("isDorleTix")) {
            boolean isDorleTix = (boolean) arguments.get("isDorleTix");
            __result.putBoolean("isDorleTix", isDorleTix);
        }
        if (arguments.containsKey("planId")) {
            String planId = (String) arguments.get("planId");
            __result.putString("planId", planId);
        }
        if (arguments.containsKey("planPrice")) {
            float planPrice = (float) arguments.get("planPrice");
            __result.putFloat("planPrice", planPrice);
        }
        if (arguments.containsKey("destinationKey")) {
            String destinationKey = (String) arguments.get("destinationKey");
            __result.putString("destinationKey", destinationKey);
        }
        if (arguments.containsKey("isRegionPlan")) {
            boolean isRegionPlan = (boolean) arguments.get("isRegionPlan");
            __result.putBoolean("isRegionPlan", isRegionPlan);
        }
        // iccid and lastOrderId are always written, as null when absent from the map, so the
        // receiver can read the key either way.
        if (arguments.containsKey("iccid")) {
            String iccid = (String) arguments.get("iccid");
            __result.putString("iccid", iccid);
        } else {
            __result.putString("iccid", null);
        }
        if (arguments.containsKey("lastOrderId")) {
            String lastOrderId = (String) arguments.get("lastOrderId");
            __result.putString("lastOrderId", lastOrderId);
        } else {
            __result.putString("lastOrderId", null);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public boolean isDorleTix() {
        // Unboxes the stored Boolean, so removing this key from the map makes this getter, equals,
        // hashCode and toString throw NullPointerException.
        return (boolean) arguments.get("isDorleTix");
    }

    @SuppressWarnings("unchecked")
    public String getPlanId() {
        return (String) arguments.get("planId");
    }

    @SuppressWarnings("unchecked")
    public float getPlanPrice() {
        return (float) arguments.get("planPrice");
    }

    @SuppressWarnings("unchecked")
    public String getDestinationKey() {
        return (String) arguments.get("destinationKey");
    }

    @SuppressWarnings("unchecked")
    public boolean isRegionPlan() {
        return (boolean) arguments.get("isRegionPlan");
    }

    @SuppressWarnings("unchecked")
    public String getIccid() {
        // Returns null both when iccid was never put and when it was put as null; equals tells
        // these apart by checking the key first.
        return (String) arguments.get("iccid");
    }

    @SuppressWarnings("unchecked")
    public String getLastOrderId() {
        return (String) arguments.get("lastOrderId");
    }

    @SuppressWarnings({"unchecked", "deprecation", "ConstantConditions", "ObsoleteSdkInt", "ReturnCount"})
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionBridaLinFragmentToCheckoutGraph that = (ActionBridaLinFragmentToCheckoutGraph) object;
        if (arguments.containsKey("isDorleTix") != that.arguments.containsKey("isDorleTix")) {
            return false;
        }
        if (isDorleTix() != that.isDorleTix()) {
            return false;
        }
        if (arguments.containsKey("planId") != that.arguments.containsKey("planId")) {
            return false;
        }
        if (getPlanId() != null ? !getPlanId().equals(that.getPlanId()) : that.getPlanId() != null) {
            return false;
        }
        if (arguments.containsKey("planPrice") != that.arguments.containsKey("planPrice")) {
            return false;
        }
        // Float.compare, unlike ==, treats NaN as equal to NaN and keeps 0.0 and -0.0 apart, the
        // same split floatToIntBits makes in hashCode.
        if (Float.compare(that.getPlanPrice(), getPlanPrice()) != 0) {
            return false;
        }
        if (arguments.containsKey("destinationKey") != that.arguments.containsKey("destinationKey")) {
            return false;
        }
        if (getDestinationKey() != null ? !getDestinationKey().equals(that.getDestinationKey()) : that.getDestinationKey() != null) {
            return false;
        }
        if (arguments.containsKey("isRegionPlan") != that.arguments.containsKey("isRegionPlan")) {
            return false;
        }
        if (isRegionPlan() != that.isRegionPlan()) {
            return false;
        }
        // With one map holding iccid as null and the other lacking it, both getters return null,
        // yet this presence check already makes them unequal.
        if (arguments.containsKey("iccid") != that.arguments.containsKey("iccid")) {
            return false;
        }
        if (getIccid() != null ? !getIccid().equals(that.getIccid()) : that.getIccid() != null) {
            return false;
        }
        if (arguments.containsKey("lastOrderId") != that.arguments.containsKey("lastOrderId")) {
            return false;
        }
        if (getLastOrderId() != null ? !getLastOrderId().equals(that.getLastOrderId()) : that.getLastOrderId() != null) {
            return false;
        }
        // Two actions with identical arguments are still equal only if their action ids
        // match.
        return getActionId() == that.getActionId();
    }

    @SuppressWarnings("unchecked")
    @Override
    public int hashCode() {
        int result = 1;
        // Folds each value with the 31 multiplier in the order equals checks them; key presence is
        // not hashed, which still keeps equal objects hashing alike.
        result = 31 * result + (isDorleTix() ? 1 : 0);
        result = 31 * result + (getPlanId() != null ? getPlanId().hashCode() : 0);
        result = 31 * result + java.lang.Float.floatToIntBits(getPlanPrice());
        result = 31 * result + (getDestinationKey() != null ? getDestinationKey().hashCode() : 0);
        result = 31 * result + (isRegionPlan() ? 1 : 0);
        result = 31 * result + (getIccid() != null ? getIccid().hashCode() : 0);
        // lastOrderId and then the action id take the last two 31 steps in a single expression.
        return ((31 * result) + (getLastOrderId() != null ? getLastOrderId().hashCode() : 0)) * (31) + (getActionId());
    }

    @Override
    public String toString() {
        // Each value comes from its getter, so null strings print as null and a missing boolean or
        // float key throws as the getters do.
        return "ActionBridaLinFragmentToCheckoutGraph(actionId=" + getActionId() + "){"
            + "isDorleTix=" + isDorleTix()
            + ", planId=" + getPlanId()
            + ", planPrice=" + getPlanPrice()
            + ", destinationKey=" + getDestinationKey()
            + ", isRegionPlan=" + isRegionPlan()
            + ", iccid=" + getIccid()
            + ", lastOrderId=" + getLastOrderId()
            + "}";
    }
}
