/*
 * Carries the arguments for the navigation action from the plan selection screen to the country
 * search screen and keeps them in a string-keyed map until the navigation library asks for them.
 * The fluent setters write entries into the map and return this, so calls can be chained.
 * getArguments then copies each entry into a Bundle and writes a fixed default for each key that
 * was never set. The typed getters, equals, hashCode and toString all read the same map, and
 * equals treats an unset key as different from a key holding its default value.
 */
package app.planselect;

import android.os.Bundle;
import android.os.Parcelable;

import com.brirevio.nomad.mobile.android.R;
import com.brirevio.nomad.mobile.android.domain.model.PlanModel;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public final class PlanSelectToCountrySearchDirections implements NavDirections {
  /**
   * The map is raw and untyped, and the setters, getters and Bundle builder all share it; because
   * the getters cast values back, a value put directly here with the wrong type fails with
   * ClassCastException when read.
   */
  public final HashMap arguments = new HashMap();

  @Override
  @SuppressWarnings("unchecked")
  public Bundle getArguments() {
    // The Bundle always ends up holding all seven keys, either the stored value or the default;
    // for example, calling only setRegionCode gives title null, showSearchBar true, clickable
    // true, fromRegionPlan false, that region code, planModel null and showNetwork false.
    Bundle __result = new Bundle();
    if (arguments.containsKey("title")) {
      String title = (String) arguments.get("title");
      __result.putString("title", title);
    } else {
      __result.putString("title", null);
    }
    if (arguments.containsKey("showSearchBar")) {
      boolean showSearchBar = (boolean) arguments.get("showSearchBar");
      __result.putBoolean("showSearchBar", showSearchBar);
    } else {
      __result.putBoolean("showSearchBar", true);
    }
    if (arguments.containsKey("clickable")) {
      boolean clickable = (boolean) arguments.get("clickable");
      __result.putBoolean("clickable", clickable);
    } else {
      __result.putBoolean("clickable", true);
    }
    if (arguments.containsKey("fromRegionPlan")) {
      boolean fromRegionPlan = (boolean) arguments.get("fromRegionPlan");
      __result.putBoolean("fromRegionPlan", fromRegionPlan);
    } else {
      __result.putBoolean("fromRegionPlan", false);
    }
    if (arguments.containsKey("regionCode")) {
      String regionCode = (String) arguments.get("regionCode");
      __result.putString("regionCode", regionCode);
    } else {
      __result.putString("regionCode", null);
    }
    if (arguments.containsKey("planModel")) {
      PlanModel planModel = (PlanModel) arguments.get("planModel");
      // The type test is made on the class, not on the instance; a null model also takes this
      // branch, and casting null yields null, so it is stored as a null Parcelable.
      if (Parcelable.class.isAssignableFrom(PlanModel.class) || planModel == null) {
        __result.putParcelable("planModel", (Parcelable) Parcelable.class.cast(planModel));
      } else if (Serializable.class.isAssignableFrom(PlanModel.class)) {
        __result.putSerializable("planModel", (Serializable) Serializable.class.cast(planModel));
      } else {
        // Reached only for a non-null model whose class is neither Parcelable nor Serializable, so
        // the failure surfaces when the Bundle is built at navigation time, not when setPlanModel
        // is called.
        throw new UnsupportedOperationException(PlanModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An unset model is still written under its key as null, so the key is present with no
      // value.
      __result.putSerializable("planModel", null);
    }
    if (arguments.containsKey("showNetwork")) {
      boolean showNetwork = (boolean) arguments.get("showNetwork");
      __result.putBoolean("showNetwork", showNetwork);
    } else {
      __result.putBoolean("showNetwork", false);
    }
    return __result;
  }

  @Override
  public int getActionId() {
    // The fixed action ID is part of equals and hashCode, so directions for different actions
    // never compare equal.
    return R.id.action_planSelectFragment_to_countrySearchFragment;
  }

  @SuppressWarnings("unchecked")
  public PlanSelectToCountrySearchDirections setRegionCode(String regionCode) {
    this.arguments.put("regionCode", regionCode);
    return this;
  }

  public PlanSelectToCountrySearchDirections setPlanModel(PlanModel planModel) {
    this.arguments.put("planModel", planModel);
    return this;
  }

  public PlanSelectToCountrySearchDirections setShowNetwork(boolean showNetwork) {
    this.arguments.put("showNetwork", showNetwork);
    return this;
  }

  public PlanSelectToCountrySearchDirections setFromRegionPlan(boolean fromRegionPlan) {
    this.arguments.put("fromRegionPlan", fromRegionPlan);
    return this;
  }

  public PlanSelectToCountrySearchDirections setClickable(boolean clickable) {
    this.arguments.put("clickable", clickable);
    return this;
  }

  public String getTitle() {
    return (String) arguments.get("title");
  }

  @SuppressWarnings("unchecked")
  public boolean isShowSearchBar() {
    // Call this only after the flag has been stored: get returns null for an absent key, and
    // unboxing that null throws NullPointerException.
    return (boolean) arguments.get("showSearchBar");
  }

  @SuppressWarnings("unchecked")
  public boolean isClickable() {
    return (boolean) arguments.get("clickable");
  }

  @SuppressWarnings("unchecked")
  public boolean isFromRegionPlan() {
    return (boolean) arguments.get("fromRegionPlan");
  }

  @SuppressWarnings("unchecked")
  public String getRegionCode() {
    return (String) arguments.get("regionCode");
  }

  @SuppressWarnings("unchecked")
  public PlanModel getPlanModel() {
    return (PlanModel) arguments.get("planModel");
  }

  @SuppressWarnings("unchecked")
  public boolean isShowNetwork() {
    return (boolean) arguments.get("showNetwork");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PlanSelectToCountrySearchDirections that = (PlanSelectToCountrySearchDirections) object;
    // Presence is compared before value, so a side holding title null and a side lacking the key
    // are unequal, even though both getters return null.
    if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
      return false;
    }
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    if (arguments.containsKey("showSearchBar") != that.arguments.containsKey("showSearchBar")) {
      return false;
    }
    // The boolean getter is read only when the key is present; the presence check just above
    // guarantees the other side has it too, so neither call unboxes a missing entry.
    if (arguments.containsKey("showSearchBar") && isShowSearchBar() != that.isShowSearchBar()) {
      return false;
    }
    if (arguments.containsKey("clickable") != that.arguments.containsKey("clickable")) {
      return false;
    }
    if (arguments.containsKey("clickable") && isClickable() != that.isClickable()) {
      return false;
    }
    if (arguments.containsKey("fromRegionPlan") != that.arguments.containsKey("fromRegionPlan")) {
      return false;
    }
    if (arguments.containsKey("fromRegionPlan") && isFromRegionPlan() != that.isFromRegionPlan()) {
      return false;
    }
    if (arguments.containsKey("regionCode") != that.arguments.containsKey("regionCode")) {
      return false;
    }
    if (getRegionCode() != null ? !getRegionCode().equals(that.getRegionCode()) : that.getRegionCode() != null) {
      return false;
    }
    if (arguments.containsKey("planModel") != that.arguments.containsKey("planModel")) {
      return false;
    }
    if (getPlanModel() != null ? !getPlanModel().equals(that.getPlanModel()) : that.getPlanModel() != null) {
      return false;
    }
    if (arguments.containsKey("showNetwork") != that.arguments.containsKey("showNetwork")) {
      return false;
    }
    if (arguments.containsKey("showNetwork") && isShowNetwork() != that.isShowNetwork()) {
      return false;
    }
    if (getActionId() != that.getActionId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    // An absent flag and a flag set to false both add 0, which keeps the hash consistent with
    // equals, since objects that are equal still hash alike.
    result = 31 * result + (arguments.containsKey("showSearchBar") && isShowSearchBar() ? 1 : 0);
    result = 31 * result + (arguments.containsKey("clickable") && isClickable() ? 1 : 0);
    result = 31 * result + (arguments.containsKey("fromRegionPlan") && isFromRegionPlan() ? 1 : 0);
    result = 31 * result + (getRegionCode() != null ? getRegionCode().hashCode() : 0);
    result = 31 * result + (getPlanModel() != null ? getPlanModel().hashCode() : 0);
    result = 31 * result + (arguments.containsKey("showNetwork") && isShowNetwork() ? 1 : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    // The flags are read straight from the map instead of through the boolean getters, so an unset
    // flag prints as null instead of throwing.
    return "ActionPlanSelectFragmentToCountrySearchFragment(actionId=" + getActionId() + "){"
        + "title=" + getTitle()
        + ", showSearchBar=" + arguments.get("showSearchBar")
        + ", clickable=" + arguments.get("clickable")
        + ", fromRegionPlan=" + arguments.get("fromRegionPlan")
        + ", regionCode=" + getRegionCode()
        + ", planModel=" + getPlanModel()
        + ", showNetwork=" + arguments.get("showNetwork")
        + "}";
  }
}
