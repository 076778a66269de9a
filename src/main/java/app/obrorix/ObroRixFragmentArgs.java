/*
 * Reads a screen's navigation arguments from a Bundle into a map of nine named values and exposes
 * them through typed getters. fromBundle is the only code here that fills the map. It demands a
 * non-null "from" string and a non-null "promo", and gives every other key a default when it is
 * absent. equals, hashCode and toString all read through the getters, so they see the same
 * defaults that fromBundle stored.
 */
package app.obrorix;

import android.os.Bundle;
import android.os.Parcelable;


import com.brirevio.nomad.mobile.android.domain.model.PromoModel;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public final class ObroRixFragmentArgs implements NavArgs {
    /**
     * Raw map from argument name to value. After fromBundle it holds all nine keys, with Integer
     * values for flagColor and number.
     */
    public final HashMap values = new HashMap();

    /**
     * Each argument is checked with containsKey first, so a key that is present with a null value
     * is kept as null rather than replaced by the default. Only from and promo reject null.
     */
    @SuppressWarnings("unchecked")
    public static ObroRixFragmentArgs fromBundle(Bundle bundle) {
        ObroRixFragmentArgs __result = new ObroRixFragmentArgs();
        // Setting the class loader lets the Bundle rebuild app classes such as PromoModel when it
        // is unparcelled.
        bundle.setClassLoader(ObroRixFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("from")) {
            String from;
            from = bundle.getString("from");
            // A present but null value fails here. A missing key fails in the else branch. Both
            // cases throw IllegalArgumentException.
            if (from == null) {
                throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("from", from);
        } else {
            throw new IllegalArgumentException("Required argument \"from\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("flagColor")) {
            int flagColor;
            // getInt yields 0 when the stored value is not an int, so only a missing key gets the
            // default.
            flagColor = bundle.getInt("flagColor");
            __result.values.put("flagColor", flagColor);
        } else {
            // An absent flagColor defaults to -1.
            __result.values.put("flagColor", -1);
        }
        if (bundle.containsKey("number")) {
            int number;
            number = bundle.getInt("number");
            __result.values.put("number", number);
        } else {
            // An absent number defaults to 1.
            __result.values.put("number", 1);
        }
        if (bundle.containsKey("usePromoId")) {
            String usePromoId;
            // getString may return null here, and null is stored as it is. usePromoId, planId,
            // countryCode, regionName and orderType all default to null when absent.
            usePromoId = bundle.getString("usePromoId");
            __result.values.put("usePromoId", usePromoId);
        } else {
            __result.values.put("usePromoId", null);
        }
        if (bundle.containsKey("planId")) {
            String planId;
            planId = bundle.getString("planId");
            __result.values.put("planId", planId);
        } else {
            __result.values.put("planId", null);
        }
        if (bundle.containsKey("countryCode")) {
            String countryCode;
            countryCode = bundle.getString("countryCode");
            __result.values.put("countryCode", countryCode);
        } else {
            __result.values.put("countryCode", null);
        }
        if (bundle.containsKey("regionName")) {
            String regionName;
            regionName = bundle.getString("regionName");
            __result.values.put("regionName", regionName);
        } else {
            __result.values.put("regionName", null);
        }
        if (bundle.containsKey("orderType")) {
            String orderType;
            orderType = bundle.getString("orderType");
            __result.values.put("orderType", orderType);
        } else {
            __result.values.put("orderType", null);
        }
        if (bundle.containsKey("promo")) {
            PromoModel promo;
            // Both class checks depend only on PromoModel. When the key is present, this always
            // passes or always throws UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(PromoModel.class) || Serializable.class.isAssignableFrom(PromoModel.class)) {
                // Bundle.get returns an Object, so a value of any other type makes the cast throw
                // ClassCastException.
                promo = (PromoModel) bundle.get("promo");
            } else {
                throw new UnsupportedOperationException(PromoModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // Like from, promo is required: a missing or a null value both end in
            // IllegalArgumentException.
            if (promo == null) {
                throw new IllegalArgumentException("Argument \"promo\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("promo", promo);
        } else {
            throw new IllegalArgumentException("Required argument \"promo\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public String getFrom() {
        return (String) values.get("from");
    }

    /**
     * Unboxes the stored Integer. On an instance not filled by fromBundle the key is absent, and
     * unboxing throws NullPointerException.
     */
    public int getFlagColor() {
        return (int) values.get("flagColor");
    }

    /**
     * Unboxes the same way as getFlagColor. fromBundle stores 1 when number was absent.
     */
    public int getNumber() {
        return (int) values.get("number");
    }

    /**
     * The String getters return null both for an absent key and for a key stored with null.
     */
    @SuppressWarnings("unchecked")
    public String getUsePromoId() {
        return (String) values.get("usePromoId");
    }

    @SuppressWarnings("unchecked")
    public String getPlanId() {
        return (String) values.get("planId");
    }

    @SuppressWarnings("unchecked")
    public String getCountryCode() {
        return (String) values.get("countryCode");
    }

    @SuppressWarnings("unchecked")
    public String getRegionName() {
        return (String) values.get("regionName");
    }

    @SuppressWarnings("unchecked")
    public String getOrderType() {
        return (String) values.get("orderType");
    }

    /**
     * Non-null after fromBundle, because a null promo is rejected there.
     */
    @SuppressWarnings("unchecked")
    public PromoModel getPromo() {
        return (PromoModel) values.get("promo");
    }

    /**
     * For each key, compares whether both maps contain it and then compares the value. Objects use
     * equals and the two ints use ==. A null value equals only another null.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ObroRixFragmentArgs that = (ObroRixFragmentArgs) object;
        // After fromBundle both maps hold all nine keys, so these presence checks differ only for
        // instances filled some other way.
        if (values.containsKey("from") != that.values.containsKey("from")) {
            return false;
        }
        if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
            return false;
        }
        if (values.containsKey("flagColor") != that.values.containsKey("flagColor")) {
            return false;
        }
        // Both getters unbox, so an instance lacking flagColor throws NullPointerException here
        // instead of returning false.
        if (getFlagColor() != that.getFlagColor()) {
            return false;
        }
        if (values.containsKey("number") != that.values.containsKey("number")) {
            return false;
        }
        if (getNumber() != that.getNumber()) {
            return false;
        }
        if (values.containsKey("usePromoId") != that.values.containsKey("usePromoId")) {
            return false;
        }
        if (getUsePromoId() != null ? !getUsePromoId().equals(that.getUsePromoId()) : that.getUsePromoId() != null) {
            return false;
        }
        if (values.containsKey("planId") != that.values.containsKey("planId")) {
            return false;
        }
        if (getPlanId() != null ? !getPlanId().equals(that.getPlanId()) : that.getPlanId() != null) {
            return false;
        }
        if (values.containsKey("countryCode") != that.values.containsKey("countryCode")) {
            return false;
        }
        if (getCountryCode() != null ? !getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
            return false;
        }
        if (values.containsKey("regionName") != that.values.containsKey("regionName")) {
            return false;
        }
        if (getRegionName() != null ? !getRegionName().equals(that.getRegionName()) : that.getRegionName() != null) {
            return false;
        }
        if (values.containsKey("orderType") != that.values.containsKey("orderType")) {
            return false;
        }
        if (getOrderType() != null ? !getOrderType().equals(that.getOrderType()) : that.getOrderType() != null) {
            return false;
        }
        if (values.containsKey("promo") != that.values.containsKey("promo")) {
            return false;
        }
        if (getPromo() != null ? !getPromo().equals(that.getPromo()) : that.getPromo() != null) {
            return false;
        }
        return true;
    }

    /**
     * Folds the nine values in order as result = 31 * result + part, using 0 for nulls, and int
     * overflow simply wraps. For example, if from hashes to h and flagColor is -1, two steps give
     * 31 * (31 + h) - 1.
     */
    @SuppressWarnings("unchecked")
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
        result = 31 * result + getFlagColor();
        result = 31 * result + getNumber();
        result = 31 * result + (getUsePromoId() != null ? getUsePromoId().hashCode() : 0);
        result = 31 * result + (getPlanId() != null ? getPlanId().hashCode() : 0);
        result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
        result = 31 * result + (getRegionName() != null ? getRegionName().hashCode() : 0);
        result = 31 * result + (getOrderType() != null ? getOrderType().hashCode() : 0);
        result = 31 * result + (getPromo() != null ? getPromo().hashCode() : 0);
        return result;
    }

    /**
     * Lists the nine values in the getters' order. Null strings print as "null" through string
     * concatenation.
     */
    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
        return "ObroRixFragmentArgs{"
            + "from=" + getFrom()
            + ", flagColor=" + getFlagColor()
            + ", number=" + getNumber()
            + ", usePromoId=" + getUsePromoId()
            + ", planId=" + getPlanId()
            + ", countryCode=" + getCountryCode()
            + ", regionName=" + getRegionName()
            + ", orderType=" + getOrderType()
            + ", promo=" + getPromo()
            + "}";
    }
}
