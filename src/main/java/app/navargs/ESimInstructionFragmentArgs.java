/*
 * Navigation arguments for the eSIM instruction screen: a plan id, a plan price, a destination key
 * and a region flag. fromBundle reads and validates all four from an incoming Bundle into the
 * arguments map. toBundle writes whatever the map holds back out, and the typed getters, equals,
 * hashCode and toString all read that same map.
 */
package app.navargs;

import android.os.Bundle;


import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class ESimInstructionFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  /**
   * Keys are checked in the order planId, planPrice, destinationKey, isRegionPlan, and the first
   * missing one ends with IllegalArgumentException. A null planId or destinationKey is rejected
   * too, so a returned object holds all four keys with non-null strings.
   */
  public static ESimInstructionFragmentArgs fromBundle(Bundle bundle) {
    ESimInstructionFragmentArgs __result = new ESimInstructionFragmentArgs();
    String planId;
    // planId presence is checked after the bundle's class loader is set.
    bundle.setClassLoader(ESimInstructionFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("planId")) {
      planId = bundle.getString("planId");
    } else {
      throw new IllegalArgumentException("Required argument \"planId\" is missing and does not have an android:defaultValue");
    }
    // planId is read before its null check, so a key that is present but holds null fails here
    // rather than in the missing-key branch.
    if (planId == null) {
      throw new IllegalArgumentException("Argument \"planId\" is marked as non-null but was passed a null value.");
    }
    __result.arguments.put("planId", planId);
    if (bundle.containsKey("planPrice")) {
      float planPrice;
      planPrice = bundle.getFloat("planPrice");
      __result.arguments.put("planPrice", planPrice);
    } else {
      throw new IllegalArgumentException("Required argument \"planPrice\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("destinationKey")) {
      String destinationKey;
      destinationKey = bundle.getString("destinationKey");
      if (destinationKey == null) {
        throw new IllegalArgumentException("Argument \"destinationKey\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("destinationKey", destinationKey);
    } else {
      throw new IllegalArgumentException("Required argument \"destinationKey\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("isRegionPlan")) {
      boolean isRegionPlan;
      isRegionPlan = bundle.getBoolean("isRegionPlan");
      __result.arguments.put("isRegionPlan", isRegionPlan);
    } else {
      throw new IllegalArgumentException("Required argument \"isRegionPlan\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Only keys present in the map are written, so an object from fromBundle round-trips all four
   * values, while one made with the default constructor yields an empty Bundle.
   */
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("planId")) {
      __result.putString("planId", (String) arguments.get("planId"));
    }
    if (arguments.containsKey("planPrice")) {
      __result.putFloat("planPrice", (float) arguments.get("planPrice"));
    }
    if (arguments.containsKey("destinationKey")) {
      __result.putString("destinationKey", (String) arguments.get("destinationKey"));
    }
    if (arguments.containsKey("isRegionPlan")) {
      __result.putBoolean("isRegionPlan", (boolean) arguments.get("isRegionPlan"));
    }
    return __result;
  }

  public String getDestinationKey() {
    return (String) arguments.get("destinationKey");
  }

  public boolean isRegionPlan() {
    // Unboxing throws NullPointerException when isRegionPlan is absent, as on a
    // default-constructed instance; getPlanPrice does the same for planPrice.
    return (Boolean) arguments.get("isRegionPlan");
  }

  public String getPlanId() {
    return (String) arguments.get("planId");
  }

  public float getPlanPrice() {
    return (Float) arguments.get("planPrice");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ESimInstructionFragmentArgs that = (ESimInstructionFragmentArgs) object;
    if (arguments.containsKey("planId") != that.arguments.containsKey("planId")) {
      return false;
    }
    if (getPlanId() != null ? !getPlanId().equals(that.getPlanId()) : that.getPlanId() != null) {
      return false;
    }
    if (arguments.containsKey("planPrice") != that.arguments.containsKey("planPrice")) {
      return false;
    }
    // Float.compare counts NaN as equal to NaN and 0.0f as different from -0.0f, which matches the
    // floatToIntBits value used in hashCode.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getPlanId() != null ? getPlanId().hashCode() : 0);
    result = 31 * result + Float.floatToIntBits(getPlanPrice());
    result = 31 * result + (getDestinationKey() != null ? getDestinationKey().hashCode() : 0);
    // No action id is mixed in here; a true flag adds 1 and false adds 0.
    result = 31 * result + (isRegionPlan() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Builds its text through the unboxing getters, so it throws on the same absent keys.
    return "ESimInstructionFragmentArgs{"
        + "planId=" + getPlanId()
        + ", planPrice=" + getPlanPrice()
        + ", destinationKey=" + getDestinationKey()
        + ", isRegionPlan=" + isRegionPlan()
        + "}";
  }

}
