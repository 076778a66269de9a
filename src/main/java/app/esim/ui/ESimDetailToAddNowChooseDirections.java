/*
 * Packages one navigation action: an iccid string given to the constructor plus two optional
 * strings, turned into the Bundle that the navigation library passes to the target along with the
 * action's resource id. The public arguments map is the single store that getArguments, the
 * getters, equals and hashCode all read. There is no setter for orderId or provider here, so those
 * keys reach the map only if code puts them into the public field directly.
 */
package app.esim.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brirevio.nomad.mobile.android.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class ESimDetailToAddNowChooseDirections implements NavDirections {
  public final HashMap arguments = new HashMap();

  public ESimDetailToAddNowChooseDirections(String iccid) {
    // The key is stored even when iccid is null, so getArguments still writes it.
    this.arguments.put("iccid", iccid);
  }

  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("iccid")) {
      String iccid = (String) arguments.get("iccid");
      __result.putString("iccid", iccid);
    }
    // Absent optional keys are written as explicit nulls, so the receiver finds every key present.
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
    return R.id.action_eSimDetailFragment_to_addESimNowChooseFragment;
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
    ESimDetailToAddNowChooseDirections that = (ESimDetailToAddNowChooseDirections) object;
    // Key presence is compared before values, so a map holding a key mapped to null differs from
    // one lacking the key, even though both getters return null.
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
    // Folds each field into a running hash with multiplier 31 and finally adds the action id; with
    // all three fields null the result is 923521 plus the id, since 31·31·31·31 = 923521, and
    // larger values wrap on int overflow.
    return (((((getIccid() != null ? getIccid().hashCode() : 0) + 31) * 31
        + (getOrderId() != null ? getOrderId().hashCode() : 0)) * 31) + (getProvider() != null ? getProvider().hashCode() : 0)) * (31) + (R.id.action_eSimDetailFragment_to_addESimNowChooseFragment);
  }

  @Override
  public String toString() {
    return "ActionESimDetailFragmentToAddESimNowChooseFragment(actionId=2131361901){"
        + "iccid=" + getIccid()
        + ", orderId=" + getOrderId()
        + ", provider=" + getProvider()
        + "}";
  }
}
