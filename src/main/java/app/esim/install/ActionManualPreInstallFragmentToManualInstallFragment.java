/*
 * Describes one navigation step to the manual install screen, carrying the action id plus a map of
 * iccid, orderId and provider that getArguments turns into a Bundle. The constructor demands a
 * non-null iccid, and equals and hashCode look at both which keys exist and what values they hold.
 */
package app.esim.install;

import android.os.Bundle;


import com.brirevio.nomad.mobile.android.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class ActionManualPreInstallFragmentToManualInstallFragment implements NavDirections {
  /**
   * Keyed by argument name; within this class only the constructor writes to it, so after
   * construction it holds iccid alone.
   */
  public final HashMap arguments = new HashMap<>();

  @Override // h5.NavDirections
  public int getActionId() {
    return R.id.action_manualPreInstallFragment_to_manualInstallFragment;
  }

  public String getIccid() {
    return (String) this.arguments.get("iccid");
  }

  public String getOrderId() {
    return (String) this.arguments.get("orderId");
  }

  public String getProvider() {
    return (String) this.arguments.get("provider");
  }

  @Override // java.lang.Object
  public int hashCode() {
    // Folds the three values with the factor 31, a null counting as 0, then adds the action id;
    // for example, with only iccid set to hash h the result is (h + 31) * 31 * 31 * 31 plus the
    // action id.
    return (((((getIccid() != null ? getIccid().hashCode() : 0) + 31) * 31 + (getOrderId() != null ? getOrderId().hashCode() : 0)) * 31) + (getProvider() != null ? getProvider().hashCode() : 0)) * (31) + (R.id.action_manualPreInstallFragment_to_manualInstallFragment);
  }

  @Override // h5.NavDirections
  public Bundle getArguments() {
    Bundle bundle = new Bundle();
    // iccid is copied only if its key exists, while orderId and provider are always written, as
    // null when absent, so the receiving side always finds those two keys.
    if (this.arguments.containsKey("iccid")) {
      bundle.putString("iccid", (String) this.arguments.get("iccid"));
    }
    if (this.arguments.containsKey("orderId")) {
      bundle.putString("orderId", (String) this.arguments.get("orderId"));
    } else {
      bundle.putString("orderId", null);
    }
    if (this.arguments.containsKey("provider")) {
      bundle.putString("provider", (String) this.arguments.get("provider"));
    } else {
      bundle.putString("provider", null);
    }
    return bundle;
  }

  @Override // java.lang.Object
  public String toString() {
    return "ActionManualPreInstallFragmentToManualInstallFragment(actionId=2131361942){iccid=" + getIccid() + ", orderId=" + getOrderId() + ", provider=" + getProvider() + "}";
  }

  /**
   * A null iccid throws IllegalArgumentException, so every instance built here holds a non-null
   * iccid.
   */
  public ActionManualPreInstallFragmentToManualInstallFragment(String iccid) {
    if (iccid != null) {
      this.arguments.put("iccid", iccid);
      return;
    }
    throw new IllegalArgumentException("Argument \"iccid\" is marked as non-null but was passed a null value.");
  }

  @Override // java.lang.Object
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    ActionManualPreInstallFragmentToManualInstallFragment that = (ActionManualPreInstallFragmentToManualInstallFragment) object;
    // Key presence is checked before values, so a key mapped to null differs from a missing key.
    if (this.arguments.containsKey("iccid") != that.arguments.containsKey("iccid")) {
      return false;
    }
    if (getIccid() != null ? !getIccid().equals(that.getIccid()) : that.getIccid() != null) {
      return false;
    }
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
}
