/*
 * Describes the navigation from the referral or promo code screen to the ObroRixFragment
 * destination. The constructor always puts from and promo; nothing in this class puts flagColor,
 * number, usePromoId, planId, countryCode, regionName or orderType, so unless a caller writes into
 * the public map they are sent with defaults of -1, 1 and null. getArguments turns the map into a
 * Bundle and picks putParcelable or putSerializable for promo by PromoModel's type. equals,
 * hashCode and toString go through the getters, and equals also compares key presence.
 */
package referral;

import android.os.Bundle;
import android.os.Parcelable;


import com.brirevio.nomad.mobile.android.R;
import com.brirevio.nomad.mobile.android.domain.model.PromoModel;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionAddReferralOrPromoCodeFragmentToObroRixFragment implements NavDirections {
    /**
     * Raw map from argument name to value; from and promo are present from construction, other
     * keys only if put later.
     */
    public final HashMap arguments = new HashMap();

    /**
     * Both values are stored even when null, so the from and promo keys are always present.
     */
    public ActionAddReferralOrPromoCodeFragmentToObroRixFragment(String str, PromoModel promoModel) {
        this.arguments.put("from", str);
        this.arguments.put("promo", promoModel);
    }

    // Arguments handed to the destination
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // from has no default branch: it is written only if present, which after the constructor
        // it always is, even with a null value.
        if (this.arguments.containsKey("from")) {
            bundle.putString("from", (String) this.arguments.get("from"));
        }
        if (this.arguments.containsKey("flagColor")) {
            // The stored value must be an Integer; any other type throws ClassCastException, and a
            // null value throws NullPointerException on unboxing.
            bundle.putInt("flagColor", ((Integer) this.arguments.get("flagColor")).intValue());
        } else {
            // Without a flagColor entry the bundle gets -1, the same default getFlagColor returns,
            // so sender and getter agree.
            bundle.putInt("flagColor", -1);
        }
        if (this.arguments.containsKey("number")) {
            bundle.putInt("number", ((Integer) this.arguments.get("number")).intValue());
        } else {
            bundle.putInt("number", 1);
        }
        if (this.arguments.containsKey("usePromoId")) {
            bundle.putString("usePromoId", (String) this.arguments.get("usePromoId"));
        } else {
            // Missing string arguments are still written as null, so the destination bundle holds
            // these keys on every call.
            bundle.putString("usePromoId", null);
        }
        if (this.arguments.containsKey("planId")) {
            bundle.putString("planId", (String) this.arguments.get("planId"));
        } else {
            bundle.putString("planId", null);
        }
        if (this.arguments.containsKey("countryCode")) {
            bundle.putString("countryCode", (String) this.arguments.get("countryCode"));
        } else {
            bundle.putString("countryCode", null);
        }
        if (this.arguments.containsKey("regionName")) {
            bundle.putString("regionName", (String) this.arguments.get("regionName"));
        } else {
            bundle.putString("regionName", null);
        }
        if (this.arguments.containsKey("orderType")) {
            bundle.putString("orderType", (String) this.arguments.get("orderType"));
        } else {
            bundle.putString("orderType", null);
        }
        if (this.arguments.containsKey("promo")) {
            PromoModel promoModel = (PromoModel) this.arguments.get("promo");
            // A null promo takes the putParcelable branch whatever PromoModel's type, since
            // casting null always succeeds, so the bundle gets a null promo entry. For a non-null
            // promo the branch depends only on PromoModel's class: Parcelable is tried first, then
            // Serializable.
            if (Parcelable.class.isAssignableFrom(PromoModel.class) || promoModel == null) {
                bundle.putParcelable("promo", (Parcelable) Parcelable.class.cast(promoModel));
            } else if (Serializable.class.isAssignableFrom(PromoModel.class)) {
                bundle.putSerializable("promo", (Serializable) Serializable.class.cast(promoModel));
            } else {
                // Reached only for a non-null promo when PromoModel implements neither interface,
                // so building the arguments fails at this point.
                throw new UnsupportedOperationException(PromoModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    // Navigation action id
    @Override
    public int getActionId() {
        return R.id.action_addReferralOrPromoCodeFragment_to_obroRixFragment;
    }

    public String getFrom() {
        return (String) this.arguments.get("from");
    }

    /**
     * The constructor does not set flagColor, so an absent key gives the bundle's default of -1.
     */
    public int getFlagColor() {
        return this.arguments.containsKey("flagColor") ? ((Integer) this.arguments.get("flagColor")).intValue() : -1;
    }

    /**
     * Same as getFlagColor: number is not set by the constructor, so an absent key gives the
     * bundle's default of 1.
     */
    public int getNumber() {
        return this.arguments.containsKey("number") ? ((Integer) this.arguments.get("number")).intValue() : 1;
    }

    public String getUsePromoId() {
        return (String) this.arguments.get("usePromoId");
    }

    public String getPlanId() {
        return (String) this.arguments.get("planId");
    }

    public String getCountryCode() {
        return (String) this.arguments.get("countryCode");
    }

    public String getRegionName() {
        return (String) this.arguments.get("regionName");
    }

    public String getOrderType() {
        return (String) this.arguments.get("orderType");
    }

    public PromoModel getPromo() {
        return (PromoModel) this.arguments.get("promo");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionAddReferralOrPromoCodeFragmentToObroRixFragment actionAddReferralOrPromoCodeFragmentToObroRixFragment = (ActionAddReferralOrPromoCodeFragmentToObroRixFragment) obj;
        if (this.arguments.containsKey("from") != actionAddReferralOrPromoCodeFragmentToObroRixFragment.arguments.containsKey("from")) {
            return false;
        }
        if (getFrom() != null ? !getFrom().equals(actionAddReferralOrPromoCodeFragmentToObroRixFragment.getFrom()) : actionAddReferralOrPromoCodeFragmentToObroRixFragment.getFrom() != null) {
            return false;
        }
        // Presence is compared before value, so an absent flagColor and one put as -1 are unequal
        // even though both getFlagColor calls return -1.
        if (this.arguments.containsKey("flagColor") != actionAddReferralOrPromoCodeFragmentToObroRixFragment.arguments.containsKey("flagColor")) {
            return false;
        }
        if (getFlagColor() != actionAddReferralOrPromoCodeFragmentToObroRixFragment.getFlagColor()) {
            return false;
        }
        if (this.arguments.containsKey("number") != actionAddReferralOrPromoCodeFragmentToObroRixFragment.arguments.containsKey("number")) {
            return false;
        }
        if (getNumber() != actionAddReferralOrPromoCodeFragmentToObroRixFragment.getNumber()) {
            return false;
        }
        if (this.arguments.containsKey("usePromoId") != actionAddReferralOrPromoCodeFragmentToObroRixFragment.arguments.containsKey("usePromoId")) {
            return false;
        }
        if (getUsePromoId() != null ? !getUsePromoId().equals(actionAddReferralOrPromoCodeFragmentToObroRixFragment.getUsePromoId()) : actionAddReferralOrPromoCodeFragmentToObroRixFragment.getUsePromoId() != null) {
            return false;
        }
        if (this.arguments.containsKey("planId") != actionAddReferralOrPromoCodeFragmentToObroRixFragment.arguments.containsKey("planId")) {
            return false;
        }
        if (getPlanId() != null ? !getPlanId().equals(actionAddReferralOrPromoCodeFragmentToObroRixFragment.getPlanId()) : actionAddReferralOrPromoCodeFragmentToObroRixFragment.getPlanId() != null) {
            return false;
        }
        if (this.arguments.containsKey("countryCode") != actionAddReferralOrPromoCodeFragmentToObroRixFragment.arguments.containsKey("countryCode")) {
            return false;
        }
        if (getCountryCode() != null ? !getCountryCode().equals(actionAddReferralOrPromoCodeFragmentToObroRixFragment.getCountryCode()) : actionAddReferralOrPromoCodeFragmentToObroRixFragment.getCountryCode() != null) {
            return false;
        }
        if (this.arguments.containsKey("regionName") != actionAddReferralOrPromoCodeFragmentToObroRixFragment.arguments.containsKey("regionName")) {
            return false;
        }
        if (getRegionName() != null ? !getRegionName().equals(actionAddReferralOrPromoCodeFragmentToObroRixFragment.getRegionName()) : actionAddReferralOrPromoCodeFragmentToObroRixFragment.getRegionName() != null) {
            return false;
        }
        if (this.arguments.containsKey("orderType") != actionAddReferralOrPromoCodeFragmentToObroRixFragment.arguments.containsKey("orderType")) {
            return false;
        }
        if (getOrderType() != null ? !getOrderType().equals(actionAddReferralOrPromoCodeFragmentToObroRixFragment.getOrderType()) : actionAddReferralOrPromoCodeFragmentToObroRixFragment.getOrderType() != null) {
            return false;
        }
        if (this.arguments.containsKey("promo") != actionAddReferralOrPromoCodeFragmentToObroRixFragment.arguments.containsKey("promo")) {
            return false;
        }
        // The last test returns true directly when the promo values match, with null matching only
        // null.
        if (getPromo() != null ? getPromo().equals(actionAddReferralOrPromoCodeFragmentToObroRixFragment.getPromo()) : actionAddReferralOrPromoCodeFragmentToObroRixFragment.getPromo() == null) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Folds each value with factor 31, adding flagColor and number as plain ints and null
        // strings or promo as 0, then adds the action id. With from null and the defaults it
        // starts (0+31)*31 = 961, plus -1 = 960, times 31 = 29760, plus 1 = 29761; later products
        // overflow and wrap. Presence is not hashed, so an absent flagColor and an explicit -1
        // hash alike, which keeps the hashes of equal objects equal.
        return (((((((((((getFrom() != null ? getFrom().hashCode() : 0) + 31) * 31 + getFlagColor()) * 31 + getNumber()) * 31 + (getUsePromoId() != null ? getUsePromoId().hashCode() : 0)) * 31 + (getPlanId() != null ? getPlanId().hashCode() : 0)) * 31 + (getCountryCode() != null ? getCountryCode().hashCode() : 0)) * 31 + (getRegionName() != null ? getRegionName().hashCode() : 0)) * 31 + (getOrderType() != null ? getOrderType().hashCode() : 0)) * 31) + (getPromo() != null ? getPromo().hashCode() : 0)) * (31) + (R.id.action_addReferralOrPromoCodeFragment_to_obroRixFragment);
    }

    public String toString() {
        return "ActionAddReferralOrPromoCodeFragmentToObroRixFragment(actionId=2131361866){from=" + getFrom() + ", flagColor=" + getFlagColor() + ", number=" + getNumber() + ", usePromoId=" + getUsePromoId() + ", planId=" + getPlanId() + ", countryCode=" + getCountryCode() + ", regionName=" + getRegionName() + ", orderType=" + getOrderType() + ", promo=" + getPromo() + "}";
    }
}
