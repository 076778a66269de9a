/*
 * Reads the plan selection screen's optional arguments, a selected plan id, country code and
 * region code, from a navigation Bundle into a map. fromBundle is the only way values enter
 * through this class, and the getters, equals, hashCode and toString read them back from the map.
 */
package app.planselect;

import android.os.Bundle;


import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class PlanSelectFragmentArgs implements NavArgs {
    public final HashMap values = new HashMap();

    /**
     * A null bundle throws NullPointerException at the first call on it; otherwise each of the
     * three keys is stored, with null for any key the bundle lacks.
     */
    public static PlanSelectFragmentArgs fromBundle(Bundle bundle) {
        PlanSelectFragmentArgs planSelectFragmentArgs = new PlanSelectFragmentArgs();
        // Sets the class loader before any read so the bundle can restore its contents with this
        // app's classes.
        bundle.setClassLoader(PlanSelectFragmentArgs.class.getClassLoader());
        // Because absent keys are stored as null rather than skipped, every instance built here
        // has all three keys, and equals' presence checks always agree for two such instances.
        boolean hasSelectedPlanId = bundle.containsKey("selected_plan_id");
        HashMap hashMap = planSelectFragmentArgs.values;
        if (hasSelectedPlanId) {
            hashMap.put("selected_plan_id", bundle.getString("selected_plan_id"));
        } else {
            hashMap.put("selected_plan_id", null);
        }
        if (bundle.containsKey("countryCode")) {
            hashMap.put("countryCode", bundle.getString("countryCode"));
        } else {
            hashMap.put("countryCode", null);
        }
        if (bundle.containsKey("regionCode")) {
            hashMap.put("regionCode", bundle.getString("regionCode"));
        } else {
            hashMap.put("regionCode", null);
        }
        return planSelectFragmentArgs;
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
        PlanSelectFragmentArgs planSelectFragmentArgs = (PlanSelectFragmentArgs) obj;
        HashMap hashMap = this.values;
        // Presence is compared before value so that a missing key and a key mapped to null count
        // as different.
        if (hashMap.containsKey("selected_plan_id") != planSelectFragmentArgs.values.containsKey("selected_plan_id")) {
            return false;
        }
        if (getSelectedPlanId() == null ? planSelectFragmentArgs.getSelectedPlanId() != null : !getSelectedPlanId().equals(planSelectFragmentArgs.getSelectedPlanId())) {
            return false;
        }
        if (hashMap.containsKey("countryCode") != planSelectFragmentArgs.values.containsKey("countryCode")) {
            return false;
        }
        if (getCountryCode() == null ? planSelectFragmentArgs.getCountryCode() != null : !getCountryCode().equals(planSelectFragmentArgs.getCountryCode())) {
            return false;
        }
        if (hashMap.containsKey("regionCode") != planSelectFragmentArgs.values.containsKey("regionCode")) {
            return false;
        }
        return getRegionCode() == null ? planSelectFragmentArgs.getRegionCode() == null : getRegionCode().equals(planSelectFragmentArgs.getRegionCode());
    }

    public final int hashCode() {
        // With all values null this is (31 * 31) * 31 = 29791; with only countryCode "US" (hash 85
        // * 31 + 83 = 2718) it is (961 + 2718) * 31 = 114049.
        return (((((getSelectedPlanId() != null ? getSelectedPlanId().hashCode() : 0) + 31) * 31) + (getCountryCode() != null ? getCountryCode().hashCode() : 0)) * 31) + (getRegionCode() != null ? getRegionCode().hashCode() : 0);
    }

    public final String toString() {
        return "PlanSelectFragmentArgs{selectedPlanId=" + getSelectedPlanId() + ", countryCode=" + getCountryCode() + ", regionCode=" + getRegionCode() + "}";
    }
}
