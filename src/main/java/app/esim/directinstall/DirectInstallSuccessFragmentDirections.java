/*
 * Builds the one NavDirections the direct-install success screen uses to open the eSIM graph: the
 * static factory takes the iccid, the action rejects null and hands it on as the only Bundle
 * argument under the same key.
 */
package app.esim.directinstall;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.brirevio.nomad.mobile.android.R;

import java.util.HashMap;

/**
 * Navigation actions of the direct-install success screen.
 */
public final class DirectInstallSuccessFragmentDirections {

    private DirectInstallSuccessFragmentDirections() {
    }

    public static ActionDirectInstallSuccessFragmentToESimGraph actionDirectInstallSuccessFragmentToESimGraph(String iccid) {
        return new ActionDirectInstallSuccessFragmentToESimGraph(iccid);
    }

    /**
     * Opens the eSIM graph for one iccid.
     */
    public static final class ActionDirectInstallSuccessFragmentToESimGraph implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionDirectInstallSuccessFragmentToESimGraph(String iccid) {
            // Rejecting null here means getIccid never returns null, since the map is written only
            // in this constructor.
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
            // The R.id value names the navigation-graph action the controller follows.
            return R.id.action_directInstallSuccessFragment_to_eSim_graph;
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            bundle.putString("iccid", getIccid());
            return bundle;
        }
    }
}
