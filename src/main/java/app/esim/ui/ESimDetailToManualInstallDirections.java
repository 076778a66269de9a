/*
 * Builds the navigation request for one action: a required iccid from the constructor and optional
 * orderId and provider strings, all kept in the public arguments map and copied into a fresh
 * Bundle each time getArguments runs. getActionId names the destination by resource id, while
 * equals and hashCode compare and mix the same three map entries. orderId and provider have no
 * setter in this class, so they are set only by writing into the map from outside.
 */
package app.esim.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brirevio.nomad.mobile.android.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class ESimDetailToManualInstallDirections implements NavDirections {
  public final HashMap arguments = new HashMap();

  public ESimDetailToManualInstallDirections(String iccid) {
    this.arguments.put("iccid", iccid);
  }

  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    // The constructor stores iccid, so this branch runs unless the key was removed from the public
    // map.
    if (arguments.containsKey("iccid")) {
      String iccid = (String) arguments.get("iccid");
      __result.putString("iccid", iccid);
    }
    if (arguments.containsKey("orderId")) {
      String orderId = (String) arguments.get("orderId");
      __result.putString("orderId", orderId);
    } else {
      // An explicit null keeps the key present in the Bundle when no value was supplied.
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
    return R.id.action_eSimDetailFragment_to_manual_install_eSim_graph;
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
    ESimDetailToManualInstallDirections that = (ESimDetailToManualInstallDirections) object;
    // Each field is checked for key presence and then for value, so an explicit null entry is not
    // equal to a missing one.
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
    // Each null field contributes 0; e.g. with only iccid set, hash h, the result is (h + 31) ·
    // 29791 plus the action id, wrapping on int overflow.
    return (((((getIccid() != null ? getIccid().hashCode() : 0) + 31) * 31
        + (getOrderId() != null ? getOrderId().hashCode() : 0)) * 31) + (getProvider() != null ? getProvider().hashCode() : 0)) * (31) + (R.id.action_eSimDetailFragment_to_manual_install_eSim_graph);
  }

  @Override
  public String toString() {
    return "ActionESimDetailFragmentToManualInstallESimGraph(actionId=2131361905){"
        + "iccid=" + getIccid()
        + ", orderId=" + getOrderId()
        + ", provider=" + getProvider()
        + "}";
  }
}
