/*
 * Describes the navigation action from plan selection into the checkout graph. The constructor
 * puts four required values into a map, getArguments copies them and two optional strings into a
 * Bundle, and the getters unbox from the same map. equals, hashCode and toString all read the
 * values through those getters.
 */
package app.planselect;

import android.os.Bundle;


import com.brirevio.nomad.mobile.android.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class ActionPlanSelectFragmentToCheckoutGraph implements NavDirections {
    public final HashMap values = new HashMap();

    /**
     * A null planId throws before anything is stored; destinationKey may be null, and the price
     * and flag are boxed so the map holds Float and Boolean objects.
     */
    public ActionPlanSelectFragmentToCheckoutGraph(String planId, float planPrice, String destinationKey, boolean isRegionPlan) {
        if (planId == null) {
            throw new IllegalArgumentException("Argument \"planId\" is marked as non-null but was passed a null value.");
        }
        HashMap hashMap = this.values;
        hashMap.put("planId", planId);
        hashMap.put("planPrice", Float.valueOf(planPrice));
        hashMap.put("destinationKey", destinationKey);
        hashMap.put("isRegionPlan", Boolean.valueOf(isRegionPlan));
    }

    @Override // navigation.NavDirections
    public final int getActionId() {
        return R.id.action_planSelectFragment_to_checkout_graph;
    }

    @Override // navigation.NavDirections
    public final Bundle getArguments() {
        // The four constructor keys are always present, so their branches always write; iccid and
        // lastOrderId have no setter here and go out as null unless callers put them into the
        // public map.
        Bundle bundle = new Bundle();
        HashMap hashMap = this.values;
        if (hashMap.containsKey("planId")) {
            bundle.putString("planId", (String) hashMap.get("planId"));
        }
        if (hashMap.containsKey("planPrice")) {
            bundle.putFloat("planPrice", ((Float) hashMap.get("planPrice")).floatValue());
        }
        if (hashMap.containsKey("destinationKey")) {
            bundle.putString("destinationKey", (String) hashMap.get("destinationKey"));
        }
        if (hashMap.containsKey("isRegionPlan")) {
            bundle.putBoolean("isRegionPlan", ((Boolean) hashMap.get("isRegionPlan")).booleanValue());
        }
        if (hashMap.containsKey("iccid")) {
            bundle.putString("iccid", (String) hashMap.get("iccid"));
        } else {
            bundle.putString("iccid", null);
        }
        if (hashMap.containsKey("lastOrderId")) {
            bundle.putString("lastOrderId", (String) hashMap.get("lastOrderId"));
        } else {
            bundle.putString("lastOrderId", null);
        }
        return bundle;
    }

    public final String getDestinationKey() {
        return (String) this.values.get("destinationKey");
    }

    public final String getIccid() {
        return (String) this.values.get("iccid");
    }

    public final String getLastOrderId() {
        return (String) this.values.get("lastOrderId");
    }

    public final String getPlanId() {
        return (String) this.values.get("planId");
    }

    /**
     * Unboxing is fine for instances built by the constructor, since it always stores planPrice; a
     * map altered to drop or null the key would make this throw NullPointerException.
     */
    public final float getPlanPrice() {
        return ((Float) this.values.get("planPrice")).floatValue();
    }

    public final boolean isRegionPlan() {
        return ((Boolean) this.values.get("isRegionPlan")).booleanValue();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionPlanSelectFragmentToCheckoutGraph actionPlanSelectFragmentToCheckoutGraph = (ActionPlanSelectFragmentToCheckoutGraph) obj;
        HashMap hashMap = this.values;
        if (hashMap.containsKey("planId") != actionPlanSelectFragmentToCheckoutGraph.values.containsKey("planId")) {
            return false;
        }
        if (getPlanId() == null ? actionPlanSelectFragmentToCheckoutGraph.getPlanId() != null : !getPlanId().equals(actionPlanSelectFragmentToCheckoutGraph.getPlanId())) {
            return false;
        }
        if (hashMap.containsKey("planPrice") != actionPlanSelectFragmentToCheckoutGraph.values.containsKey("planPrice")) {
            return false;
        }
        // Float.compare treats two NaN prices as equal and 0.0f and -0.0f as different, which
        // matches hashCode's use of floatToIntBits.
        if (Float.compare(actionPlanSelectFragmentToCheckoutGraph.getPlanPrice(), getPlanPrice()) != 0) {
            return false;
        }
        if (hashMap.containsKey("destinationKey") != actionPlanSelectFragmentToCheckoutGraph.values.containsKey("destinationKey")) {
            return false;
        }
        if (getDestinationKey() == null ? actionPlanSelectFragmentToCheckoutGraph.getDestinationKey() != null : !getDestinationKey().equals(actionPlanSelectFragmentToCheckoutGraph.getDestinationKey())) {
            return false;
        }
        // Presence and value are checked together here because isRegionPlan always returns a
        // primitive and cannot be null.
        if (hashMap.containsKey("isRegionPlan") != actionPlanSelectFragmentToCheckoutGraph.values.containsKey("isRegionPlan") || isRegionPlan() != actionPlanSelectFragmentToCheckoutGraph.isRegionPlan()) {
            return false;
        }
        if (hashMap.containsKey("iccid") != actionPlanSelectFragmentToCheckoutGraph.values.containsKey("iccid")) {
            return false;
        }
        if (getIccid() == null ? actionPlanSelectFragmentToCheckoutGraph.getIccid() != null : !getIccid().equals(actionPlanSelectFragmentToCheckoutGraph.getIccid())) {
            return false;
        }
        if (hashMap.containsKey("lastOrderId") != actionPlanSelectFragmentToCheckoutGraph.values.containsKey("lastOrderId")) {
            return false;
        }
        return getLastOrderId() == null ? actionPlanSelectFragmentToCheckoutGraph.getLastOrderId() == null : getLastOrderId().equals(actionPlanSelectFragmentToCheckoutGraph.getLastOrderId());
    }

    public final int hashCode() {
        // The price bits are added after the planId term; for planId "a" (hash 97), price 0f (bits
        // 0) and a null destinationKey this gives ((97 + 31) * 31 + 0) * 31 = 123008.
        int floatToIntBits = ((Float.floatToIntBits(getPlanPrice()) + (((getPlanId() != null ? getPlanId().hashCode() : 0) + 31) * 31)) * 31) + (getDestinationKey() != null ? getDestinationKey().hashCode() : 0);
        // isRegionPlan contributes 1 or 0. The last step adds the action id as in the self action.
        return (((((floatToIntBits * 31) + (isRegionPlan() ? 1 : 0)) * 31 + (getIccid() != null ? getIccid().hashCode() : 0)) * 31) + (getLastOrderId() != null ? getLastOrderId().hashCode() : 0)) * (31) + (R.id.action_planSelectFragment_to_checkout_graph);
    }

    public final String toString() {
        return "ActionPlanSelectFragmentToCheckoutGraph(actionId=" + R.id.action_planSelectFragment_to_checkout_graph + "){planId=" + getPlanId() + ", planPrice=" + getPlanPrice() + ", destinationKey=" + getDestinationKey() + ", isRegionPlan=" + isRegionPlan() + ", iccid=" + getIccid() + ", lastOrderId=" + getLastOrderId() + "}";
    }
}
