/*
 * Builds the two navigation actions that leave the welcome screen: one to the login graph carrying
 * whenCheckout, and one to the edit-account graph carrying isEdit. Each static factory wraps its
 * boolean in an action object, which stores it boxed in a HashMap keyed by the argument name.
 * getArguments copies it into a Bundle under that key, and equals, hashCode and toString read it
 * back through the getter. Each class returns a fixed action id, so two actions of the same class
 * differ only by their one boolean.
 */
package app.onboard.welcome;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.brirevio.nomad.mobile.android.R;

import java.util.HashMap;

/**
 * Navigation actions of the welcome screen.
 */
public final class WelcomeFragmentDirections {

    private WelcomeFragmentDirections() {
    }

    public static GotoWelcome gotoWelcome(boolean whenCheckout) {
        return new GotoWelcome(whenCheckout);
    }

    public static ActionWelcomeFragmentToEditAccountGraph actionWelcomeFragmentToEditAccountGraph(boolean isEdit) {
        return new ActionWelcomeFragmentToEditAccountGraph(isEdit);
    }

    /**
     * Opens the login graph, carrying whenCheckout to the welcome screen.
     */
    public static final class GotoWelcome implements NavDirections {
        /**
         * Maps the argument name to its boxed value. The map is public and mutable; removing the
         * key makes getWhenCheckout throw on unboxing.
         */
        public final HashMap arguments = new HashMap();

        private GotoWelcome(boolean whenCheckout) {
            this.arguments.put("whenCheckout", Boolean.valueOf(whenCheckout));
        }

        @Override
        public Bundle getArguments() {
            Bundle result = new Bundle();
            // This is always true after construction. The guard only matters if the map is changed
            // from outside.
            if (this.arguments.containsKey("whenCheckout")) {
                result.putBoolean("whenCheckout", ((Boolean) this.arguments.get("whenCheckout")).booleanValue());
            }
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.login_graph;
        }

        public boolean getWhenCheckout() {
            return ((Boolean) this.arguments.get("whenCheckout")).booleanValue();
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) return true;
            if (object == null || getClass() != object.getClass()) return false;
            GotoWelcome that = (GotoWelcome) object;
            return this.arguments.containsKey("whenCheckout") == that.arguments.containsKey("whenCheckout")
                    && getWhenCheckout() == that.getWhenCheckout();
        }

        @Override
        public int hashCode() {
            // Example: whenCheckout false gives (0 + 31) * 31 + actionId = 961 + actionId; true
            // gives 992 + actionId.
            return ((((getWhenCheckout() ? 1 : 0) + 31) * 31) + getActionId());
        }

        @Override
        public String toString() {
            return "GotoWelcome(actionId=" + getActionId() + "){whenCheckout=" + getWhenCheckout() + "}";
        }
    }

    /**
     * Opens the account set-up graph; isEdit is false for a newly signed-up account.
     */
    public static final class ActionWelcomeFragmentToEditAccountGraph implements NavDirections {
        public final HashMap arguments = new HashMap();

        private ActionWelcomeFragmentToEditAccountGraph(boolean isEdit) {
            // Boxed so the value can sit in the raw HashMap that getArguments and the getter read.
            this.arguments.put("isEdit", Boolean.valueOf(isEdit));
        }

        @Override
        public Bundle getArguments() {
            Bundle result = new Bundle();
            if (this.arguments.containsKey("isEdit")) {
                result.putBoolean("isEdit", ((Boolean) this.arguments.get("isEdit")).booleanValue());
            }
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.action_welcomeFragment_to_edit_account_graph;
        }

        public boolean getIsEdit() {
            return ((Boolean) this.arguments.get("isEdit")).booleanValue();
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) return true;
            if (object == null || getClass() != object.getClass()) return false;
            ActionWelcomeFragmentToEditAccountGraph that = (ActionWelcomeFragmentToEditAccountGraph) object;
            // Equal only when both hold the key and the same isEdit value; the class check keeps a
            // GotoWelcome with the same boolean unequal.
            return this.arguments.containsKey("isEdit") == that.arguments.containsKey("isEdit")
                    && getIsEdit() == that.getIsEdit();
        }

        @Override
        public int hashCode() {
            // Example: isEdit true gives 992 + actionId, and false gives 961 + actionId, with the
            // id of the edit-account action.
            return ((((getIsEdit() ? 1 : 0) + 31) * 31) + getActionId());
        }

        @Override
        public String toString() {
            return "ActionWelcomeFragmentToEditAccountGraph(actionId=" + getActionId() + "){isEdit=" + getIsEdit() + "}";
        }
    }
}
