/*
 * Rebuilds the add-promo screen's arguments from a Bundle into a map read by two string getters.
 * fromBundle requires both keys: a missing usePromoId or planId, or a null planId, throws
 * IllegalArgumentException, while usePromoId may hold null. equals, hashCode and toString compare,
 * hash and print those two values.
 */
package app.promo.nav2;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class AddPromoFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public static AddPromoFragmentArgs fromBundle(Bundle bundle) {
    AddPromoFragmentArgs __result = new AddPromoFragmentArgs();
    // Sets the class loader before reading, so any class-based values resolve against the app's
    // classes.
    bundle.setClassLoader(AddPromoFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("usePromoId")) {
      String usePromoId;
      usePromoId = bundle.getString("usePromoId");
      // usePromoId is required as a key, but its value may be null.
      __result.arguments.put("usePromoId", usePromoId);
    } else {
      throw new IllegalArgumentException("Required argument \"usePromoId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("planId")) {
      String planId;
      planId = bundle.getString("planId");
      // planId, unlike usePromoId, must be non-null as well as present.
      if (planId == null) {
        throw new IllegalArgumentException("Argument \"planId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("planId", planId);
    } else {
      throw new IllegalArgumentException("Required argument \"planId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getUsePromoId() {
    return (String) arguments.get("usePromoId");
  }

  @SuppressWarnings("unchecked")
  public String getPlanId() {
    return (String) arguments.get("planId");
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    AddPromoFragmentArgs that = (AddPromoFragmentArgs) object;
    // Checks key presence before the value, though after fromBundle both keys are always present.
    if (arguments.containsKey("usePromoId") != that.arguments.containsKey("usePromoId")) {
      return false;
    }
    if (getUsePromoId() != null ? !getUsePromoId().equals(that.getUsePromoId()) : that.getUsePromoId() != null) {
      return false;
    }
    if (arguments.containsKey("planId") != that.arguments.containsKey("planId")) {
      return false;
    }
    if (getPlanId() != null ? !getPlanId().equals(that.getPlanId()) : that.getPlanId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // With both values null the hash is 31*1+0=31, then 31*31+0=961; non-null strings add their
    // String hash at each step.
    int result = 1;
    result = 31 * result + (getUsePromoId() != null ? getUsePromoId().hashCode() : 0);
    result = 31 * result + (getPlanId() != null ? getPlanId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AddPromoFragmentArgs{"
        + "usePromoId=" + getUsePromoId()
        + ", planId=" + getPlanId()
        + "}";
  }
}
