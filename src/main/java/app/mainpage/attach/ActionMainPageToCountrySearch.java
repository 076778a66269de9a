/*
 * Describes navigation from the main page to a country search screen whose seven arguments are all
 * optional. Nothing is set at construction; values come only through the public arguments map, and
 * getArguments fills each missing one with a default: search bar and clickable on, region-plan and
 * network flags off, strings and plan model null. The plan model goes into the Bundle as a
 * Parcelable or Serializable depending on what its class implements. equals and hashCode compare
 * and hash the raw map values, not the defaulted ones.
 */
package app.mainpage.attach;

import android.os.Bundle;
import android.os.Parcelable;

import com.brirevio.nomad.mobile.android.R;
import com.brirevio.nomad.mobile.android.domain.model.PlanModel;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionMainPageToCountrySearch implements NavDirections {
    /**
     * Starts empty; the Bundle defaults apply only inside getArguments, so getters and the
     * equality methods see what was actually put here.
     */
    public final HashMap arguments = new HashMap();

    // Navigation arguments of this action.
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("title")) {
            String title = (String) arguments.get("title");
            __result.putString("title", title);
        } else {
            __result.putString("title", null);
        }
        if (arguments.containsKey("showSearchBar")) {
            boolean showSearchBar = (boolean) arguments.get("showSearchBar");
            __result.putBoolean("showSearchBar", showSearchBar);
        } else {
            // A missing showSearchBar is sent as true, so the destination shows the search bar
            // unless a caller stores false.
            __result.putBoolean("showSearchBar", true);
        }
        if (arguments.containsKey("clickable")) {
            boolean clickable = (boolean) arguments.get("clickable");
            __result.putBoolean("clickable", clickable);
        } else {
            __result.putBoolean("clickable", true);
        }
        if (arguments.containsKey("fromRegionPlan")) {
            boolean fromRegionPlan = (boolean) arguments.get("fromRegionPlan");
            __result.putBoolean("fromRegionPlan", fromRegionPlan);
        } else {
            __result.putBoolean("fromRegionPlan", false);
        }
        if (arguments.containsKey("regionCode")) {
            String regionCode = (String) arguments.get("regionCode");
            __result.putString("regionCode", regionCode);
        } else {
            __result.putString("regionCode", null);
        }
        if (arguments.containsKey("planModel")) {
            PlanModel planModel = (PlanModel) arguments.get("planModel");
            // The type test is on the PlanModel class, not on the value, so it gives the same
            // answer on every call; a null value is also sent through putParcelable, which stores
            // a null entry whichever interface the class has.
            if (Parcelable.class.isAssignableFrom(PlanModel.class) || planModel == null) {
                __result.putParcelable("planModel", (Parcelable) Parcelable.class.cast(planModel));
            } else if (Serializable.class.isAssignableFrom(PlanModel.class)) {
                // Reached only with a non-null value while PlanModel is not Parcelable; the value
                // is then stored through the Serializable path.
                __result.putSerializable("planModel", (Serializable) Serializable.class.cast(planModel));
            } else {
                // Thrown only when PlanModel implements neither interface and the value is
                // non-null, since null was already handled by the first branch.
                throw new UnsupportedOperationException(PlanModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // An absent plan model is written as an explicit null so the key is present in the
            // Bundle either way.
            __result.putSerializable("planModel", null);
        }
        if (arguments.containsKey("showNetwork")) {
            boolean showNetwork = (boolean) arguments.get("showNetwork");
            __result.putBoolean("showNetwork", showNetwork);
        } else {
            __result.putBoolean("showNetwork", false);
        }
        return __result;
    }

    // Navigation action id.
    @Override
    public int getActionId() {
        return R.id.action_mainPageFragment_to_countrySearchFragment;
    }

    /**
     * Returns the stored title, or null when none was stored, which matches the null default that
     * getArguments writes.
     */
    @SuppressWarnings("unchecked")
    public String getTitle() {
        return (String) arguments.get("title");
    }

    @SuppressWarnings("unchecked")
    public boolean isShowSearchBar() {
        return (boolean) arguments.get("showSearchBar");
    }

    @SuppressWarnings("unchecked")
    public boolean isClickable() {
        return (boolean) arguments.get("clickable");
    }

    @SuppressWarnings("unchecked")
    public boolean isFromRegionPlan() {
        return (boolean) arguments.get("fromRegionPlan");
    }

    @SuppressWarnings("unchecked")
    public String getRegionCode() {
        return (String) arguments.get("regionCode");
    }

    @SuppressWarnings("unchecked")
    public PlanModel getPlanModel() {
        return (PlanModel) arguments.get("planModel");
    }

    @SuppressWarnings("unchecked")
    public boolean isShowNetwork() {
        return (boolean) arguments.get("showNetwork");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionMainPageToCountrySearch that = (ActionMainPageToCountrySearch) object;
        // Every argument must be present in both or absent in both before its value is compared;
        // PlanModel values are compared with their own equals.
        if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
            return false;
        }
        if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
            return false;
        }
        if (arguments.containsKey("showSearchBar") != that.arguments.containsKey("showSearchBar")) {
            return false;
        }
        if (isShowSearchBar() != that.isShowSearchBar()) {
            return false;
        }
        if (arguments.containsKey("clickable") != that.arguments.containsKey("clickable")) {
            return false;
        }
        if (isClickable() != that.isClickable()) {
            return false;
        }
        if (arguments.containsKey("fromRegionPlan") != that.arguments.containsKey("fromRegionPlan")) {
            return false;
        }
        if (isFromRegionPlan() != that.isFromRegionPlan()) {
            return false;
        }
        if (arguments.containsKey("regionCode") != that.arguments.containsKey("regionCode")) {
            return false;
        }
        if (getRegionCode() != null ? !getRegionCode().equals(that.getRegionCode()) : that.getRegionCode() != null) {
            return false;
        }
        if (arguments.containsKey("planModel") != that.arguments.containsKey("planModel")) {
            return false;
        }
        if (getPlanModel() != null ? !getPlanModel().equals(that.getPlanModel()) : that.getPlanModel() != null) {
            return false;
        }
        if (arguments.containsKey("showNetwork") != that.arguments.containsKey("showNetwork")) {
            return false;
        }
        return isShowNetwork() == that.isShowNetwork();
    }

    @Override
    public int hashCode() {
        // Hashes in the order equals checks, with booleans as 1 or 0 and nulls as 0, then adds a
        // fixed constant in a last multiply-and-add step. For example, a null title and
        // showSearchBar true give 1, then 31, then 962.
        int result = 1;
        result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
        result = 31 * result + (isShowSearchBar() ? 1 : 0);
        result = 31 * result + (isClickable() ? 1 : 0);
        result = 31 * result + (isFromRegionPlan() ? 1 : 0);
        result = 31 * result + (getRegionCode() != null ? getRegionCode().hashCode() : 0);
        result = 31 * result + (getPlanModel() != null ? getPlanModel().hashCode() : 0);
        result = 31 * result + (isShowNetwork() ? 1 : 0);
        result = 31 * result + 2131361931;
        return result;
    }

    @Override
    public String toString() {
        return "ActionMainPageFragmentToCountrySearchFragment(actionId=2131361931){"
                + "title=" + getTitle()
                + ", showSearchBar=" + isShowSearchBar()
                + ", clickable=" + isClickable()
                + ", fromRegionPlan=" + isFromRegionPlan()
                + ", regionCode=" + getRegionCode()
                + ", planModel=" + getPlanModel()
                + ", showNetwork=" + isShowNetwork()
                + "}";
    }
}
