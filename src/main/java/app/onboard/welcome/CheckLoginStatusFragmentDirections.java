/*
 * Builds the navigation action that opens the check-login-status destination with one boolean,
 * whenCheckout. The factory wraps the value in a GotoCheckLoginStatusFragment, which keeps it
 * boxed in its arguments map. getArguments copies it into a Bundle under the same key, and equals,
 * hashCode and toString read it back through getWhenCheckout.
 */
package app.onboard.welcome;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.brirevio.nomad.mobile.android.R;

import java.util.HashMap;

/**
 * Navigation actions to the check login status screen.
 */
public final class CheckLoginStatusFragmentDirections {

    /**
     * Private, so the class is only a holder for the static factory.
     */
    private CheckLoginStatusFragmentDirections() {
    }

    public static GotoCheckLoginStatusFragment gotoCheckLoginStatusFragment(boolean whenCheckout) {
        return new GotoCheckLoginStatusFragment(whenCheckout);
    }

    /**
     * Opens the check login status screen, carrying whenCheckout.
     */
    public static final class GotoCheckLoginStatusFragment implements NavDirections {
        public final HashMap arguments = new HashMap();

        private GotoCheckLoginStatusFragment(boolean whenCheckout) {
            this.arguments.put("whenCheckout", Boolean.valueOf(whenCheckout));
        }

        @Override
        public Bundle getArguments() {
            Bundle result = new Bundle();
            if (this.arguments.containsKey("whenCheckout")) {
                // The constructor always stores this key, so the Bundle carries whenCheckout
                // unless the public map has been changed from outside.
                result.putBoolean("whenCheckout", ((Boolean) this.arguments.get("whenCheckout")).booleanValue());
            }
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.checkLoginStatusFragment;
        }

        public boolean getWhenCheckout() {
            // Unboxes the stored Boolean; a key removed from the public map would make this throw
            // NullPointerException.
            return ((Boolean) this.arguments.get("whenCheckout")).booleanValue();
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) return true;
            if (object == null || getClass() != object.getClass()) return false;
            GotoCheckLoginStatusFragment that = (GotoCheckLoginStatusFragment) object;
            // Compares key presence as well as value, so two actions are equal when both carry the
            // same whenCheckout.
            return this.arguments.containsKey("whenCheckout") == that.arguments.containsKey("whenCheckout")
                    && getWhenCheckout() == that.getWhenCheckout();
        }

        @Override
        public int hashCode() {
            // Example: whenCheckout true gives (1 + 31) * 31 + actionId = 992 + actionId; false
            // gives 961 + actionId.
            return ((((getWhenCheckout() ? 1 : 0) + 31) * 31) + getActionId());
        }

        @Override
        public String toString() {
            return "GotoCheckLoginStatusFragment(actionId=" + getActionId() + "){whenCheckout=" + getWhenCheckout() + "}";
        }
    }
}
