/*
 * Builds the two NavDirections the direct-install screen navigates with. The static factories take
 * the iccid, and each action class rejects a null one, keeps its arguments in a private map and
 * turns them into a Bundle when the navigation component calls getArguments. The success action
 * also takes an optional provider through its chainable setter.
 */
package app.esim.directinstall;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.brirevio.nomad.mobile.android.R;

import java.util.HashMap;

/**
 * Navigation actions of the direct-install screen.
 */
public final class DirectInstallFragmentDirections {

    /**
     * Private so the class serves only as a holder of the static factories.
     */
    private DirectInstallFragmentDirections() {
    }

    public static ActionDirectInstallFragmentToESimGraph actionDirectInstallFragmentToESimGraph(String iccid) {
        return new ActionDirectInstallFragmentToESimGraph(iccid);
    }

    public static ActionDirectInstallFragmentToDirectInstallSuccessFragment actionDirectInstallFragmentToDirectInstallSuccessFragment(String iccid) {
        return new ActionDirectInstallFragmentToDirectInstallSuccessFragment(iccid);
    }

    /**
     * Opens the eSIM graph for one iccid.
     */
    public static final class ActionDirectInstallFragmentToESimGraph implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionDirectInstallFragmentToESimGraph(String iccid) {
            // A null iccid fails at construction, before any navigation starts.
            if (iccid == null) {
                throw new IllegalArgumentException("Argument \"iccid\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("iccid", iccid);
        }

        public String getIccid() {
            return (String) this.arguments.get("iccid");
        }

        @Override
        public int getActionId() {
            return R.id.action_directInstallFragment_to_eSim_graph;
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // The Bundle is rebuilt from the map on each call, so it reflects the arguments as
            // they are at that moment.
            bundle.putString("iccid", getIccid());
            return bundle;
        }
    }

    /**
     * Opens the success screen for one iccid; the provider is optional.
     */
    public static final class ActionDirectInstallFragmentToDirectInstallSuccessFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionDirectInstallFragmentToDirectInstallSuccessFragment(String iccid) {
            if (iccid == null) {
                throw new IllegalArgumentException("Argument \"iccid\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("iccid", iccid);
        }

        /**
         * Returns this so it can chain after the factory; if it is not called, the provider is
         * absent from the map and getProvider returns null.
         */
        public ActionDirectInstallFragmentToDirectInstallSuccessFragment setProvider(String provider) {
            this.arguments.put("provider", provider);
            return this;
        }

        public String getIccid() {
            return (String) this.arguments.get("iccid");
        }

        public String getProvider() {
            return (String) this.arguments.get("provider");
        }

        @Override
        public int getActionId() {
            return R.id.action_directInstallFragment_to_directInstallSuccessFragment;
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            bundle.putString("iccid", getIccid());
            // The provider is always put, so an unset one reaches the destination as a null string
            // under its key.
            bundle.putString("provider", getProvider());
            return bundle;
        }
    }
}
