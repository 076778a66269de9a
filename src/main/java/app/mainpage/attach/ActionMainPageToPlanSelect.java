/*
 * Builds the navigation request from the main page to plan selection, with three optional strings:
 * a selected plan id, a country code and a region code. Callers set them through chained setters
 * that write to the arguments map; getArguments then copies each into the Bundle or writes null
 * for any never set. The plan id is stored under the snake-case key selected_plan_id, which the
 * setter, getter, equals and hashCode all share.
 */
package app.mainpage.attach;

import android.os.Bundle;


import com.brirevio.nomad.mobile.android.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class ActionMainPageToPlanSelect implements NavDirections {
    public final HashMap arguments = new HashMap();

    // Navigation arguments of this action.
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("selected_plan_id")) {
            String selectedPlanId = (String) arguments.get("selected_plan_id");
            __result.putString("selected_plan_id", selectedPlanId);
        } else {
            __result.putString("selected_plan_id", null);
        }
        if (arguments.containsKey("countryCode")) {
            String countryCode = (String) arguments.get("countryCode");
            __result.putString("countryCode", countryCode);
        } else {
            __result.putString("countryCode", null);
        }
        if (arguments.containsKey("regionCode")) {
            String regionCode = (String) arguments.get("regionCode");
            __result.putString("regionCode", regionCode);
        } else {
            __result.putString("regionCode", null);
        }
        return __result;
    }

    // Navigation action id.
    @Override
    public int getActionId() {
        return R.id.action_mainPageFragment_to_planSelectFragment;
    }

    /**
     * Returns this instance so calls can be chained, for example new
     * ActionMainPageToPlanSelect().setCountryCode(code).setRegionCode(region).
     */
    @SuppressWarnings("unchecked")
    public ActionMainPageToPlanSelect setSelectedPlanId(String selectedPlanId) {
        this.arguments.put("selected_plan_id", selectedPlanId);
        return this;
    }

    /**
     * Accepts null and stores it as a present key, which matters to equals even though the Bundle
     * result is the same as leaving it unset.
     */
    public ActionMainPageToPlanSelect setCountryCode(String countryCode) {
        this.arguments.put("countryCode", countryCode);
        return this;
    }

    public ActionMainPageToPlanSelect setRegionCode(String regionCode) {
        this.arguments.put("regionCode", regionCode);
        return this;
    }

    /**
     * Reads the snake-case key, so it returns what setSelectedPlanId stored, or null when nothing
     * was set.
     */
    public String getSelectedPlanId() {
        return (String) arguments.get("selected_plan_id");
    }

    @SuppressWarnings("unchecked")
    public String getCountryCode() {
        return (String) arguments.get("countryCode");
    }

    @SuppressWarnings("unchecked")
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
        ActionMainPageToPlanSelect that = (ActionMainPageToPlanSelect) object;
        // Key presence is checked before the value: an instance after setCountryCode(null) is not
        // equal to one where setCountryCode was never called, though both report null and hash the
        // same.
        if (arguments.containsKey("selected_plan_id") != that.arguments.containsKey("selected_plan_id")) {
            return false;
        }
        if (getSelectedPlanId() != null ? !getSelectedPlanId().equals(that.getSelectedPlanId()) : that.getSelectedPlanId() != null) {
            return false;
        }
        if (arguments.containsKey("countryCode") != that.arguments.containsKey("countryCode")) {
            return false;
        }
        if (getCountryCode() != null ? !getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
            return false;
        }
        if (arguments.containsKey("regionCode") != that.arguments.containsKey("regionCode")) {
            return false;
        }
        if (getRegionCode() != null ? !getRegionCode().equals(that.getRegionCode()) : that.getRegionCode() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Chains the three string hashes with 31, treating null as 0, then multiplies by 31 once
        // more and adds the action id. With all three unset, the value before that final step is
        // 29791, reached through 1, 31, 961, 29791.
        int result = 1;
        result = 31 * result + (getSelectedPlanId() != null ? getSelectedPlanId().hashCode() : 0);
        result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
        return ((31 * result) + (getRegionCode() != null ? getRegionCode().hashCode() : 0)) * (31) + (R.id.action_mainPageFragment_to_planSelectFragment);
    }

    @Override
    public String toString() {
        return "ActionMainPageFragmentToPlanSelectFragment(actionId=2131361937){"
                + "selectedPlanId=" + getSelectedPlanId()
                + ", countryCode=" + getCountryCode()
                + ", regionCode=" + getRegionCode()
                + "}";
    }
}
