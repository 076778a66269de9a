/*
 * Describes the navigation action from the purchase screen to the eSIM choice screen. The
 * constructor stores a required iccid, setOrderId and setProvider add optional values and return
 * this so calls can be chained, and getArguments copies the map into a Bundle for the navigation
 * library. equals and hashCode compare the action by its argument values and its class.
 */
package nav.purchase;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;


import com.brirevio.nomad.mobile.android.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class ActionPurchaseFragmentToAddESimNowChooseFragment implements NavDirections {
  public final HashMap arguments = new HashMap();

  public ActionPurchaseFragmentToAddESimNowChooseFragment(String iccid) {
    // The value is not checked, so a null iccid is stored and later written to the Bundle as null.
    this.arguments.put("iccid", iccid);
  }

  @Override
  @SuppressWarnings("unchecked")
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    // The constructor always puts iccid, so this branch is taken for every instance.
    if (arguments.containsKey("iccid")) {
      String iccid = (String) arguments.get("iccid");
      __result.putString("iccid", iccid);
    }
    if (arguments.containsKey("orderId")) {
      String orderId = (String) arguments.get("orderId");
      __result.putString("orderId", orderId);
    } else {
      // An unset optional value is still written as a null entry, so the destination always finds
      // the key present.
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
    return R.id.action_purchaseFragment_to_addESimNowChooseFragment;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public ActionPurchaseFragmentToAddESimNowChooseFragment setOrderId(@Nullable String orderId) {
    // Passing null stores the key with a null value, which is not the same state as never calling
    // the setter.
    this.arguments.put("orderId", orderId);
    return this;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public ActionPurchaseFragmentToAddESimNowChooseFragment setProvider(@Nullable String provider) {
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
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ActionPurchaseFragmentToAddESimNowChooseFragment that = (ActionPurchaseFragmentToAddESimNowChooseFragment) object;
    // Presence is compared before the value, so an orderId set to null and an orderId never set
    // are unequal, even though both getters return null.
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
    int result = 1;
    result = 31 * result + (getIccid() != null ? getIccid().hashCode() : 0);
    result = 31 * result + (getOrderId() != null ? getOrderId().hashCode() : 0);
    // Presence is not hashed, so the two states above can share a hash, which is allowed because
    // they are unequal; with all three values null the result is 923521 plus the action id (1,
    // then 31, then 961, then 29791 times 31), and int overflow simply wraps.
    return ((31 * result) + (getProvider() != null ? getProvider().hashCode() : 0)) * (31) + (R.id.action_purchaseFragment_to_addESimNowChooseFragment);
  }

  @Override
  public String toString() {
    return "ActionPurchaseFragmentToAddESimNowChooseFragment(actionId=2131361978){"
        + "iccid=" + getIccid()
        + ", orderId=" + getOrderId()
        + ", provider=" + getProvider()
        + "}";
  }
}
