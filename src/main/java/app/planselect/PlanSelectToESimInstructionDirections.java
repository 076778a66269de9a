/*
 * Carries the four arguments for the navigation action from plan selection to the eSIM instruction
 * screen. The constructor checks planId and stores all four values in a shared map. getArguments
 * copies each present entry into its typed Bundle slot, and the getters, equals, hashCode and
 * toString read the same map back.
 */
package app.planselect;

import android.os.Bundle;

import com.brirevio.nomad.mobile.android.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class PlanSelectToESimInstructionDirections implements NavDirections {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public PlanSelectToESimInstructionDirections(String planId, float planPrice,
      String destinationKey, boolean isRegionPlan) {
    // Only planId is checked, so destinationKey may be null and is stored as an explicit null
    // entry. A null planId throws before any put, so no half-filled instance is created.
    if (planId == null) {
      throw new IllegalArgumentException("Argument \"planId\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("planId", planId);
    // The float is autoboxed to Float in the raw map, and getPlanPrice unboxes it again.
    this.arguments.put("planPrice", planPrice);
    this.arguments.put("destinationKey", destinationKey);
    this.arguments.put("isRegionPlan", isRegionPlan);
  }

  @Override
  @SuppressWarnings("unchecked")
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    // The constructor puts all four keys, so every branch here runs unless the public map is
    // changed from outside; a key removed that way is left out of the Bundle.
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
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.action_planSelectFragment_to_eSimInstructionFragment;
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

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PlanSelectToESimInstructionDirections that = (PlanSelectToESimInstructionDirections) object;
    if (arguments.containsKey("planId") != that.arguments.containsKey("planId")) {
      return false;
    }
    if (getPlanId() != null ? !getPlanId().equals(that.getPlanId()) : that.getPlanId() != null) {
      return false;
    }
    if (arguments.containsKey("planPrice") != that.arguments.containsKey("planPrice")) {
      return false;
    }
    // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches the
    // bit-based hash below.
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
    if (getActionId() != that.getActionId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getPlanId() != null ? getPlanId().hashCode() : 0);
    // floatToIntBits supplies the IEEE bit pattern of the price; for example, 1.0f contributes
    // 0x3F800000.
    result = 31 * result + Float.floatToIntBits(getPlanPrice());
    result = 31 * result + (getDestinationKey() != null ? getDestinationKey().hashCode() : 0);
    result = 31 * result + (isRegionPlan() ? 1 : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    // Each value goes through its getter, and the unboxing getters do not throw here because the
    // constructor sets all four keys.
    return "ActionPlanSelectFragmentToESimInstructionFragment(actionId=" + getActionId() + "){"
        + "planId=" + getPlanId()
        + ", planPrice=" + getPlanPrice()
        + ", destinationKey=" + getDestinationKey()
        + ", isRegionPlan=" + isRegionPlan()
        + "}";
  }
}
