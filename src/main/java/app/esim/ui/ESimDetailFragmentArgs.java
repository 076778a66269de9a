/*
 * Reads a destination's navigation arguments out of a Bundle into a typed holder, so callers get
 * the one required string through getIccid instead of by key. fromBundle is the only way shown to
 * fill the map, and equals, hashCode and toString all read through getIccid.
 */
package app.esim.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class ESimDetailFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; fromBundle stores its single entry under "iccid".
   */
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  public static ESimDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ESimDetailFragmentArgs __result = new ESimDetailFragmentArgs();
    // Setting the class loader first lets the Bundle unparcel its contents with this app's
    // classes.
    bundle.setClassLoader(ESimDetailFragmentArgs.class.getClassLoader());
    // A missing key and a null value both end in IllegalArgumentException, so an object returned
    // by fromBundle always holds a non-null iccid.
    if (bundle.containsKey("iccid")) {
      String iccid;
      iccid = bundle.getString("iccid");
      if (iccid == null) {
        throw new IllegalArgumentException("Argument \"iccid\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("iccid", iccid);
    } else {
      throw new IllegalArgumentException("Required argument \"iccid\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getIccid() {
    // Casts the stored Object; a non-String put into the public map fails here with
    // ClassCastException.
    return (String) arguments.get("iccid");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ESimDetailFragmentArgs that = (ESimDetailFragmentArgs) object;
    if (arguments.containsKey("iccid") != that.arguments.containsKey("iccid")) {
      return false;
    }
    if (getIccid() != null ? !getIccid().equals(that.getIccid()) : that.getIccid() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // A null iccid yields 31; otherwise the result is 31 plus the string's hash.
    result = 31 * result + (getIccid() != null ? getIccid().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ESimDetailFragmentArgs{"
        + "iccid=" + getIccid()
        + "}";
  }
}
