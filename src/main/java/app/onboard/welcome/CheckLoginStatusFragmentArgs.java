/*
 * Holds the single whenCheckout navigation flag for a screen in a string-keyed map. fromBundle
 * reads the flag from a Bundle, getWhenCheckout unboxes it, and equals, hashCode and toString are
 * all derived from that one value.
 */
package app.onboard.welcome;

import android.os.Bundle;


import java.util.HashMap;

import androidx.navigation.NavArgs;

/**
 * Arguments of the check login status fragment.
 */
public final class CheckLoginStatusFragmentArgs implements NavArgs {

    /**
     * Raw map keyed by argument name. getWhenCheckout expects a Boolean under "whenCheckout",
     * which fromBundle always stores.
     */
    public final HashMap arguments = new HashMap();

    public CheckLoginStatusFragmentArgs() {
    }

    /**
     * putAll copies the entries, so later changes to otherArgs do not reach this map.
     */
    public CheckLoginStatusFragmentArgs(HashMap otherArgs) {
        this.arguments.putAll(otherArgs);
    }

    public static CheckLoginStatusFragmentArgs fromBundle(Bundle bundle) {
        CheckLoginStatusFragmentArgs instance = new CheckLoginStatusFragmentArgs();
        bundle.setClassLoader(CheckLoginStatusFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("whenCheckout")) {
            instance.arguments.put(
                    "whenCheckout",
                    Boolean.valueOf(bundle.getBoolean("whenCheckout"))
            );
        } else {
            // A missing key defaults to false rather than leaving the map without the entry.
            instance.arguments.put("whenCheckout", Boolean.FALSE);
        }
        return instance;
    }

    public final boolean getWhenCheckout() {
        return ((Boolean) this.arguments.get("whenCheckout")).booleanValue();
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CheckLoginStatusFragmentArgs that = (CheckLoginStatusFragmentArgs) o;
        if (this.arguments.containsKey("whenCheckout") != that.arguments.containsKey("whenCheckout"))
            return false;
        return getWhenCheckout() == that.getWhenCheckout();
    }

    @Override
    public final int hashCode() {
        int result = 1;
        // Yields 32 when the flag is true and 31 when it is false.
        result = 31 * result + (getWhenCheckout() ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "CheckLoginStatusFragmentArgs{"
                + "whenCheckout="
                + getWhenCheckout()
                + "}";
    }
}
