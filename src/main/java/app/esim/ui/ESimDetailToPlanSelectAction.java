/*
 * Describes navigation from the eSIM detail screen to plan selection, with an optional plan id,
 * country code and region code. Values live in a raw map keyed by argument name. getArguments
 * turns that map into a Bundle for the navigation action, and equals, hashCode and toString read
 * the same keys through the getters.
 */
package app.esim.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brirevio.nomad.mobile.android.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ESimDetailToPlanSelectAction implements NavDirections {
    /**
     * Nothing in this class puts entries here, so every key is absent unless a caller writes into
     * this public map directly.
     */
    public final HashMap arguments = new HashMap();

    /**
     * Takes no arguments because all three values are optional.
     */
    public ESimDetailToPlanSelectAction() {
    }

    @Nullable
    public String getSelectedPlanId() {
        // Returns null both when the key is absent and when it was stored as null.
        return (String) arguments.get("selected_plan_id");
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
    public int getActionId() {
        return R.id.action_eSimDetailFragment_to_planSelectFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
        // Every key is always written, with null for an absent one, so the receiving side finds
        // all three keys in the Bundle whether or not they were set.
        Bundle __outBundle = new Bundle();
        if (arguments.containsKey("selected_plan_id")) {
            String selected_plan_id = (String) arguments.get("selected_plan_id");
            __outBundle.putString("selected_plan_id", selected_plan_id);
        } else {
            __outBundle.putString("selected_plan_id", null);
        }
        if (arguments.containsKey("countryCode")) {
            String countryCode = (String) arguments.get("countryCode");
            __outBundle.putString("countryCode", countryCode);
        } else {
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
        ESimDetailToPlanSelectAction that = (ESimDetailToPlanSelectAction) object;
        // Presence is compared before value, so an absent key and a key stored with a null value
        // are treated as different even though the getters return null for both.
        if (this.arguments.containsKey("selected_plan_id") != that.arguments.containsKey("selected_plan_id")) {
            return false;
        }
        if (getSelectedPlanId() != null ? !getSelectedPlanId().equals(that.getSelectedPlanId()) : that.getSelectedPlanId() != null) {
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
        // With all three values null the steps give 31, 961, 29791 and then 923521, to which the
        // action id is added. The id is the same for every instance, so it does not separate two
        // instances.
        result = 31 * result + (getSelectedPlanId() != null ? getSelectedPlanId().hashCode() : 0);
        result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
        result = 31 * result + (getRegionCode() != null ? getRegionCode().hashCode() : 0);
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        // Prints each value through its getter, so absent values appear as "null".
        return "ActionESimDetailFragmentToPlanSelectFragment(actionId=" + getActionId() + "){"
                + "selectedPlanId=" + getSelectedPlanId()
                + ", countryCode=" + getCountryCode()
                + ", regionCode=" + getRegionCode()
                + "}";
    }
}
