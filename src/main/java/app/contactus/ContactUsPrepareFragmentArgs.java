/*
 * Holds the navigation arguments for the contact-us prepare screen in a map under the keys
 * selectedOrderInfo and category. fromBundle is the way in: it fills both keys and stores null for
 * any key the Bundle lacks. equals, hashCode and toString all read through the getters, so two
 * instances match when both values are equal or both are null.
 */
package app.contactus;

import android.os.Bundle;
import android.os.Parcelable;


import com.brirevio.nomad.mobile.android.business.profile.help_center.bean.SelectedOrderInfo;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public final class ContactUsPrepareFragmentArgs implements NavArgs {
  public final HashMap values = new HashMap();

  @SuppressWarnings("unchecked")
  public static ContactUsPrepareFragmentArgs fromBundle(Bundle bundle) {
    ContactUsPrepareFragmentArgs __result = new ContactUsPrepareFragmentArgs();
    // The class loader is set before any read, so a Parcelable or Serializable SelectedOrderInfo
    // is rebuilt with this app's classes.
    bundle.setClassLoader(ContactUsPrepareFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("selectedOrderInfo")) {
      // The test is on the class, not the stored value, so its outcome is the same for every
      // bundle that has this key.
      if (Parcelable.class.isAssignableFrom(SelectedOrderInfo.class) || Serializable.class.isAssignableFrom(SelectedOrderInfo.class)) {
        // The cast throws ClassCastException if the key holds a value of another type.
        __result.values.put("selectedOrderInfo", (SelectedOrderInfo) bundle.get("selectedOrderInfo"));
      } else {
        throw new UnsupportedOperationException(SelectedOrderInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An absent key still gets an entry, so the getters return null rather than reading an unset
      // key.
      __result.values.put("selectedOrderInfo", null);
    }
    if (bundle.containsKey("category")) {
      String category;
      category = bundle.getString("category");
      __result.values.put("category", category);
    } else {
      __result.values.put("category", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SelectedOrderInfo getSelectedOrderInfo() {
    return (SelectedOrderInfo) values.get("selectedOrderInfo");
  }

  @SuppressWarnings("unchecked")
  public String getCategory() {
    return (String) values.get("category");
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
    ContactUsPrepareFragmentArgs that = (ContactUsPrepareFragmentArgs) object;
    // fromBundle always puts both keys, so these key checks only differ for instances whose maps
    // were filled another way, such as through the no-argument constructor.
    if (values.containsKey("selectedOrderInfo") != that.values.containsKey("selectedOrderInfo")) {
      return false;
    }
    if (getSelectedOrderInfo() != null ? !getSelectedOrderInfo().equals(that.getSelectedOrderInfo()) : that.getSelectedOrderInfo() != null) {
      return false;
    }
    if (values.containsKey("category") != that.values.containsKey("category")) {
      return false;
    }
    if (getCategory() != null ? !getCategory().equals(that.getCategory()) : that.getCategory() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: with both values null, result becomes 31 * 1 + 0 = 31, then 31 * 31 + 0 = 961.
    result = 31 * result + (getSelectedOrderInfo() != null ? getSelectedOrderInfo().hashCode() : 0);
    result = 31 * result + (getCategory() != null ? getCategory().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ContactUsPrepareFragmentArgs{"
        + "selectedOrderInfo=" + getSelectedOrderInfo()
        + ", category=" + getCategory()
        + "}";
  }
}
