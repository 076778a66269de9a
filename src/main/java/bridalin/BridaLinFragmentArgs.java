/*
 * Rebuilds the BridaLin fragment's one required argument, countryCode, from a navigation Bundle
 * into a shared map. The getter, equals, hashCode and toString all read from that map.
 */
package bridalin;

import android.os.Bundle;


import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class BridaLinFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static BridaLinFragmentArgs fromBundle(Bundle bundle) {
        BridaLinFragmentArgs __result = new BridaLinFragmentArgs();
        // Giving the Bundle this class's loader before the first read lets it unparcel app-defined
        // types.
        bundle.setClassLoader(BridaLinFragmentArgs.class.getClassLoader());
        // A missing key and a key mapped to null both fail with IllegalArgumentException, so an
        // object from fromBundle starts with a non-null countryCode.
        if (bundle.containsKey("countryCode")) {
            String countryCode;
            countryCode = bundle.getString("countryCode");
            if (countryCode == null) {
                throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("countryCode", countryCode);
        } else {
            throw new IllegalArgumentException("Required argument \"countryCode\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public String getCountryCode() {
        return (String) arguments.get("countryCode");
    }

    @SuppressWarnings({"unchecked", "deprecation", "ConstantConditions", "ObsoleteSdkInt", "ReturnCount"})
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        BridaLinFragmentArgs that = (BridaLinFragmentArgs) object;
        // An empty object from the implicit no-argument constructor differs here from any object
        // filled by fromBundle.
        if (arguments.containsKey("countryCode") != that.arguments.containsKey("countryCode")) {
            return false;
        }
        if (getCountryCode() != null ? !getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
            return false;
        }
        return true;
    }

    @SuppressWarnings({"unchecked", "deprecation", "ConstantConditions", "ObsoleteSdkInt", "ReturnCount"})
    @Override
    public int hashCode() {
        int result = 1;
        // A missing or null countryCode contributes 0, giving a hash of 31.
        result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BridaLinFragmentArgs{"
            + "countryCode=" + getCountryCode()
            + "}";
    }
}
