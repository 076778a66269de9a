/*
 * Builds the navigation request that moves from the checkout promo-code screen to the obroRix
 * destination, keeping its arguments in a raw string-keyed map. The constructor fixes "from" and
 * "promo", and the optional setters add the other arguments and return the same object for
 * chaining. getArguments turns the map into a Bundle and fills in defaults for unset keys, while
 * the getters read the same map with matching defaults. equals and hashCode are built on the
 * getters, and equals also compares which keys were set.
 */
package app.nav;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.os.Parcelable;


import com.brirevio.nomad.mobile.android.R;
import com.brirevio.nomad.mobile.android.domain.model.PromoModel;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionAddPromoCodeToObroRix implements NavDirections {
    /**
     * Keys are argument names and values are String, Integer or PromoModel. A key stored with a
     * null value still counts as set, which matters to equals.
     */
    public final HashMap values = new HashMap();

    @Override
    public final int getActionId() {
        return R.id.action_addPromoCodeForCheckoutFragment_to_obroRixFragment;

    }

    /**
     * Every instance starts with "from" set to the fixed "fromCheckout" and with "promo" set, even
     * when promo is null. This class has no setter for either.
     */
    public ActionAddPromoCodeToObroRix(PromoModel promo) {
        values.put("from", "fromCheckout");
        values.put("promo", promo);

    }


    @Override
    public final Bundle getArguments() {
        // Because the constructor always sets "from", every key ends up in the bundle. An unset
        // int gets its default, and an unset string is written as an explicit null, so the
        // receiver always finds the key.
        Bundle bundle = new Bundle();
        if (values.containsKey("from")) {
            bundle.putString("from", (String) values.get("from"));
        }
        if (values.containsKey("flagColor")) {
            bundle.putInt("flagColor", ((Integer) values.get("flagColor")).intValue());
        } else {
            // -1 matches getFlagColor's fallback, so the bundle and the getter agree when the key
            // is unset.
            bundle.putInt("flagColor", -1);
        }
        if (values.containsKey("number")) {
            bundle.putInt("number", ((Integer) values.get("number")).intValue());
        } else {
            // The default 1 is the same one getNumber returns.
            bundle.putInt("number", 1);
        }
        if (values.containsKey("usePromoId")) {
            bundle.putString("usePromoId", (String) values.get("usePromoId"));
        } else {
            bundle.putString("usePromoId", null);
        }
        if (values.containsKey("planId")) {
            bundle.putString("planId", (String) values.get("planId"));
        } else {
            bundle.putString("planId", null);
        }
        if (values.containsKey("countryCode")) {
            bundle.putString("countryCode", (String) values.get("countryCode"));
        } else {
            bundle.putString("countryCode", null);
        }
        if (values.containsKey("regionName")) {
            bundle.putString("regionName", (String) values.get("regionName"));
        } else {
            bundle.putString("regionName", null);
        }
        if (values.containsKey("orderType")) {
            bundle.putString("orderType", (String) values.get("orderType"));
        } else {
            bundle.putString("orderType", null);
        }
        if (values.containsKey("promo")) {
            PromoModel promoModel = (PromoModel) values.get("promo");
            // The type checks are made on the declared class, not on the instance. A null promo
            // always takes the Parcelable branch, so null is stored instead of an exception being
            // thrown. A PromoModel that is only Serializable goes through putSerializable.
            if (Parcelable.class.isAssignableFrom(PromoModel.class) || promoModel == null) {
                bundle.putParcelable("promo", (Parcelable) Parcelable.class.cast(promoModel));
            } else if (Serializable.class.isAssignableFrom(PromoModel.class)) {
                bundle.putSerializable("promo", (Serializable) Serializable.class.cast(promoModel));
            } else {
                // Reached only when promo is non-null and PromoModel implements neither interface.
                throw new UnsupportedOperationException(PromoModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    public final String getCountryCode() {
        return (String) values.get("countryCode");
    }

    public final int getFlagColor() {
        // Falls back to -1 when setFlagColor was never called, which is the same default
        // getArguments writes.
        return values.containsKey("flagColor") ? ((Integer) values.get("flagColor")).intValue() : -1;
    }

    public final String getFrom() {
        return (String) values.get("from");
    }

    public final int getNumber() {
        // Falls back to 1 when setNumber was never called, matching getArguments.
        return values.containsKey("number") ? ((Integer) values.get("number")).intValue() : 1;
    }

    public final String getOrderType() {
        return (String) values.get("orderType");
    }


    public final PromoModel getPromo() {
        return (PromoModel) values.get("promo");
    }

    public final String getPlanId() {
        return (String) values.get("planId");

    }


    public final String getRegionName() {
        return (String) values.get("regionName");
    }

    public final String getUsePromoId() {
        return (String) values.get("usePromoId");

    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionAddPromoCodeToObroRix actionAddPromoCodeToObroRix = (ActionAddPromoCodeToObroRix) obj;
        // Each argument is compared in two steps: first whether the key is set on both sides, then
        // its value. An object on which setPlanId(null) was called therefore differs from one
        // where it was not, even though getPlanId returns null for both.
        if (values.containsKey("from") != actionAddPromoCodeToObroRix.values.containsKey("from")) {
            return false;
        }
        if (getFrom() == null ? actionAddPromoCodeToObroRix.getFrom() != null : !getFrom().equals(actionAddPromoCodeToObroRix.getFrom())) {
            return false;
        }
        if (values.containsKey("flagColor") != actionAddPromoCodeToObroRix.values.containsKey("flagColor")) {
            return false;
        }
        // Example: setFlagColor(-1) against an unset flagColor gives equal getter values, but the
        // presence check above has already returned false.
        if (getFlagColor() != actionAddPromoCodeToObroRix.getFlagColor()) {
            return false;
        }
        if (values.containsKey("number") != actionAddPromoCodeToObroRix.values.containsKey("number")) {
            return false;
        }
        if (getNumber() != actionAddPromoCodeToObroRix.getNumber()) {
            return false;
        }
        if (values.containsKey("usePromoId") != actionAddPromoCodeToObroRix.values.containsKey("usePromoId")) {
            return false;
        }
        if (getUsePromoId() == null ? actionAddPromoCodeToObroRix.getUsePromoId() != null : !getUsePromoId().equals(actionAddPromoCodeToObroRix.getUsePromoId())) {
            return false;
        }
        if (values.containsKey("planId") != actionAddPromoCodeToObroRix.values.containsKey("planId")) {
            return false;
        }
        if (getPlanId() == null ? actionAddPromoCodeToObroRix.getPlanId() != null : !getPlanId().equals(actionAddPromoCodeToObroRix.getPlanId())) {
            return false;
        }
        if (values.containsKey("countryCode") != actionAddPromoCodeToObroRix.values.containsKey("countryCode")) {
            return false;
        }
        if (getCountryCode() == null ? actionAddPromoCodeToObroRix.getCountryCode() != null : !getCountryCode().equals(actionAddPromoCodeToObroRix.getCountryCode())) {
            return false;
        }
        if (values.containsKey("regionName") != actionAddPromoCodeToObroRix.values.containsKey("regionName")) {
            return false;
        }
        if (getRegionName() == null ? actionAddPromoCodeToObroRix.getRegionName() != null : !getRegionName().equals(actionAddPromoCodeToObroRix.getRegionName())) {
            return false;
        }
        if (values.containsKey("orderType") != actionAddPromoCodeToObroRix.values.containsKey("orderType")) {
            return false;
        }
        if (getOrderType() == null ? actionAddPromoCodeToObroRix.getOrderType() != null : !getOrderType().equals(actionAddPromoCodeToObroRix.getOrderType())) {
            return false;
        }
        if (values.containsKey("promo") != actionAddPromoCodeToObroRix.values.containsKey("promo")) {
            return false;
        }
        // PromoModel's own equals decides the last argument. Two null promos count as equal.
        if (getPromo() == null) {
            if (actionAddPromoCodeToObroRix.getPromo() != null) {
                return false;
            }
        } else if (!getPromo().equals(actionAddPromoCodeToObroRix.getPromo())) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each getter is folded in order with the multiplier 31, and the action id is added last.
        // Null strings contribute 0. Presence flags are left out, so objects that differ only in
        // which keys were set can share a hash, and equals still keeps them apart. Example: if
        // "fromCheckout" hashes to h, fromHash is (h + 31) * 31.
        int fromHash = ((getFrom() != null ? getFrom().hashCode() : 0) + 31) * 31;
        int flagColorHash = (getFlagColor() + fromHash) * 31;
        return ((((((((getNumber() + flagColorHash) * 31 + (getUsePromoId() != null ? getUsePromoId().hashCode() : 0)) * 31
                + (getPlanId() != null ? getPlanId().hashCode() : 0)) * 31 + (getCountryCode() != null ? getCountryCode().hashCode() : 0)) * 31
                + (getRegionName() != null ? getRegionName().hashCode() : 0)) * 31 + (getOrderType() != null ? getOrderType().hashCode() : 0)) * 31) + (getPromo() != null ? getPromo().hashCode() : 0)) * (31) + (R.id.action_addPromoCodeForCheckoutFragment_to_obroRixFragment);
    }

    @Override
    public final String toString() {
        // Every argument is printed through its getter, so an unset flagColor shows -1, an unset
        // number shows 1 and unset strings show null.
        StringBuilder stringBuilder = new StringBuilder("ActionAddPromoCodeForCheckoutFragmentToObroRixFragment(actionId=");
        stringBuilder.append(2131361863);
        stringBuilder.append("){from=");
        stringBuilder.append(getFrom());
        stringBuilder.append(", flagColor=");
        stringBuilder.append(getFlagColor());
        stringBuilder.append(", number=");
        stringBuilder.append(getNumber());
        stringBuilder.append(", usePromoId=");
        stringBuilder.append(getUsePromoId());
        stringBuilder.append(", planId=");
        stringBuilder.append(getPlanId());
        stringBuilder.append(", countryCode=");
        stringBuilder.append(getCountryCode());
        stringBuilder.append(", regionName=");
        stringBuilder.append(getRegionName());
        stringBuilder.append(", orderType=");
        stringBuilder.append(getOrderType());
        stringBuilder.append(", promo=");
        stringBuilder.append(getPromo());
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionAddPromoCodeToObroRix setUsePromoId(@Nullable String usePromoId) {
        this.values.put("usePromoId", usePromoId);
        return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionAddPromoCodeToObroRix setPlanId(@Nullable String planId) {
        this.values.put("planId", planId);
        return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionAddPromoCodeToObroRix setOrderType(@Nullable String orderType) {
        this.values.put("orderType", orderType);
        return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionAddPromoCodeToObroRix setCountryCode(@Nullable String countryCode) {
        this.values.put("countryCode", countryCode);
        return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionAddPromoCodeToObroRix setRegionName(@Nullable String regionName) {
        this.values.put("regionName", regionName);
        return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionAddPromoCodeToObroRix setFlagColor(int flagColor) {
        // The int is autoboxed into an Integer, which getFlagColor and getArguments unbox later.
        this.values.put("flagColor", flagColor);
        return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionAddPromoCodeToObroRix setNumber(int number) {
        // No range check is made, so zero or negative values are passed on as given.
        this.values.put("number", number);
        return this;
    }
}
