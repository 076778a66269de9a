/*
 * Navigation action from the help center to the network and speed screen, carrying one optional
 * string array. setNetworkArray stores it in the values map and returns this. getArguments copies
 * it into the Bundle with putStringArray, writing null when it was never set.
 */
package app.helpcenter;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.brirevio.nomad.mobile.android.R;

import java.util.Arrays;
import java.util.HashMap;

public final class ActionHelpCenterToNetworkAndSpeed implements NavDirections {
    public final HashMap values = new HashMap();

    public ActionHelpCenterToNetworkAndSpeed() {
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        if (this.values.containsKey("networkArray")) {
            result.putStringArray("networkArray", (String[]) this.values.get("networkArray"));
        } else {
            // Writing null keeps the key present for the receiving screen even when no array was
            // given.
            result.putStringArray("networkArray", null);
        }
        return result;
    }

    public ActionHelpCenterToNetworkAndSpeed setNetworkArray(String[] networkArray) {
        this.values.put("networkArray", networkArray);
        return this;
    }

    @Override
    public int getActionId() {
        return R.id.action_helpCenterFragment_to_networkAndSpeedFragment;
    }

    public String[] getNetworkArray() {
        return (String[]) this.values.get("networkArray");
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
        ActionHelpCenterToNetworkAndSpeed that = (ActionHelpCenterToNetworkAndSpeed) object;
        // An explicitly set null array and an unset one compare unequal, though both produce the
        // same Bundle.
        if (this.values.containsKey("networkArray") != that.values.containsKey("networkArray")) {
            return false;
        }
        if (getNetworkArray() != null) {
            if (!getNetworkArray().equals(that.getNetworkArray())) {
                return false;
            }
        } else if (that.getNetworkArray() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode gives 0 for a null array, so an action with no array hashes to (0+31)*31
        // + id = 961 + id.
        return ((Arrays.hashCode(getNetworkArray()) + 31) * 31) + getActionId();
    }

    @Override
    public String toString() {
        return "ActionHelpCenterFragmentToNetworkAndSpeedFragment(actionId=" + getActionId() + "){" + "networkArray=" + getNetworkArray() + "}";
    }
}
