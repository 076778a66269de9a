/*
 * Describes navigation from the eSIM detail screen to the top-up plan screen. It carries a last
 * order id, an ICCID and an OrderPlanModel, plus optional country and region codes. The
 * constructor fills the three required keys in the raw map, and getArguments copies them, together
 * with the optional codes, into a Bundle. equals, hashCode and toString read the same keys through
 * the getters.
 */
package app.esim.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brirevio.nomad.mobile.android.R;
import com.brirevio.nomad.mobile.android.domain.model.OrderPlanModel;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ESimDetailToTopUpPlanAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ESimDetailToTopUpPlanAction(@NonNull String lastOrderId, @NonNull String iccid, @NonNull OrderPlanModel orderPlanModel) {
        // lastOrderId and orderPlanModel are stored as given with no null check. Only iccid is
        // checked.
        arguments.put("lastOrderId", lastOrderId);
        // A null ICCID throws IllegalArgumentException, so no instance with a null ICCID can be
        // built through this constructor.
        if (iccid == null) {
            throw new IllegalArgumentException("Argument \"iccid\" is marked as non-null but was passed a null value.");
        }
        arguments.put("iccid", iccid);
        arguments.put("orderPlanModel", orderPlanModel);
    }

    @Nullable
    public String getCountryCode() {
        // No setter exists in this class, so this is null unless a caller puts countryCode into
        // the public map.
        return (String) arguments.get("countryCode");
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
    public String getRegionCode() {
        return (String) arguments.get("regionCode");
    }

    @Override
    public int getActionId() {
        return R.id.action_eSimDetailFragment_to_topUpPlanFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
        Bundle __outBundle = new Bundle();
        // The constructor always puts the three required keys, even with null values, so these
        // presence checks pass for any constructed instance.
        if (arguments.containsKey("lastOrderId")) {
            String lastOrderId = (String) arguments.get("lastOrderId");
            __outBundle.putString("lastOrderId", lastOrderId);
        }
        if (arguments.containsKey("iccid")) {
            String iccid = (String) arguments.get("iccid");
            __outBundle.putString("iccid", iccid);
        }
        if (arguments.containsKey("orderPlanModel")) {
            OrderPlanModel orderPlanModel = (OrderPlanModel) arguments.get("orderPlanModel");
            // The test is on the class, not the value, so the same branch is chosen on every call.
            // A null value also takes the Parcelable path, because casting null succeeds.
            if (Parcelable.class.isAssignableFrom(OrderPlanModel.class) || orderPlanModel == null) {
                __outBundle.putParcelable("orderPlanModel", (Parcelable) Parcelable.class.cast(orderPlanModel));
            } else if (Serializable.class.isAssignableFrom(OrderPlanModel.class)) {
                __outBundle.putSerializable("orderPlanModel", (Serializable) Serializable.class.cast(orderPlanModel));
            } else {
                // Reached only if OrderPlanModel is neither Parcelable nor Serializable, and only
                // when a non-null value is stored. The failure comes when the Bundle is built, not
                // at construction.
                throw new UnsupportedOperationException(OrderPlanModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (arguments.containsKey("countryCode")) {
            String countryCode = (String) arguments.get("countryCode");
            __outBundle.putString("countryCode", countryCode);
        } else {
            // Absent optional codes are written as null so the receiver always finds both keys.
            __outBundle.putString("countryCode", null);
        }
        if (arguments.containsKey("regionCode")) {
            String regionCode = (String) arguments.get("regionCode");
            __outBundle.putString("regionCode", regionCode);
        } else {
            __outBundle.putString("regionCode", null);
        }
        return __outBundle;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ESimDetailToTopUpPlanAction that = (ESimDetailToTopUpPlanAction) object;
        if (this.arguments.containsKey("lastOrderId") != that.arguments.containsKey("lastOrderId")) {
            return false;
        }
        if (getLastOrderId() != null ? !getLastOrderId().equals(that.getLastOrderId()) : that.getLastOrderId() != null) {
            return false;
        }
        if (this.arguments.containsKey("iccid") != that.arguments.containsKey("iccid")) {
            return false;
        }
        if (getIccid() != null ? !getIccid().equals(that.getIccid()) : that.getIccid() != null) {
            return false;
        }
        if (this.arguments.containsKey("orderPlanModel") != that.arguments.containsKey("orderPlanModel")) {
            return false;
        }
        // Equality of the plan depends on OrderPlanModel's own equals.
        if (getOrderPlanModel() != null ? !getOrderPlanModel().equals(that.getOrderPlanModel()) : that.getOrderPlanModel() != null) {
            return false;
        }
        if (this.arguments.containsKey("countryCode") != that.arguments.containsKey("countryCode")) {
            return false;
        }
        if (getCountryCode() != null ? !getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
            return false;
        }
        if (this.arguments.containsKey("regionCode") != that.arguments.containsKey("regionCode")) {
            return false;
        }
        if (getRegionCode() != null ? !getRegionCode().equals(that.getRegionCode()) : that.getRegionCode() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getLastOrderId() != null ? getLastOrderId().hashCode() : 0);
        result = 31 * result + (getIccid() != null ? getIccid().hashCode() : 0);
        // Likewise relies on OrderPlanModel's own hashCode, so two instances equal under equals
        // get equal hashes only if that model keeps its equals and hashCode consistent.
        result = 31 * result + (getOrderPlanModel() != null ? getOrderPlanModel().hashCode() : 0);
        result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
        result = 31 * result + (getRegionCode() != null ? getRegionCode().hashCode() : 0);
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        // Includes the plan model through its own toString.
        return "ActionESimDetailFragmentToTopUpPlanFragment(actionId=" + getActionId() + "){"
                + "lastOrderId=" + getLastOrderId()
                + ", iccid=" + getIccid()
                + ", orderPlanModel=" + getOrderPlanModel()
                + ", countryCode=" + getCountryCode()
                + ", regionCode=" + getRegionCode()
                + "}";
    }
}
