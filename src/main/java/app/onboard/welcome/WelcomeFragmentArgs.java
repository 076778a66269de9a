/*
 * Carries one whenCheckout flag in a map: fromBundle fills it from a Bundle and getWhenCheckout
 * reads it back. Equality, hash and text form depend only on that flag and on whether its key is
 * present.
 */
package app.onboard.welcome;

import android.os.Bundle;


import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class WelcomeFragmentArgs implements NavArgs {
    public final HashMap arguments;

    public WelcomeFragmentArgs() {
        this.arguments = new HashMap();
    }

    /**
     * Copies the given entries into a new map, so the caller's map stays separate.
     */
    public WelcomeFragmentArgs(HashMap hashMap) {
        HashMap hashMap2 = new HashMap();
        this.arguments = hashMap2;
        hashMap2.putAll(hashMap);
    }

    public static WelcomeFragmentArgs fromBundle(Bundle bundle) {
        WelcomeFragmentArgs welcomeFragmentArgs = new WelcomeFragmentArgs();
        bundle.setClassLoader(WelcomeFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("whenCheckout")) {
            welcomeFragmentArgs.arguments.put("whenCheckout", Boolean.valueOf(bundle.getBoolean("whenCheckout")));
        } else {
            // An absent key is stored as false, so getWhenCheckout can unbox it afterwards.
            welcomeFragmentArgs.arguments.put("whenCheckout", Boolean.FALSE);
        }
        return welcomeFragmentArgs;
    }

    public final boolean getWhenCheckout() {
        return ((Boolean) this.arguments.get("whenCheckout")).booleanValue();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        WelcomeFragmentArgs welcomeFragmentArgs = (WelcomeFragmentArgs) obj;
        // Both key presence and value must match; two instances built by fromBundle always have
        // the key.
        return this.arguments.containsKey("whenCheckout") == welcomeFragmentArgs.arguments.containsKey("whenCheckout") && getWhenCheckout() == welcomeFragmentArgs.getWhenCheckout();
    }

    @Override
    public final int hashCode() {
        // Same as 31 * 1 + flag: 32 for true, 31 for false.
        return (getWhenCheckout() ? 1 : 0) + 31;
    }

    @Override
    public final String toString() {
        return "WelcomeFragmentArgs{whenCheckout=" + getWhenCheckout() + "}";
    }
}
