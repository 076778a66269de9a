/*
 * Describes the navigation action from the plan selection screen back to itself, carrying an
 * optional selected plan id, country code and region code in a map. getArguments turns the map
 * into a Bundle with the same three keys that PlanSelectFragmentArgs.fromBundle reads. equals and
 * hashCode compare by those values, and toString also shows the action id.
 */
package app.planselect;

import android.os.Bundle;


import com.brirevio.nomad.mobile.android.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class ActionPlanSelectFragmentSelf implements NavDirections {
    /**
     * Only setRegionCode writes through this class; the other two keys stay absent unless callers
     * write the public map directly, so their getters return null.
     */
    public final HashMap values = new HashMap();

    @Override // navigation.NavDirections
    public final int getActionId() {
        return R.id.action_planSelectFragment_self;
    }

    @Override // navigation.NavDirections
    public final Bundle getArguments() {
        // Every key is always written, with null for an unset value, so the receiving side always
        // finds all three keys present.
        Bundle bundle = new Bundle();
        HashMap hashMap = this.values;
        if (hashMap.containsKey("selected_plan_id")) {
            bundle.putString("selected_plan_id", (String) hashMap.get("selected_plan_id"));
        } else {
            bundle.putString("selected_plan_id", null);
        }
        if (hashMap.containsKey("countryCode")) {
            bundle.putString("countryCode", (String) hashMap.get("countryCode"));
        } else {
            bundle.putString("countryCode", null);
        }
        if (hashMap.containsKey("regionCode")) {
            bundle.putString("regionCode", (String) hashMap.get("regionCode"));
        } else {
            bundle.putString("regionCode", null);
        }
        return bundle;
    }

    /**
     * Returns this so calls can be chained on a new instance before navigating.
     */
    public ActionPlanSelectFragmentSelf setRegionCode(String regionCode) {
        this.values.put("regionCode", regionCode);
        return this;
    }

    public final String getCountryCode() {
        return (String) this.values.get("countryCode");
    }

    public final String getRegionCode() {
        return (String) this.values.get("regionCode");
    }

    public final String getSelectedPlanId() {
        return (String) this.values.get("selected_plan_id");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionPlanSelectFragmentSelf actionPlanSelectFragmentSelf = (ActionPlanSelectFragmentSelf) obj;
        HashMap hashMap = this.values;
        // Equality first checks key presence, so an instance whose map holds regionCode mapped to
        // null differs from one with no regionCode key, even though both getters return null.
        if (hashMap.containsKey("selected_plan_id") != actionPlanSelectFragmentSelf.values.containsKey("selected_plan_id")) {
            return false;
        }
        if (getSelectedPlanId() == null ? actionPlanSelectFragmentSelf.getSelectedPlanId() != null : !getSelectedPlanId().equals(actionPlanSelectFragmentSelf.getSelectedPlanId())) {
            return false;
        }
        if (hashMap.containsKey("countryCode") != actionPlanSelectFragmentSelf.values.containsKey("countryCode")) {
            return false;
        }
        if (getCountryCode() == null ? actionPlanSelectFragmentSelf.getCountryCode() != null : !getCountryCode().equals(actionPlanSelectFragmentSelf.getCountryCode())) {
            return false;
        }
        if (hashMap.containsKey("regionCode") != actionPlanSelectFragmentSelf.values.containsKey("regionCode")) {
            return false;
        }
        return getRegionCode() == null ? actionPlanSelectFragmentSelf.getRegionCode() == null : getRegionCode().equals(actionPlanSelectFragmentSelf.getRegionCode());
    }

    /**
     * Uses the same 31-multiplier scheme as PlanSelectFragmentArgs, then passes the region hash,
     * 31 and the action id to (a + b) * c + d. With all strings null, the first argument is 961 * 31 =
     * 29791.
     */
    public final int hashCode() {
        // With all strings null the result is 29791 * 31 = 923521 plus the action id; large string
        // hashes let the int arithmetic wrap, which is harmless for hashing.
        return (((((getSelectedPlanId() != null ? getSelectedPlanId().hashCode() : 0) + 31) * 31
                + (getCountryCode() != null ? getCountryCode().hashCode() : 0)) * 31) + (getRegionCode() != null ? getRegionCode().hashCode() : 0)) * (31) + (R.id.action_planSelectFragment_self);
    }

    public final String toString() {
        return "ActionPlanSelectFragmentSelf(actionId=" + R.id.action_planSelectFragment_self + "){selectedPlanId=" + getSelectedPlanId() + ", countryCode=" + getCountryCode() + ", regionCode=" + getRegionCode() + "}";
    }
}
