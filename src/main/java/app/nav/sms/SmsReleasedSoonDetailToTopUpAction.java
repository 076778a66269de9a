/*
 * Navigation directions for the action from smsReleasedSoonDetailFragment to
 * topUpDorleTixFragment, with optional countryCode, provider and lastOrderId strings. Nothing here
 * fills the public arguments map, so callers put values into it. getArguments copies the map into
 * a Bundle, and the getters, equals, hashCode and toString read it back.
 */
package app.nav.sms;

import android.os.Bundle;

import com.brirevio.nomad.mobile.android.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class SmsReleasedSoonDetailToTopUpAction implements NavDirections {
  public final HashMap arguments = new HashMap();

  @Override
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    // Each of the three keys goes into the Bundle whether set or not, an unset one as null, so the
    // destination can read all three.
    if (arguments.containsKey("countryCode")) {
      String countryCode = (String) arguments.get("countryCode");
      __result.putString("countryCode", countryCode);
    } else {
      __result.putString("countryCode", null);
    }
    if (arguments.containsKey("provider")) {
      String provider = (String) arguments.get("provider");
      __result.putString("provider", provider);
    } else {
      __result.putString("provider", null);
    }
    if (arguments.containsKey("lastOrderId")) {
      String lastOrderId = (String) arguments.get("lastOrderId");
      __result.putString("lastOrderId", lastOrderId);
    } else {
      __result.putString("lastOrderId", null);
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.action_smsReleasedSoonDetailFragment_to_topUpDorleTixFragment;
  }

  /**
   * Yields null for a missing key and for a key stored as null, as do getProvider and
   * getLastOrderId.
   */
  public String getCountryCode() {
    return (String) arguments.get("countryCode");
  }

  public String getProvider() {
    return (String) arguments.get("provider");
  }

  public String getLastOrderId() {
    return (String) arguments.get("lastOrderId");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SmsReleasedSoonDetailToTopUpAction that = (SmsReleasedSoonDetailToTopUpAction) object;
    // The getters merge absent and null, so the key sets are compared first; a side with
    // countryCode set to null and a side without it compare unequal.
    if (arguments.containsKey("countryCode") != that.arguments.containsKey("countryCode")) {
      return false;
    }
    if (getCountryCode() != null ? !getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
      return false;
    }
    if (arguments.containsKey("provider") != that.arguments.containsKey("provider")) {
      return false;
    }
    if (getProvider() != null ? !getProvider().equals(that.getProvider()) : that.getProvider() != null) {
      return false;
    }
    if (arguments.containsKey("lastOrderId") != that.arguments.containsKey("lastOrderId")) {
      return false;
    }
    if (getLastOrderId() != null ? !getLastOrderId().equals(that.getLastOrderId()) : that.getLastOrderId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Each step computes result * 31 plus the field's hash, with null counting 0. With all three
    // unset, the value before the action id is 31^3 = 29791.
    result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
    result = 31 * result + (getProvider() != null ? getProvider().hashCode() : 0);
    result = 31 * result + (getLastOrderId() != null ? getLastOrderId().hashCode() : 0);
    // The action id never varies for this class, so mixing it in does not break agreement with equals.
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    // The actionId shown here is fixed text and is not taken from getActionId().
    return "ActionSmsReleasedSoonDetailFragmentToTopUpDorleTixFragment(actionId=2131361998){"
        + "countryCode=" + getCountryCode()
        + ", provider=" + getProvider()
        + ", lastOrderId=" + getLastOrderId()
        + "}";
  }
}
