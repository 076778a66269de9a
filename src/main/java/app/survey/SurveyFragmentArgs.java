/*
 * Reads the survey screen's one required argument, the "hasSkip" flag, from a navigation Bundle
 * into a map and exposes it as a boolean. fromBundle is the way to get a usable instance, since
 * getHasSkip, equals, hashCode and toString all unbox the stored Boolean.
 */
package app.survey;

import android.os.Bundle;


import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class SurveyFragmentArgs implements NavArgs {
    public final HashMap arguments;

    public SurveyFragmentArgs() {
        this.arguments = new HashMap();
    }

    public static SurveyFragmentArgs fromBundle(Bundle bundle) {
        SurveyFragmentArgs args = new SurveyFragmentArgs();
        bundle.setClassLoader(SurveyFragmentArgs.class.getClassLoader());
        // hasSkip has no default, so a Bundle without it throws here instead of leaving the key
        // unset.
        if (!bundle.containsKey("hasSkip")) {
            throw new IllegalArgumentException("Required argument \"hasSkip\" is missing and does not have an android:defaultValue");
        }
        args.arguments.put("hasSkip", Boolean.valueOf(bundle.getBoolean("hasSkip")));
        return args;
    }

    public final boolean getHasSkip() {
        // On an instance made with the bare constructor the map is empty, so unboxing the null
        // here throws NullPointerException.
        return ((Boolean) this.arguments.get("hasSkip")).booleanValue();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && SurveyFragmentArgs.class == obj.getClass()) {
            SurveyFragmentArgs that = (SurveyFragmentArgs) obj;
            return this.arguments.containsKey("hasSkip") == that.arguments.containsKey("hasSkip") && getHasSkip() == that.getHasSkip();
        }
        return false;
    }

    public final int hashCode() {
        // Gives 32 when skip is allowed and 31 when it is not.
        return 31 + (getHasSkip() ? 1 : 0);
    }

    public final String toString() {
        return "SurveyFragmentArgs{hasSkip=" + getHasSkip() + "}";
    }
}
