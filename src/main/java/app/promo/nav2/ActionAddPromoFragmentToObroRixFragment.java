/*
 * Describes one navigation action that carries a PromoModel plus optional order details to its
 * destination. The constructor fixes from to fromCheckout and requires a non-null promo. Chained
 * setters add optional values to the shared arguments map, and getArguments copies everything into
 * a Bundle, filling defaults for any value never set, while getActionId names the action. equals,
 * hashCode and toString read the same map, so two instances match only when the same keys were set
 * to equal values.
 */
package app.promo.nav2;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.brirevio.nomad.mobile.android.R;
import com.brirevio.nomad.mobile.android.domain.model.PromoModel;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionAddPromoFragmentToObroRixFragment implements NavDirections {
  /**
   * Holds only what was set: from and promo from the constructor plus any setter values; defaults
   * are not stored here but applied in getArguments.
   */
  public final HashMap arguments = new HashMap();

  public ActionAddPromoFragmentToObroRixFragment(PromoModel promo) {
    // from has no setter, so every instance carries fromCheckout.
    arguments.put("from", "fromCheckout");

    // A null promo fails here, at construction, rather than later in getArguments.
    if (promo == null) {
      throw new IllegalArgumentException("Argument \"promo\" is marked as non-null but was passed a null value.");
    }
    arguments.put("promo", promo);
  }

  @Override
  @SuppressWarnings("unchecked")
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    // Always true, since the constructor sets from; there is no default branch.
    if (arguments.containsKey("from")) {
      String from = (String) arguments.get("from");
      __result.putString("from", from);
    }
    // Unset ints get fixed defaults, flagColor -1 and number 1. With only the constructor called,
    // the Bundle holds from, promo, flagColor=-1, number=1 and five null strings.
    if (arguments.containsKey("flagColor")) {
      int flagColor = (int) arguments.get("flagColor");
      __result.putInt("flagColor", flagColor);
    } else {
      __result.putInt("flagColor", -1);
    }
    if (arguments.containsKey("number")) {
      int number = (int) arguments.get("number");
      __result.putInt("number", number);
    } else {
      __result.putInt("number", 1);
    }
    if (arguments.containsKey("usePromoId")) {
      String usePromoId = (String) arguments.get("usePromoId");
      __result.putString("usePromoId", usePromoId);
    } else {
      // Unset strings are written as explicit nulls so the key is still present in the Bundle.
      __result.putString("usePromoId", null);
    }
    if (arguments.containsKey("planId")) {
      String planId = (String) arguments.get("planId");
      __result.putString("planId", planId);
    } else {
      __result.putString("planId", null);
    }
    if (arguments.containsKey("countryCode")) {
      String countryCode = (String) arguments.get("countryCode");
      __result.putString("countryCode", countryCode);
    } else {
      __result.putString("countryCode", null);
    }
    if (arguments.containsKey("regionName")) {
      String regionName = (String) arguments.get("regionName");
      __result.putString("regionName", regionName);
    } else {
      __result.putString("regionName", null);
    }
    if (arguments.containsKey("orderType")) {
      String orderType = (String) arguments.get("orderType");
      __result.putString("orderType", orderType);
    } else {
      __result.putString("orderType", null);
    }
    if (arguments.containsKey("promo")) {
      PromoModel promo = (PromoModel) arguments.get("promo");
      // The test is on the PromoModel class, not the instance: a Parcelable class goes in as a
      // parcelable, a Serializable one as serializable, and anything else throws
      // UnsupportedOperationException here rather than at construction. A null promo takes the
      // first branch.
      if (Parcelable.class.isAssignableFrom(PromoModel.class) || promo == null) {
        __result.putParcelable("promo", (Parcelable) Parcelable.class.cast(promo));
      } else if (Serializable.class.isAssignableFrom(PromoModel.class)) {
        __result.putSerializable("promo", (Serializable) Serializable.class.cast(promo));
      } else {
        throw new UnsupportedOperationException(PromoModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public int getActionId() {
    // Identifies this action in the navigation graph; hashCode also folds this id in.
    return R.id.action_addPromoFragment_to_obroRixFragment;
  }

  @SuppressWarnings("unchecked")
  public String getFrom() {
    return (String) arguments.get("from");
  }

  @SuppressWarnings("unchecked")
  public int getFlagColor() {
    // Reads the map directly, so the -1 default from getArguments does not apply; the value is
    // present only after setFlagColor.
    return (int) arguments.get("flagColor");
  }

  @SuppressWarnings("unchecked")
  public int getNumber() {
    // As with flagColor, the default 1 exists only in getArguments; the map holds a number only
    // after setNumber.
    return (int) arguments.get("number");
  }

  @SuppressWarnings("unchecked")
  public String getUsePromoId() {
    return (String) arguments.get("usePromoId");
  }

  @SuppressWarnings("unchecked")
  public String getPlanId() {
    return (String) arguments.get("planId");
  }

  @SuppressWarnings("unchecked")
  public String getCountryCode() {
    return (String) arguments.get("countryCode");
  }

  @SuppressWarnings("unchecked")
  public String getRegionName() {
    return (String) arguments.get("regionName");
  }

  @SuppressWarnings("unchecked")
  public String getOrderType() {
    return (String) arguments.get("orderType");
  }

  @SuppressWarnings("unchecked")
  public PromoModel getPromo() {
    return (PromoModel) arguments.get("promo");
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    // Checks each argument for presence and then value, in declaration order, stopping at the
    // first difference; strings and promo use null-aware equals.
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ActionAddPromoFragmentToObroRixFragment that = (ActionAddPromoFragmentToObroRixFragment) object;
    if (arguments.containsKey("from") != that.arguments.containsKey("from")) {
      return false;
    }
    if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
      return false;
    }
    if (arguments.containsKey("flagColor") != that.arguments.containsKey("flagColor")) {
      return false;
    }
    // The int comparison runs only when the key is present, and the preceding check makes it
    // present on both sides, so unset ints are never unboxed.
    if (arguments.containsKey("flagColor") && getFlagColor() != that.getFlagColor()) {
      return false;
    }
    if (arguments.containsKey("number") != that.arguments.containsKey("number")) {
      return false;
    }
    if (arguments.containsKey("number") && getNumber() != that.getNumber()) {
      return false;
    }
    if (arguments.containsKey("usePromoId") != that.arguments.containsKey("usePromoId")) {
      return false;
    }
    if (getUsePromoId() != null ? !getUsePromoId().equals(that.getUsePromoId()) : that.getUsePromoId() != null) {
      return false;
    }
    if (arguments.containsKey("planId") != that.arguments.containsKey("planId")) {
      return false;
    }
    if (getPlanId() != null ? !getPlanId().equals(that.getPlanId()) : that.getPlanId() != null) {
      return false;
    }
    if (arguments.containsKey("countryCode") != that.arguments.containsKey("countryCode")) {
      return false;
    }
    if (getCountryCode() != null ? !getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
      return false;
    }
    if (arguments.containsKey("regionName") != that.arguments.containsKey("regionName")) {
      return false;
    }
    if (getRegionName() != null ? !getRegionName().equals(that.getRegionName()) : that.getRegionName() != null) {
      return false;
    }
    if (arguments.containsKey("orderType") != that.arguments.containsKey("orderType")) {
      return false;
    }
    if (getOrderType() != null ? !getOrderType().equals(that.getOrderType()) : that.getOrderType() != null) {
      return false;
    }
    if (arguments.containsKey("promo") != that.arguments.containsKey("promo")) {
      return false;
    }
    // promo compares with PromoModel's own equals.
    if (getPromo() != null ? !getPromo().equals(that.getPromo()) : that.getPromo() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Applies the 31 multiplier over the nine values, with unset ints and null references adding
    // 0, then folds in the action id last: a running hash h before promo becomes (h*31 +
    // promoHash)*31 + actionId, all with int wrap-around.
    int result = 1;
    result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
    result = 31 * result + (arguments.containsKey("flagColor") ? getFlagColor() : 0);
    result = 31 * result + (arguments.containsKey("number") ? getNumber() : 0);
    result = 31 * result + (getUsePromoId() != null ? getUsePromoId().hashCode() : 0);
    result = 31 * result + (getPlanId() != null ? getPlanId().hashCode() : 0);
    result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
    result = 31 * result + (getRegionName() != null ? getRegionName().hashCode() : 0);
    result = 31 * result + (getOrderType() != null ? getOrderType().hashCode() : 0);
    return ((result * 31) + (getPromo() != null ? getPromo().hashCode() : 0)) * (31) + (R.id.action_addPromoFragment_to_obroRixFragment);
  }

  @Override
  public String toString() {
    // flagColor and number are read from the map, not through the getters, so an unset one prints
    // as null instead of failing to unbox.
    return "ActionAddPromoFragmentToObroRixFragment(actionId=2131361865){"
        + "from=" + getFrom()
        + ", flagColor=" + arguments.get("flagColor")
        + ", number=" + arguments.get("number")
        + ", usePromoId=" + getUsePromoId()
        + ", planId=" + getPlanId()
        + ", countryCode=" + getCountryCode()
        + ", regionName=" + getRegionName()
        + ", orderType=" + getOrderType()
        + ", promo=" + getPromo()
        + "}";
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public ActionAddPromoFragmentToObroRixFragment setUsePromoId(@Nullable String usePromoId) {
    // Accepts null and overwrites any earlier value; returning this lets setters chain.
    this.arguments.put("usePromoId", usePromoId);
    return this;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public ActionAddPromoFragmentToObroRixFragment setPlanId(@Nullable String planId) {
    this.arguments.put("planId", planId);
    return this;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public ActionAddPromoFragmentToObroRixFragment setOrderType(@Nullable String orderType) {
    this.arguments.put("orderType", orderType);
    return this;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public ActionAddPromoFragmentToObroRixFragment setCountryCode(@Nullable String countryCode) {
    this.arguments.put("countryCode", countryCode);
    return this;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public ActionAddPromoFragmentToObroRixFragment setRegionName(@Nullable String regionName) {
    this.arguments.put("regionName", regionName);
    return this;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public ActionAddPromoFragmentToObroRixFragment setFlagColor(int flagColor) {
    // Boxes to Integer in the map, the type that the getter and getArguments cast back from.
    this.arguments.put("flagColor", flagColor);
    return this;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public ActionAddPromoFragmentToObroRixFragment setNumber(int number) {
    this.arguments.put("number", number);
    return this;
  }
}
