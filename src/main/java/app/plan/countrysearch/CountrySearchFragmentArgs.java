/*
 * Reads the country search screen's arguments from a Bundle into a map in fromBundle, filling
 * every key and using defaults for any the bundle lacks: null for title, regionCode and planModel,
 * true for showSearchBar and clickable, false for fromRegionPlan and showNetwork. The getters read
 * that map, and equals, hashCode and toString are built from the getters. An instance made with
 * the plain constructor has an empty map, so its boolean getters throw NullPointerException when
 * unboxing; build instances through fromBundle.
 */
package app.plan.countrysearch;

import android.os.Bundle;
import android.os.Parcelable;


import com.brirevio.nomad.mobile.android.domain.model.PlanModel;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public final class CountrySearchFragmentArgs implements NavArgs {
    /**
     * fromBundle puts all seven keys, so after it every getter finds an entry, though title,
     * regionCode and planModel may hold null.
     */
    public final HashMap arguments = new HashMap();

    /**
     * Sets the bundle's class loader before any read, so the planModel value can be unpacked with
     * this app's classes when bundle.get reaches it.
     */
    public static CountrySearchFragmentArgs fromBundle(Bundle bundle) {
        CountrySearchFragmentArgs countrySearchFragmentArgs = new CountrySearchFragmentArgs();
        // When the bundle has no title, title is stored as null.
        bundle.setClassLoader(CountrySearchFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("title")) {
            // getString returns null for an explicit null or a non-String value, so a present
            // title can still end up null.
            countrySearchFragmentArgs.arguments.put("title", bundle.getString("title"));
        } else {
            countrySearchFragmentArgs.arguments.put("title", null);
        }
        if (bundle.containsKey("showSearchBar")) {
            // getBoolean yields false when the stored value is not a boolean, so only a missing
            // key falls back to the true default.
            countrySearchFragmentArgs.arguments.put("showSearchBar", bundle.getBoolean("showSearchBar"));
        } else {
            countrySearchFragmentArgs.arguments.put("showSearchBar", Boolean.valueOf(true));
        }
        if (bundle.containsKey("clickable")) {
            countrySearchFragmentArgs.arguments.put("clickable", bundle.getBoolean("clickable"));
        } else {
            countrySearchFragmentArgs.arguments.put("clickable", Boolean.valueOf(true));
        }
        if (bundle.containsKey("fromRegionPlan")) {
            countrySearchFragmentArgs.arguments.put("fromRegionPlan", bundle.getBoolean("fromRegionPlan"));
        } else {
            countrySearchFragmentArgs.arguments.put("fromRegionPlan", Boolean.valueOf(false));
        }
        if (bundle.containsKey("regionCode")) {
            countrySearchFragmentArgs.arguments.put("regionCode", bundle.getString("regionCode"));
        } else {
            countrySearchFragmentArgs.arguments.put("regionCode", null);
        }
        if (!bundle.containsKey("planModel")) {
            countrySearchFragmentArgs.arguments.put("planModel", null);
        } else if (Parcelable.class.isAssignableFrom(PlanModel.class) || Serializable.class.isAssignableFrom(PlanModel.class)) {
            countrySearchFragmentArgs.arguments.put("planModel", (PlanModel) bundle.get("planModel"));
        } else {
            throw new UnsupportedOperationException(PlanModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        if (bundle.containsKey("showNetwork")) {
            countrySearchFragmentArgs.arguments.put("showNetwork", bundle.getBoolean("showNetwork"));
        } else {
            countrySearchFragmentArgs.arguments.put("showNetwork", Boolean.valueOf(false));
        }
        return countrySearchFragmentArgs;
    }

    public String getTitle() {
        return (String) this.arguments.get("title");
    }

    public boolean isShowSearchBar() {
        return ((Boolean) this.arguments.get("showSearchBar")).booleanValue();
    }

    public boolean isClickable() {
        return ((Boolean) this.arguments.get("clickable")).booleanValue();
    }

    public boolean isFromRegionPlan() {
        return ((Boolean) this.arguments.get("fromRegionPlan")).booleanValue();
    }

    public String getRegionCode() {
        return (String) this.arguments.get("regionCode");
    }

    public PlanModel getPlanModel() {
        return (PlanModel) this.arguments.get("planModel");
    }

    public boolean isShowNetwork() {
        return ((Boolean) this.arguments.get("showNetwork")).booleanValue();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CountrySearchFragmentArgs countrySearchFragmentArgs = (CountrySearchFragmentArgs) obj;
        // Every argument is compared first for presence and then for value; after fromBundle all
        // keys are present, so only the values decide.
        if (this.arguments.containsKey("title") != countrySearchFragmentArgs.arguments.containsKey("title")) {
            return false;
        }
        if (getTitle() != null ? !getTitle().equals(countrySearchFragmentArgs.getTitle()) : countrySearchFragmentArgs.getTitle() != null) {
            return false;
        }
        if (this.arguments.containsKey("showSearchBar") != countrySearchFragmentArgs.arguments.containsKey("showSearchBar")) {
            return false;
        }
        if (isShowSearchBar() != countrySearchFragmentArgs.isShowSearchBar()) {
            return false;
        }
        if (this.arguments.containsKey("clickable") != countrySearchFragmentArgs.arguments.containsKey("clickable")) {
            return false;
        }
        if (isClickable() != countrySearchFragmentArgs.isClickable()) {
            return false;
        }
        if (this.arguments.containsKey("fromRegionPlan") != countrySearchFragmentArgs.arguments.containsKey("fromRegionPlan")) {
            return false;
        }
        if (isFromRegionPlan() != countrySearchFragmentArgs.isFromRegionPlan()) {
            return false;
        }
        if (this.arguments.containsKey("regionCode") != countrySearchFragmentArgs.arguments.containsKey("regionCode")) {
            return false;
        }
        if (getRegionCode() != null ? !getRegionCode().equals(countrySearchFragmentArgs.getRegionCode()) : countrySearchFragmentArgs.getRegionCode() != null) {
            return false;
        }
        if (this.arguments.containsKey("planModel") != countrySearchFragmentArgs.arguments.containsKey("planModel")) {
            return false;
        }
        if (getPlanModel() != null ? !getPlanModel().equals(countrySearchFragmentArgs.getPlanModel()) : countrySearchFragmentArgs.getPlanModel() != null) {
            return false;
        }
        // The final test folds presence and value of showNetwork into one condition that returns
        // true directly.
        if (this.arguments.containsKey("showNetwork") == countrySearchFragmentArgs.arguments.containsKey("showNetwork") && isShowNetwork() == countrySearchFragmentArgs.isShowNetwork()) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        int i = 0;
        // Folds each value with factor 31, booleans as 1 or 0 and null objects as 0, with no
        // action id term. With the defaults the first steps give (0+31)*31 = 961, plus 1 for
        // showSearchBar = 962, times 31 = 29822; later products pass the int range and wrap
        // around.
        int hashCode = ((((((((((((getTitle() != null ? getTitle().hashCode() : 0) + 31) * 31) + (isShowSearchBar() ? 1 : 0)) * 31) + (isClickable() ? 1 : 0)) * 31) + (isFromRegionPlan() ? 1 : 0)) * 31) + (getRegionCode() != null ? getRegionCode().hashCode() : 0)) * 31) + (getPlanModel() != null ? getPlanModel().hashCode() : 0)) * 31;
        // showNetwork's 1 or 0 is added after the last multiply, as the final term of the same
        // fold.
        if (isShowNetwork()) {
            i = 1;
        }
        return hashCode + i;
    }

    public String toString() {
        return "CountrySearchFragmentArgs{title=" + getTitle() + ", showSearchBar=" + isShowSearchBar() + ", clickable=" + isClickable() + ", fromRegionPlan=" + isFromRegionPlan() + ", regionCode=" + getRegionCode() + ", planModel=" + getPlanModel() + ", showNetwork=" + isShowNetwork() + "}";
    }
}
