/*
 * Reads the arguments of the manual pre-install screen out of a navigation Bundle into a
 * name-keyed map and exposes them through getters. fromBundle rejects a missing or null iccid with
 * IllegalArgumentException and stores orderId and provider as given or null; equals and hashCode
 * work over the same map.
 */
package app.esim.install;

import android.os.Bundle;


import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class ManualPreInstallFragmentArgs implements NavArgs {
  /**
   * Within the class only fromBundle fills this map; the implicit no-argument constructor leaves
   * it empty.
   */
  public final HashMap arguments = new HashMap<>();

  public static ManualPreInstallFragmentArgs fromBundle(Bundle bundle) {
    ManualPreInstallFragmentArgs navArgs = new ManualPreInstallFragmentArgs();
    bundle.setClassLoader(ManualPreInstallFragmentArgs.class.getClassLoader());
    // Checks run in order: a missing iccid key throws the required-argument error, a key mapped to
    // null throws the non-null error, and only a non-null iccid reaches the optional keys.
    if (bundle.containsKey("iccid")) {
      String iccid = bundle.getString("iccid");
      if (iccid != null) {
        navArgs.arguments.put("iccid", iccid);
        if (bundle.containsKey("orderId")) {
          navArgs.arguments.put("orderId", bundle.getString("orderId"));
        } else {
          navArgs.arguments.put("orderId", null);
        }
        if (bundle.containsKey("provider")) {
          navArgs.arguments.put("provider", bundle.getString("provider"));
        } else {
          navArgs.arguments.put("provider", null);
        }
        return navArgs;
      }
      throw new IllegalArgumentException("Argument \"iccid\" is marked as non-null but was passed a null value.");
    }
    throw new IllegalArgumentException("Required argument \"iccid\" is missing and does not have an android:defaultValue");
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
    // With iccid hash h and the other two null this yields (h + 31) * 31 * 31.
    return (((getIccid() != null ? getIccid().hashCode() : 0) + 31) * 31 + (getOrderId() != null ? getOrderId().hashCode() : 0)) * 31
        + (getProvider() != null ? getProvider().hashCode() : 0);
  }

  @Override // java.lang.Object
  public String toString() {
    return "ManualPreInstallFragmentArgs{iccid=" + getIccid() + ", orderId=" + getOrderId() + ", provider=" + getProvider() + "}";
  }

  @Override // java.lang.Object
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    ManualPreInstallFragmentArgs that = (ManualPreInstallFragmentArgs) object;
    // Two instances from fromBundle always agree on which keys exist, so for them the values
    // decide the result.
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
