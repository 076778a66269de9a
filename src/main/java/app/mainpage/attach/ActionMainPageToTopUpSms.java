/*
 * Builds the navigation request from the main page to the top-up screen with three optional
 * strings: country code, provider and last order id. There is no constructor or setter; values
 * come only from the public arguments map. getArguments writes null for any missing key so the
 * receiving screen finds all three, and equals and hashCode read the same three keys in the same
 * order.
 */
package app.mainpage.attach;

import android.os.Bundle;


import com.brirevio.nomad.mobile.android.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class ActionMainPageToTopUpSms implements NavDirections {
    public final HashMap arguments = new HashMap();

    // Navigation arguments of this action.
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        // Each missing key produces an explicit null entry instead of being omitted; a key mapped
        // to null produces the same Bundle entry.
        if (arguments.containsKey("countryCode")) {
            String countryCode = (String) arguments.get("countryCode");
            __result.putString("countryCode", countryCode);
        } else {
            __result.putString("countryCode", null);
        }
        if (arguments.containsKey("provider")) {
            String provider = (String) arguments.get("provider");
            __result.putString("provider", provider);
        } else {
            __result.putString("provider", null);
        }
        if (arguments.containsKey("lastOrderId")) {
            String lastOrderId = (String) arguments.get("lastOrderId");
            __result.putString("lastOrderId", lastOrderId);
        } else {
            __result.putString("lastOrderId", null);
        }
        return __result;
    }

    // Navigation action id.
    @Override
    public int getActionId() {
        return R.id.action_mainPageFragment_to_topUpDorleTixFragment;
    }

    @SuppressWarnings("unchecked")
    public String getCountryCode() {
        return (String) arguments.get("countryCode");
    }

    @SuppressWarnings("unchecked")
    public String getProvider() {
        return (String) arguments.get("provider");
    }

    @SuppressWarnings("unchecked")
    public String getLastOrderId() {
        return (String) arguments.get("lastOrderId");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionMainPageToTopUpSms that = (ActionMainPageToTopUpSms) object;
        // Compares presence, then value, for each key; an instance whose map holds provider mapped
        // to null is unequal to one with no provider entry, even though their Bundles match.
        if (arguments.containsKey("countryCode") != that.arguments.containsKey("countryCode")) {
            return false;
        }
        if (getCountryCode() != null ? !getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
            return false;
        }
        if (arguments.containsKey("provider") != that.arguments.containsKey("provider")) {
            return false;
        }
        if (getProvider() != null ? !getProvider().equals(that.getProvider()) : that.getProvider() != null) {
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

    @Override
    public int hashCode() {
        // Starting from 1, each string adds its hash (0 for null) after a multiply by 31, then the
        // total is multiplied by 31 once more and the action id is added. With only provider set,
        // to a string whose hash is p, the value before that final step is 31 * (961 + p).
        int result = 1;
        result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
        result = 31 * result + (getProvider() != null ? getProvider().hashCode() : 0);
        return ((31 * result) + (getLastOrderId() != null ? getLastOrderId().hashCode() : 0)) * (31) + (R.id.action_mainPageFragment_to_topUpDorleTixFragment);
    }

    @Override
    public String toString() {
        return "ActionMainPageFragmentToTopUpDorleTixFragment(actionId=2131361939){"
                + "countryCode=" + getCountryCode()
                + ", provider=" + getProvider()
                + ", lastOrderId=" + getLastOrderId()
                + "}";
    }
}
