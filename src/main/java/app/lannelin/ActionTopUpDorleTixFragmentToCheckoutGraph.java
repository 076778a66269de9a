/*
 * Carries the arguments for the navigation action from the top-up screen into the checkout graph,
 * holding them in a public key-to-value map. The constructor fills that map, and the getters,
 * getArguments, equals and hashCode read it. The constructor stores a price and a destination key,
 * with isDorleTix fixed to true and isRegionPlan fixed to false. No shown code stores lastOrderId,
 * planId or iccid, so their getters return null. getArguments copies the map into a Bundle for
 * navigation, while equals and hashCode compare key presence and values, so two actions with the
 * same arguments match.
 */
package app.lannelin;

import android.os.Bundle;


import com.brirevio.nomad.mobile.android.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class ActionTopUpDorleTixFragmentToCheckoutGraph implements NavDirections {
    /**
     * Keys are the argument names used in the Bundle, and values are boxed Boolean, Float or
     * String, so the getters cast and unbox them. Because the map is public and mutable, any
     * caller can add or remove keys, which changes what getArguments writes and what equals sees.
     */
    public final HashMap arguments = new HashMap();

    /**
     * f is the plan price and str the destination key. A null str is still stored as a present key
     * with a null value, which getArguments then writes as a null string.
     */
    public ActionTopUpDorleTixFragmentToCheckoutGraph(float f, String str) {
        this.arguments.put("isDorleTix", Boolean.valueOf(true));
        this.arguments.put("planPrice", Float.valueOf(f));
        this.arguments.put("destinationKey", str);
        this.arguments.put("isRegionPlan", Boolean.valueOf(false));
    }

    @Override
    public int getActionId() {
        // Returns the generated id of this action, which hashCode also folds in as its last term.
        return R.id.action_topUpDorleTixFragment_to_checkout_graph;
    }

    /**
     * isDorleTix, planPrice, destinationKey and isRegionPlan are written only if present.
     * lastOrderId, planId and iccid are written as null when absent, so the destination always
     * receives those keys.
     */
    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("isDorleTix")) {
            bundle.putBoolean("isDorleTix", ((Boolean) this.arguments.get("isDorleTix")).booleanValue());
        }
        if (this.arguments.containsKey("lastOrderId")) {
            bundle.putString("lastOrderId", (String) this.arguments.get("lastOrderId"));
        } else {
            bundle.putString("lastOrderId", null);
        }
        if (this.arguments.containsKey("planId")) {
            bundle.putString("planId", (String) this.arguments.get("planId"));
        } else {
            bundle.putString("planId", null);
        }
        if (this.arguments.containsKey("planPrice")) {
            bundle.putFloat("planPrice", ((Float) this.arguments.get("planPrice")).floatValue());
        }
        if (this.arguments.containsKey("destinationKey")) {
            bundle.putString("destinationKey", (String) this.arguments.get("destinationKey"));
        }
        if (this.arguments.containsKey("isRegionPlan")) {
            bundle.putBoolean("isRegionPlan", ((Boolean) this.arguments.get("isRegionPlan")).booleanValue());
        }
        if (this.arguments.containsKey("iccid")) {
            bundle.putString("iccid", (String) this.arguments.get("iccid"));
        } else {
            bundle.putString("iccid", null);
        }
        return bundle;
    }

    /**
     * Unboxes without a null check, so it throws NullPointerException if isDorleTix has been
     * removed from the map; the constructor always stores it, and the same holds for getPlanPrice
     * and isRegionPlan.
     */
    public final boolean isDorleTix() {
        return ((Boolean) this.arguments.get("isDorleTix")).booleanValue();
    }

    /**
     * Returns null both when lastOrderId was never stored and when it was stored as null; only the
     * containsKey checks in equals tell these two cases apart.
     */
    public final String getLastOrderId() {
        return (String) this.arguments.get("lastOrderId");
    }

    public final String getPlanId() {
        return (String) this.arguments.get("planId");
    }

    public final float getPlanPrice() {
        return ((Float) this.arguments.get("planPrice")).floatValue();
    }

    public final String getDestinationKey() {
        return (String) this.arguments.get("destinationKey");
    }

    public final boolean isRegionPlan() {
        return ((Boolean) this.arguments.get("isRegionPlan")).booleanValue();
    }

    public final String getIccid() {
        return (String) this.arguments.get("iccid");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ActionTopUpDorleTixFragmentToCheckoutGraph.class != obj.getClass()) {
            return false;
        }
        ActionTopUpDorleTixFragmentToCheckoutGraph actionTopUpDorleTixFragmentToCheckoutGraph = (ActionTopUpDorleTixFragmentToCheckoutGraph) obj;
        // Each argument is checked twice: first that both maps hold the key or both lack it, then
        // that the values match, with a null value equal only to null.
        if (this.arguments.containsKey("isDorleTix") != actionTopUpDorleTixFragmentToCheckoutGraph.arguments.containsKey("isDorleTix") || isDorleTix() != actionTopUpDorleTixFragmentToCheckoutGraph.isDorleTix()) {
            return false;
        }
        if (this.arguments.containsKey("lastOrderId") != actionTopUpDorleTixFragmentToCheckoutGraph.arguments.containsKey("lastOrderId")) {
            return false;
        }
        if (getLastOrderId() != null ? !getLastOrderId().equals(actionTopUpDorleTixFragmentToCheckoutGraph.getLastOrderId()) : actionTopUpDorleTixFragmentToCheckoutGraph.getLastOrderId() != null) {
            return false;
        }
        if (this.arguments.containsKey("planId") != actionTopUpDorleTixFragmentToCheckoutGraph.arguments.containsKey("planId")) {
            return false;
        }
        if (getPlanId() != null ? !getPlanId().equals(actionTopUpDorleTixFragmentToCheckoutGraph.getPlanId()) : actionTopUpDorleTixFragmentToCheckoutGraph.getPlanId() != null) {
            return false;
        }
        // Float.compare, unlike ==, treats NaN as equal to NaN and 0.0f as different from -0.0f,
        // which matches the bit-based Float.floatToIntBits term in hashCode, so equal objects hash
        // alike.
        if (this.arguments.containsKey("planPrice") != actionTopUpDorleTixFragmentToCheckoutGraph.arguments.containsKey("planPrice") || Float.compare(actionTopUpDorleTixFragmentToCheckoutGraph.getPlanPrice(), getPlanPrice()) != 0) {
            return false;
        }
        if (this.arguments.containsKey("destinationKey") != actionTopUpDorleTixFragmentToCheckoutGraph.arguments.containsKey("destinationKey")) {
            return false;
        }
        if (getDestinationKey() != null ? !getDestinationKey().equals(actionTopUpDorleTixFragmentToCheckoutGraph.getDestinationKey()) : actionTopUpDorleTixFragmentToCheckoutGraph.getDestinationKey() != null) {
            return false;
        }
        if (this.arguments.containsKey("isRegionPlan") != actionTopUpDorleTixFragmentToCheckoutGraph.arguments.containsKey("isRegionPlan") || isRegionPlan() != actionTopUpDorleTixFragmentToCheckoutGraph.isRegionPlan()) {
            return false;
        }
        if (this.arguments.containsKey("iccid") != actionTopUpDorleTixFragmentToCheckoutGraph.arguments.containsKey("iccid")) {
            return false;
        }
        // For the last field, the iccid comparison is returned directly instead of falling through
        // to a final true.
        if (getIccid() != null) {
            return getIccid().equals(actionTopUpDorleTixFragmentToCheckoutGraph.getIccid());
        }
        if (actionTopUpDorleTixFragmentToCheckoutGraph.getIccid() == null) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i;
        int i2;
        int i3;
        int i4;
        // Hashes in the usual multiply-by-31 style, starting from 1. With isDorleTix true, i8 is
        // (1 + 31) * 31 = 992. Key presence is not hashed, but any two objects that equals accepts
        // also have equal values, so their hashes still agree.
        int i6 = 1;
        if (!isDorleTix()) {
            i6 = 0;
        }
        int i8 = ((i6 + 31) * 31);
        if (getLastOrderId() != null) {
            i = getLastOrderId().hashCode();
        } else {
            i = 0;
        }
        int i9 = (((i8 + i) * 31) + (getPlanId() != null ? getPlanId().hashCode() : 0)) * 31;
        // Hashes the price by its raw bits, so 0.0f and -0.0f give different hashes, just as they
        // compare unequal in equals.
        int floatToIntBits = (Float.floatToIntBits(getPlanPrice()) + i9) * 31;
        if (getDestinationKey() != null) {
            i2 = getDestinationKey().hashCode();
        } else {
            i2 = 0;
        }
        int i10 = (floatToIntBits + i2) * 31;
        if (isRegionPlan()) {
            i3 = 1;
        } else {
            i3 = 0;
        }
        if (getIccid() != null) {
            i4 = getIccid().hashCode();
        } else {
            i4 = 0;
        }
        // The action id is added after everything else has been multiplied by 31, so it only
        // shifts every hash of this class by the same constant.
        return (((i10 + i3) * 31) + (i4)) * (31) + (R.id.action_topUpDorleTixFragment_to_checkout_graph);
    }

    @Override
    public final String toString() {
        // The isDorleTix value is printed under the label isSmsPlan, so logs show that name rather
        // than the getter's.
        return "ActionTopUpDorleTixFragmentToCheckoutGraph(actionId=" + getActionId() + "){isSmsPlan=" + isDorleTix() + ", lastOrderId=" + getLastOrderId() + ", planId=" + getPlanId() + ", planPrice=" + getPlanPrice() + ", destinationKey=" + getDestinationKey() + ", isRegionPlan=" + isRegionPlan() + ", iccid=" + getIccid() + "}";
    }
}
