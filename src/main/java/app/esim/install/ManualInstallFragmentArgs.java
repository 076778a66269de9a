/*
 * Holds the manual install screen's arguments read back from a navigation Bundle: fromBundle
 * checks that iccid is present and non-null, copies it, and fills orderId and provider with the
 * Bundle's values or null. The getters read that map, and equals and hashCode compare its keys and
 * values.
 */
package app.esim.install;

import android.os.Bundle;


import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class ManualInstallFragmentArgs implements NavArgs {
  /**
   * Filled by fromBundle or the copying constructor; orderId and provider may hold null.
   */
  public final HashMap arguments = new HashMap<>();

  public ManualInstallFragmentArgs() {
  }

  /**
   * Copies the given entries with putAll, so later changes to argumentsMap don't reach this
   * object; a null map throws NullPointerException.
   */
  public ManualInstallFragmentArgs(HashMap argumentsMap) {
    arguments.putAll(argumentsMap);
  }

  public static ManualInstallFragmentArgs fromBundle(Bundle bundle) {
    ManualInstallFragmentArgs navArgs = new ManualInstallFragmentArgs();
    // The class loader is set before any value is read from the Bundle.
    bundle.setClassLoader(ManualInstallFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("iccid")) {
      String iccid = bundle.getString("iccid");
      if (iccid != null) {
        navArgs.arguments.put("iccid", iccid);
        // Missing optional keys still get an entry with null, so after fromBundle all three keys
        // are present.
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
      // A present but null iccid throws here; a missing iccid key falls through to the next throw
      // instead.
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
    // Each value adds into a running total multiplied by 31, with null as 0; if all three were
    // null the result would be 31 * 31 * 31 = 29791.
    return (((getIccid() != null ? getIccid().hashCode() : 0) + 31) * 31 + (getOrderId() != null ? getOrderId().hashCode() : 0)) * 31
        + (getProvider() != null ? getProvider().hashCode() : 0);
  }

  @Override // java.lang.Object
  public String toString() {
    return "ManualInstallFragmentArgs{iccid=" + getIccid() + ", orderId=" + getOrderId() + ", provider=" + getProvider() + "}";
  }

  @Override // java.lang.Object
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    ManualInstallFragmentArgs that = (ManualInstallFragmentArgs) object;
    // Comparing containsKey first keeps a null entry apart from an absent key, which matters
    // because orderId and provider may be stored as null.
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
