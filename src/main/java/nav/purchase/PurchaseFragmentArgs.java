/*
 * Reads the purchase screen's single required argument, a QueryOrderInfo, from a navigation
 * Bundle. fromBundle checks, in this order, that the key is present, that the class can be stored
 * in a Bundle, and that the value is not null, and it throws before storing anything if any check
 * fails. The getter, equals, hashCode and toString read the one map entry it stores.
 */
package nav.purchase;

import android.os.Bundle;
import android.os.Parcelable;


import com.brirevio.nomad.mobile.android.business.checkout.order.bean.QueryOrderInfo;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public final class PurchaseFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  public static PurchaseFragmentArgs fromBundle(Bundle bundle) {
    PurchaseFragmentArgs __result = new PurchaseFragmentArgs();
    bundle.setClassLoader(PurchaseFragmentArgs.class.getClassLoader());
    // A missing key fails here first, so the type check below is never reached for it.
    if (!bundle.containsKey("queryOrderInfo")) {
      throw new IllegalArgumentException("Required argument \"queryOrderInfo\" is missing and does not have an android:defaultValue");
    }
    // The test is made on the class, not on the value, so it gives the same outcome on every call.
    if (!Parcelable.class.isAssignableFrom(QueryOrderInfo.class) && !Serializable.class.isAssignableFrom(QueryOrderInfo.class)) {
      throw new UnsupportedOperationException(QueryOrderInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
    }
    // Bundle.get returns an untyped Object, so a different type stored under this key fails the
    // cast with ClassCastException.
    QueryOrderInfo queryOrderInfo = (QueryOrderInfo) bundle.get("queryOrderInfo");
    // A key present with a null value passes the presence check above and is rejected only here.
    if (queryOrderInfo == null) {
      throw new IllegalArgumentException("Argument \"queryOrderInfo\" is marked as non-null but was passed a null value.");
    }
    __result.arguments.put("queryOrderInfo", queryOrderInfo);
    return __result;
  }

  @SuppressWarnings("unchecked")
  public QueryOrderInfo getQueryOrderInfo() {
    return (QueryOrderInfo) arguments.get("queryOrderInfo");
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
    PurchaseFragmentArgs that = (PurchaseFragmentArgs) object;
    if (arguments.containsKey("queryOrderInfo") != that.arguments.containsKey("queryOrderInfo")) {
      return false;
    }
    if (getQueryOrderInfo() != null ? !getQueryOrderInfo().equals(that.getQueryOrderInfo()) : that.getQueryOrderInfo() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The result is 31 plus the hash of the order info, or 31 when it is null.
    result = 31 * result + (getQueryOrderInfo() != null ? getQueryOrderInfo().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PurchaseFragmentArgs{"
        + "queryOrderInfo=" + getQueryOrderInfo()
        + "}";
  }
}
