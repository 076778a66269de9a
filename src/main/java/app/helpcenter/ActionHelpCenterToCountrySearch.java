/*
 * Navigation action from the help center to the country search screen with seven arguments: title,
 * regionCode, planModel and four flags. Setters put values in the shared map and return this.
 * getArguments turns the map into a Bundle, filling defaults for keys never set: true for
 * showSearchBar and clickable, false for fromRegionPlan and showNetwork, and null for the rest.
 * The getters apply the same defaults, and hashCode and toString read through them, so all of
 * these agree on what an unset flag means. equals also compares whether each key was set.
 */
package app.helpcenter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.brirevio.nomad.mobile.android.R;
import com.brirevio.nomad.mobile.android.domain.model.PlanModel;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionHelpCenterToCountrySearch implements NavDirections {
    /**
     * Flags enter through primitive boolean setters, so they are stored as boxed Boolean and
     * unboxed on read.
     */
    public final HashMap values = new HashMap();

    public ActionHelpCenterToCountrySearch() {
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        if (this.values.containsKey("title")) {
            result.putString("title", (String) this.values.get("title"));
        } else {
            result.putString("title", null);
        }
        if (this.values.containsKey("showSearchBar")) {
            // Casting to Boolean unboxes the stored flag for putBoolean. The default is written
            // when the key is absent, so the Bundle always holds every flag.
            result.putBoolean("showSearchBar", (Boolean) this.values.get("showSearchBar"));
        } else {
            result.putBoolean("showSearchBar", true);
        }
        if (this.values.containsKey("clickable")) {
            result.putBoolean("clickable", (Boolean) this.values.get("clickable"));
        } else {
            result.putBoolean("clickable", true);
        }
        if (this.values.containsKey("fromRegionPlan")) {
            result.putBoolean("fromRegionPlan", (Boolean) this.values.get("fromRegionPlan"));
        } else {
            result.putBoolean("fromRegionPlan", false);
        }
        if (this.values.containsKey("regionCode")) {
            result.putString("regionCode", (String) this.values.get("regionCode"));
        } else {
            result.putString("regionCode", null);
        }
        if (this.values.containsKey("planModel")) {
            PlanModel planModel = (PlanModel) this.values.get("planModel");
            // planModel goes in through putParcelable when PlanModel implements Parcelable or the
            // value is null, and otherwise through putSerializable. A non-null value of a class
            // that is neither throws UnsupportedOperationException.
            if (!Parcelable.class.isAssignableFrom(PlanModel.class) && planModel != null) {
                if (Serializable.class.isAssignableFrom(PlanModel.class)) {
                    result.putSerializable("planModel", (Serializable) Serializable.class.cast(planModel));
                } else {
                    throw new UnsupportedOperationException(PlanModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                result.putParcelable("planModel", (Parcelable) Parcelable.class.cast(planModel));
            }
        } else {
            // An unset planModel is written as null so the key is always present.
            result.putSerializable("planModel", null);
        }
        if (this.values.containsKey("showNetwork")) {
            result.putBoolean("showNetwork", (Boolean) this.values.get("showNetwork"));
        } else {
            result.putBoolean("showNetwork", false);
        }
        return result;
    }

    public ActionHelpCenterToCountrySearch setTitle(String title) {
        this.values.put("title", title);
        return this;
    }

    public ActionHelpCenterToCountrySearch setShowSearchBar(boolean showSearchBar) {
        this.values.put("showSearchBar", showSearchBar);
        return this;
    }

    public ActionHelpCenterToCountrySearch setFromRegionPlan(boolean fromRegionPlan) {
        this.values.put("fromRegionPlan", fromRegionPlan);
        return this;
    }

    public ActionHelpCenterToCountrySearch setRegionCode(String regionCode) {
        this.values.put("regionCode", regionCode);
        return this;
    }

    public ActionHelpCenterToCountrySearch setPlanModel(PlanModel planModel) {
        this.values.put("planModel", planModel);
        return this;
    }

    @Override
    public int getActionId() {
        return R.id.action_helpCenterFragment_to_countrySearchFragment;
    }

    public String getTitle() {
        return (String) this.values.get("title");
    }

    /**
     * Boolean getters unbox the stored value, or return the default that getArguments would supply
     * if the key was never put. equals, hashCode and toString call them.
     */
    public boolean isShowSearchBar() {
        return this.values.containsKey("showSearchBar") ? ((Boolean) this.values.get("showSearchBar")).booleanValue() : true;
    }

    public boolean isClickable() {
        return this.values.containsKey("clickable") ? ((Boolean) this.values.get("clickable")).booleanValue() : true;
    }

    public boolean isFromRegionPlan() {
        return this.values.containsKey("fromRegionPlan") ? ((Boolean) this.values.get("fromRegionPlan")).booleanValue() : false;
    }

    public String getRegionCode() {
        return (String) this.values.get("regionCode");
    }

    public PlanModel getPlanModel() {
        return (PlanModel) this.values.get("planModel");
    }

    public boolean isShowNetwork() {
        return this.values.containsKey("showNetwork") ? ((Boolean) this.values.get("showNetwork")).booleanValue() : false;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (getClass() != object.getClass()) {
            return false;
        }
        ActionHelpCenterToCountrySearch that = (ActionHelpCenterToCountrySearch) object;
        // Each argument is compared twice, first by whether the key was set and then by value. So
        // an action that set showSearchBar to true differs from one that left it at the default
        // true.
        if (this.values.containsKey("title") != that.values.containsKey("title")) {
            return false;
        }
        if (getTitle() != null) {
            if (!getTitle().equals(that.getTitle())) {
                return false;
            }
        } else if (that.getTitle() != null) {
            return false;
        }
        if (this.values.containsKey("showSearchBar") != that.values.containsKey("showSearchBar")) {
            return false;
        }
        // After the presence check above, either both sides set the flag or both fall back to the
        // same default.
        if (isShowSearchBar() != that.isShowSearchBar()) {
            return false;
        }
        if (this.values.containsKey("clickable") != that.values.containsKey("clickable")) {
            return false;
        }
        if (isClickable() != that.isClickable()) {
            return false;
        }
        if (this.values.containsKey("fromRegionPlan") != that.values.containsKey("fromRegionPlan")) {
            return false;
        }
        if (isFromRegionPlan() != that.isFromRegionPlan()) {
            return false;
        }
        if (this.values.containsKey("regionCode") != that.values.containsKey("regionCode")) {
            return false;
        }
        if (getRegionCode() != null) {
            if (!getRegionCode().equals(that.getRegionCode())) {
                return false;
            }
        } else if (that.getRegionCode() != null) {
            return false;
        }
        if (this.values.containsKey("planModel") != that.values.containsKey("planModel")) {
            return false;
        }
        if (getPlanModel() != null) {
            if (!getPlanModel().equals(that.getPlanModel())) {
                return false;
            }
        } else if (that.getPlanModel() != null) {
            return false;
        }
        if (this.values.containsKey("showNetwork") != that.values.containsKey("showNetwork")) {
            return false;
        }
        if (isShowNetwork() != that.isShowNetwork()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // i is reused for each field's contribution. i2 starts at 1 and is cleared only when
        // fromRegionPlan is false, so it holds that flag as 1 or 0.
        int i;
        int i2 = 1;
        // Starts with 31 plus the title hash and multiplies by 31; with a null title this gives
        // 961.
        int result = ((getTitle() != null ? getTitle().hashCode() : 0) + 31) * 31;
        if (isShowSearchBar()) {
            i = 1;
        } else {
            i = 0;
        }
        // A flag adds 1 for true and 0 for false. With all defaults, 961 becomes (961+1)*31 =
        // 29822 after showSearchBar, then (29822+1)*31 = 924513 after clickable.
        int result2 = (result + i) * 31;
        if (isClickable()) {
            i = 1;
        } else {
            i = 0;
        }
        int result3 = (result2 + i) * 31;
        if (!isFromRegionPlan()) {
            i2 = 0;
        }
        // fromRegionPlan adds i2; with the default false, 924513*31 = 28659903. Later
        // multiplications can exceed int range and wrap, as int arithmetic does.
        int result4 = (result3 + i2) * 31;
        // A null regionCode or planModel contributes 0, so only the multiply by 31 applies at that
        // step.
        if (getRegionCode() != null) {
            i = getRegionCode().hashCode();
        } else {
            i = 0;
        }
        result4 = (result4 + i) * 31;
        if (getPlanModel() != null) {
            i = getPlanModel().hashCode();
        } else {
            i = 0;
        }
        result4 = (result4 + i) * 31;
        if (isShowNetwork()) {
            i = 1;
        } else {
            i = 0;
        }
        i = (result4 + i) * 31;
        // The action id is added last, with no further multiply.
        return i + getActionId();
    }

    @Override
    public String toString() {
        // Prints resolved values, so unset flags show their defaults.
        return "ActionHelpCenterFragmentToCountrySearchFragment(actionId=" + getActionId() + "){" + "title=" + getTitle() + ", " + "showSearchBar=" + isShowSearchBar() + ", " + "clickable=" + isClickable() + ", " + "fromRegionPlan=" + isFromRegionPlan() + ", " + "regionCode=" + getRegionCode() + ", " + "planModel=" + getPlanModel() + ", " + "showNetwork=" + isShowNetwork() + "}";
    }
}
