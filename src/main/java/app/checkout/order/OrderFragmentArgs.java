/*
 * Carries the order screen's arguments between a Bundle and typed getters. fromBundle reads the
 * Bundle and throws IllegalArgumentException for a missing or null required value. It fills
 * defaults for the optional values and stores everything in a raw map. The getters cast or unbox
 * entries from that map, and toBundle writes them back out. Because the getters unbox, equals,
 * hashCode and toString need the map filled the way fromBundle leaves it.
 */
package app.checkout.order;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments for the order screen. planId, planPrice, destinationKey and isRegionPlan are required.
 * isDorleTix defaults to false, and iccid and lastOrderId default to null.
 */
public final class OrderFragmentArgs implements NavArgs {
    /**
     * Only fromBundle fills this map in the shown code; an instance made with the implicit
     * no-argument constructor starts empty.
     */
    public final HashMap arguments = new HashMap();

    /**
     * Keys not named below are ignored, and any instance this returns has all seven keys in its
     * map.
     */
    @NonNull
    public static OrderFragmentArgs fromBundle(@NonNull Bundle bundle) {
        OrderFragmentArgs __result = new OrderFragmentArgs();
        // isDorleTix is optional; false is stored whenever this check fails.
        bundle.setClassLoader(OrderFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("isDorleTix")) {
            boolean isDorleTix = bundle.getBoolean("isDorleTix");
            __result.arguments.put("isDorleTix", isDorleTix);
        } else {
            __result.arguments.put("isDorleTix", false);
        }
        // Required keys are checked in the order planId, planPrice, destinationKey, isRegionPlan,
        // so the message names the first one that is missing.
        if (!bundle.containsKey("planId")) {
            throw new IllegalArgumentException("Required argument \"planId\" is missing and does not have an android:defaultValue");
        }
        String planId;
        planId = bundle.getString("planId");
        // getString gives null both for a stored null and for a value of another type, and both
        // cases are rejected here.
        if (planId == null) {
            throw new IllegalArgumentException("Argument \"planId\" is marked as non-null but was passed a null value.");
        }
        // Values are stored only after their check passes, and a throw discards the instance, so
        // the caller never receives a partly filled one.
        __result.arguments.put("planId", planId);
        if (!bundle.containsKey("planPrice")) {
            throw new IllegalArgumentException("Required argument \"planPrice\" is missing and does not have an android:defaultValue");
        }
        float planPrice;
        // Only presence is checked: Bundle.getFloat returns 0.0f when the key holds another type,
        // and that 0.0f is stored as the price.
        planPrice = bundle.getFloat("planPrice");
        __result.arguments.put("planPrice", planPrice);
        if (!bundle.containsKey("destinationKey")) {
            throw new IllegalArgumentException("Required argument \"destinationKey\" is missing and does not have an android:defaultValue");
        }
        String destinationKey;
        destinationKey = bundle.getString("destinationKey");
        if (destinationKey == null) {
            throw new IllegalArgumentException("Argument \"destinationKey\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("destinationKey", destinationKey);
        if (!bundle.containsKey("isRegionPlan")) {
            throw new IllegalArgumentException("Required argument \"isRegionPlan\" is missing and does not have an android:defaultValue");
        }
        boolean isRegionPlan;
        // As with planPrice, a key holding a non-boolean value reads as false rather than failing.
        isRegionPlan = bundle.getBoolean("isRegionPlan");
        __result.arguments.put("isRegionPlan", isRegionPlan);
        // A key that is present but null and a key that is absent both end as a null entry, so the
        // key is always in the map afterward.
        if (bundle.containsKey("iccid")) {
            String iccid;
            iccid = bundle.getString("iccid");
            __result.arguments.put("iccid", iccid);
        } else {
            __result.arguments.put("iccid", null);
        }
        if (bundle.containsKey("lastOrderId")) {
            String lastOrderId;
            lastOrderId = bundle.getString("lastOrderId");
            __result.arguments.put("lastOrderId", lastOrderId);
        } else {
            __result.arguments.put("lastOrderId", null);
        }
        return __result;
    }

    public boolean isDorleTix() {
        // Unboxes the stored Boolean; on a map without this key, the null causes a
        // NullPointerException during unboxing.
        return (boolean) arguments.get("isDorleTix");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPlanId() {
        return (String) arguments.get("planId");
    }

    @SuppressWarnings("unchecked")
    public float getPlanPrice() {
        // Returns the Float boxed in fromBundle; as with the boolean getters, a missing key throws
        // while unboxing.
        return (float) arguments.get("planPrice");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getDestinationKey() {
        return (String) arguments.get("destinationKey");
    }

    public boolean isRegionPlan() {
        return (boolean) arguments.get("isRegionPlan");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getIccid() {
        return (String) arguments.get("iccid");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getLastOrderId() {
        return (String) arguments.get("lastOrderId");
    }

    /**
     * isDorleTix, iccid and lastOrderId are always written. Required keys are written only if
     * present, so a bundle lacking one fails fromBundle again.
     */
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("isDorleTix")) {
            boolean isDorleTix = (boolean) arguments.get("isDorleTix");
            __result.putBoolean("isDorleTix", isDorleTix);
        } else {
            __result.putBoolean("isDorleTix", false);
        }
        // An instance from fromBundle has every key, so each of these branches writes its value
        // and the result carries all seven keys.
        if (arguments.containsKey("planId")) {
            String planId = (String) arguments.get("planId");
            __result.putString("planId", planId);
        }
        if (arguments.containsKey("planPrice")) {
            float planPrice = (float) arguments.get("planPrice");
            __result.putFloat("planPrice", planPrice);
        }
        if (arguments.containsKey("destinationKey")) {
            String destinationKey = (String) arguments.get("destinationKey");
            __result.putString("destinationKey", destinationKey);
        }
        if (arguments.containsKey("isRegionPlan")) {
            boolean isRegionPlan = (boolean) arguments.get("isRegionPlan");
            __result.putBoolean("isRegionPlan", isRegionPlan);
        }
        if (arguments.containsKey("iccid")) {
            String iccid = (String) arguments.get("iccid");
            __result.putString("iccid", iccid);
        } else {
            __result.putString("iccid", null);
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
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        OrderFragmentArgs that = (OrderFragmentArgs) object;
        // Each field is compared first for presence, then for value, in the same order in which
        // fromBundle reads them.
        if (arguments.containsKey("isDorleTix") != that.arguments.containsKey("isDorleTix")) {
            return false;
        }
        // Reached only when both instances agree on presence; if both lack isDorleTix, this call
        // throws while unboxing.
        if (isDorleTix() != that.isDorleTix()) {
            return false;
        }
        if (arguments.containsKey("planId") != that.arguments.containsKey("planId")) {
            return false;
        }
        if (getPlanId() != null ? !getPlanId().equals(that.getPlanId()) : that.getPlanId() != null) {
            return false;
        }
        if (arguments.containsKey("planPrice") != that.arguments.containsKey("planPrice")) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, which matches the
        // bit pattern that hashCode feeds in through floatToIntBits.
        if (Float.compare(that.getPlanPrice(), getPlanPrice()) != 0) {
            return false;
        }
        if (arguments.containsKey("destinationKey") != that.arguments.containsKey("destinationKey")) {
            return false;
        }
        if (getDestinationKey() != null ? !getDestinationKey().equals(that.getDestinationKey()) : that.getDestinationKey() != null) {
            return false;
        }
        if (arguments.containsKey("isRegionPlan") != that.arguments.containsKey("isRegionPlan")) {
            return false;
        }
        if (isRegionPlan() != that.isRegionPlan()) {
            return false;
        }
        if (arguments.containsKey("iccid") != that.arguments.containsKey("iccid")) {
            return false;
        }
        if (getIccid() != null ? !getIccid().equals(that.getIccid()) : that.getIccid() != null) {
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

    /**
     * Reads through the getters, so an instance missing isDorleTix, planPrice or isRegionPlan
     * throws here. With every field false, null or 0.0f the result is 31^7 wrapped to int:
     * 1742810335.
     */
    @Override
    public int hashCode() {
        int result = 1;
        // Each step multiplies the running value by 31 before adding the next field, so swapping
        // two field values usually changes the result; booleans contribute 1 or 0.
        result = 31 * result + (isDorleTix() ? 1 : 0);
        result = 31 * result + (getPlanId() != null ? getPlanId().hashCode() : 0);
        // For example, a price of 1.0f contributes its bits 0x3F800000, which is 1065353216, while
        // -0.0f contributes Integer.MIN_VALUE and 0.0f contributes 0.
        result = 31 * result + Float.floatToIntBits(getPlanPrice());
        result = 31 * result + (getDestinationKey() != null ? getDestinationKey().hashCode() : 0);
        result = 31 * result + (isRegionPlan() ? 1 : 0);
        result = 31 * result + (getIccid() != null ? getIccid().hashCode() : 0);
        result = 31 * result + (getLastOrderId() != null ? getLastOrderId().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Calls every getter, so printing an instance that lacks a boolean or float key throws,
        // just as hashCode does.
        return "OrderFragmentArgs{"
                + "isDorleTix=" + isDorleTix()
                + ", planId=" + getPlanId()
                + ", planPrice=" + getPlanPrice()
                + ", destinationKey=" + getDestinationKey()
                + ", isRegionPlan=" + isRegionPlan()
                + ", iccid=" + getIccid()
                + ", lastOrderId=" + getLastOrderId()
                + "}";
    }
}
