/*
 * Holds the network screen's optional "networkArray" string array, which fromBundle reads from a
 * navigation Bundle into a map. A missing key is stored as null, so getNetworkArray returns null
 * instead of failing. equals and hashCode go through Arrays, so two instances holding equal
 * strings in the same order match even when the arrays are different objects.
 */
package networkspeed;

import android.os.Bundle;


import androidx.navigation.NavArgs;

import java.util.Arrays;
import java.util.HashMap;

public final class NetworkAndSpeedFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static NetworkAndSpeedFragmentArgs fromBundle(Bundle bundle) {
        NetworkAndSpeedFragmentArgs networkSpeedFragmentArgs = new NetworkAndSpeedFragmentArgs();
        bundle.setClassLoader(NetworkAndSpeedFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("networkArray")) {
            networkSpeedFragmentArgs.arguments.put("networkArray", bundle.getStringArray("networkArray"));
        } else {
            networkSpeedFragmentArgs.arguments.put("networkArray", null);
        }
        return networkSpeedFragmentArgs;
    }

    public String[] getNetworkArray() {
        return (String[]) arguments.get("networkArray");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        NetworkAndSpeedFragmentArgs that = (NetworkAndSpeedFragmentArgs) object;
        // Presence is checked first, so a stored null and a missing key are told apart.
        if (arguments.containsKey("networkArray") !=
                that.arguments.containsKey("networkArray")) {
            return false;
        }
        return Arrays.equals(getNetworkArray(), that.getNetworkArray());
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Arrays.hashCode gives 0 for a null array, so a missing array hashes to 31.
        result = 31 * result + (Arrays.hashCode(getNetworkArray()));
        return result;
    }

    @Override
    public String toString() {
        return "NetworkAndSpeedFragmentArgs{"
                + "networkArray=" + getNetworkArray()
                + "}";
    }
}
