/*
 * Describes the navigation action from the purchase screen to the screen for adding an eSIM now,
 * built the same way as the choice-screen action but for a different action id. The iccid comes in
 * through the constructor, orderId and provider through chained setters, and getArguments turns
 * the map into the Bundle that the navigation library passes to the destination.
 */
package nav.purchase;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;


import com.brirevio.nomad.mobile.android.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class ActionPurchaseFragmentToAddESimNowFragment implements NavDirections {
  public final HashMap arguments = new HashMap();

  public ActionPurchaseFragmentToAddESimNowFragment(String iccid) {
    // iccid is the only value the caller must give; the other two default to null entries when the
    // Bundle is built.
    this.arguments.put("iccid", iccid);
  }

  @Override
  @SuppressWarnings("unchecked")
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("iccid")) {
      String iccid = (String) arguments.get("iccid");
      __result.putString("iccid", iccid);
    }
    // Each optional key is read from the map only if a setter has put it there.
    if (arguments.containsKey("orderId")) {
      String orderId = (String) arguments.get("orderId");
      __result.putString("orderId", orderId);
    } else {
      // The null is written explicitly so that the Bundle always holds orderId, whether or not it
      // was set.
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
    return R.id.action_purchaseFragment_to_addESimNowFragment;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public ActionPurchaseFragmentToAddESimNowFragment setOrderId(@Nullable String orderId) {
    // Calling the setter again replaces the earlier value, since the map keeps one entry for each
    // key.
    this.arguments.put("orderId", orderId);
    return this;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public ActionPurchaseFragmentToAddESimNowFragment setProvider(@Nullable String provider) {
    this.arguments.put("provider", provider);
    return this;
  }

  @SuppressWarnings("unchecked")
  public String getIccid() {
    return (String) arguments.get("iccid");
  }

  @SuppressWarnings("unchecked")
  public String getOrderId() {
    return (String) arguments.get("orderId");
  }

  @SuppressWarnings("unchecked")
  public String getProvider() {
    return (String) arguments.get("provider");
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    // The class check makes this action unequal to a choice-screen action that carries the same
    // three values.
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ActionPurchaseFragmentToAddESimNowFragment that = (ActionPurchaseFragmentToAddESimNowFragment) object;
    if (arguments.containsKey("iccid") != that.arguments.containsKey("iccid")) {
      return false;
    }
    if (getIccid() != null ? !getIccid().equals(that.getIccid()) : that.getIccid() != null) {
      return false;
    }
    // An instance whose orderId was set to null does not equal one whose orderId was never set.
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
    int result = 1;
    result = 31 * result + (getIccid() != null ? getIccid().hashCode() : 0);
    result = 31 * result + (getOrderId() != null ? getOrderId().hashCode() : 0);
    // Each value is folded in as 31 times the running result plus its own hash, and the action id
    // is added last after one more multiply by 31.
    return ((31 * result) + (getProvider() != null ? getProvider().hashCode() : 0)) * (31) + (R.id.action_purchaseFragment_to_addESimNowFragment);
  }

  @Override
  public String toString() {
    return "ActionPurchaseFragmentToAddESimNowFragment(actionId=2131361979){"
        + "iccid=" + getIccid()
        + ", orderId=" + getOrderId()
        + ", provider=" + getProvider()
        + "}";
  }
}
