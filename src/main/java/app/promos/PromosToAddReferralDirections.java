/*
 * Carries a title, a description and a referral info string for the navigation action from the
 * promotions screen to the referral or promo code entry screen. The constructor stores all three
 * in a shared map, with referralInfo always null. getArguments, the getters, equals, hashCode and
 * toString read them back from that map.
 */
package app.promos;

import android.os.Bundle;


import com.brirevio.nomad.mobile.android.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class PromosToAddReferralDirections implements NavDirections {
  public final HashMap arguments = new HashMap();

  /**
   * Neither title nor desc is checked, so nulls are stored as explicit entries. referralInfo is
   * put as null so its key is present from the start; no method of this class sets it later.
   */
  public PromosToAddReferralDirections(String title, String desc) {
    this.arguments.put("title", title);
    this.arguments.put("desc", desc);
    this.arguments.put("referralInfo", null);
  }

  @Override
  @SuppressWarnings("unchecked")
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("title")) {
      String title = (String) arguments.get("title");
      __result.putString("title", title);
    }
    if (arguments.containsKey("desc")) {
      String desc = (String) arguments.get("desc");
      __result.putString("desc", desc);
    }
    // Since referralInfo is always present and null, this branch writes a null string into the
    // Bundle under that key.
    if (arguments.containsKey("referralInfo")) {
      String referralInfo = (String) arguments.get("referralInfo");
      __result.putString("referralInfo", referralInfo);
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.action_promosFragment_to_addReferralOrPromoCodeFragment;
  }

  @SuppressWarnings("unchecked")
  public String getTitle() {
    return (String) arguments.get("title");
  }

  @SuppressWarnings("unchecked")
  public String getDesc() {
    return (String) arguments.get("desc");
  }

  @SuppressWarnings("unchecked")
  public String getReferralInfo() {
    return (String) arguments.get("referralInfo");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PromosToAddReferralDirections that = (PromosToAddReferralDirections) object;
    if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
      return false;
    }
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    if (arguments.containsKey("desc") != that.arguments.containsKey("desc")) {
      return false;
    }
    if (getDesc() != null ? !getDesc().equals(that.getDesc()) : that.getDesc() != null) {
      return false;
    }
    if (arguments.containsKey("referralInfo") != that.arguments.containsKey("referralInfo")) {
      return false;
    }
    // Two null values match here, while a null and a non-null value do not.
    if (getReferralInfo() != null ? !getReferralInfo().equals(that.getReferralInfo()) : that.getReferralInfo() != null) {
      return false;
    }
    if (getActionId() != that.getActionId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // The same 31-based fold as in the other directions classes, written out inline for the last
    // two terms. For example, with all three strings null, 1 becomes 31, then 961, then 29791, and
    // the result is 29791 * 31 plus the action ID, that is 923521 plus the ID, with int overflow
    // wrapping silently.
    int result = 1;
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    result = 31 * result + (getDesc() != null ? getDesc().hashCode() : 0);
    // the helper folds the referral info hash and the action id into the running hash
    return ((31 * result) + (getReferralInfo() != null ? getReferralInfo().hashCode() : 0)) * (31) + (R.id.action_promosFragment_to_addReferralOrPromoCodeFragment);
  }

  @Override
  public String toString() {
    return "ActionPromosFragmentToAddReferralOrPromoCodeFragment(actionId=" + getActionId() + "){"
        + "title=" + getTitle()
        + ", desc=" + getDesc()
        + ", referralInfo=" + getReferralInfo()
        + "}";
  }
}
