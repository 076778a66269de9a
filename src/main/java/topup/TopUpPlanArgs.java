/*
 * Reads the top-up plan screen's arguments out of a navigation Bundle and exposes them through
 * typed getters. fromBundle copies each key into the arguments map and throws
 * IllegalArgumentException when a required key is absent. The getters cast back from that map, and
 * equals and hashCode compare the maps alone.
 */
package topup;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import com.brirevio.nomad.mobile.android.domain.model.OrderPlanModel;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Arguments of the top-up plan screen, as ESimDetailToTopUpPlanAction passes them: lastOrderId,
 * iccid and orderPlanModel are required; countryCode and regionCode may be null.
 */
public final class TopUpPlanArgs implements NavArgs {
    /**
     * Only fromBundle fills this map, and the getters' casts rely on the value types it stores
     * under each key.
     */
    public final HashMap arguments = new HashMap();

    @NonNull
    public static TopUpPlanArgs fromBundle(@NonNull Bundle bundle) {
        TopUpPlanArgs __result = new TopUpPlanArgs();
        // The class loader is set before any read so that the OrderPlanModel, which is Parcelable
        // or Serializable, can be rebuilt from the bundle.
        bundle.setClassLoader(TopUpPlanArgs.class.getClassLoader());
        if (!bundle.containsKey("lastOrderId")) {
            throw new IllegalArgumentException("Required argument \"lastOrderId\" is missing and does not have an android:defaultValue");
        }
        // The key must be present, but its value is stored as read, null included; iccid below
        // also rejects a null value.
        __result.arguments.put("lastOrderId", bundle.getString("lastOrderId"));
        if (!bundle.containsKey("iccid")) {
            throw new IllegalArgumentException("Required argument \"iccid\" is missing and does not have an android:defaultValue");
        }
        String iccid = bundle.getString("iccid");
        if (iccid == null) {
            throw new IllegalArgumentException("Argument \"iccid\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("iccid", iccid);
        if (!bundle.containsKey("orderPlanModel")) {
            throw new IllegalArgumentException("Required argument \"orderPlanModel\" is missing and does not have an android:defaultValue");
        }
        OrderPlanModel orderPlanModel;
        // Both checks look at the class rather than the stored value, so for OrderPlanModel this
        // branch is decided once. A null value under the key is stored as null.
        if (Parcelable.class.isAssignableFrom(OrderPlanModel.class) || Serializable.class.isAssignableFrom(OrderPlanModel.class)) {
            orderPlanModel = (OrderPlanModel) bundle.get("orderPlanModel");
        } else {
            throw new UnsupportedOperationException(OrderPlanModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        __result.arguments.put("orderPlanModel", orderPlanModel);
        // Each optional code defaults to null when its key is absent, so both keys always exist in
        // the map and equals treats a missing code like a null one.
        __result.arguments.put("countryCode", bundle.containsKey("countryCode") ? bundle.getString("countryCode") : null);
        __result.arguments.put("regionCode", bundle.containsKey("regionCode") ? bundle.getString("regionCode") : null);
        return __result;
    }

    @NonNull
    public String getLastOrderId() {
        return (String) arguments.get("lastOrderId");
    }

    @NonNull
    public String getIccid() {
        return (String) arguments.get("iccid");
    }

    @NonNull
    public OrderPlanModel getOrderPlanModel() {
        return (OrderPlanModel) arguments.get("orderPlanModel");
    }

    @Nullable
    public String getCountryCode() {
        return (String) arguments.get("countryCode");
    }

    @Nullable
    public String getRegionCode() {
        return (String) arguments.get("regionCode");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        // Two args objects are equal when all five keys hold equal values; HashMap.equals compares
        // the OrderPlanModel values with their own equals.
        return arguments.equals(((TopUpPlanArgs) object).arguments);
    }

    @Override
    public int hashCode() {
        return arguments.hashCode();
    }

    @Override
    public String toString() {
        return "TopUpPlanArgs{lastOrderId=" + getLastOrderId() + ", iccid=" + getIccid() + ", orderPlanModel=" + getOrderPlanModel()
                + ", countryCode=" + getCountryCode() + ", regionCode=" + getRegionCode() + "}";
    }
}
