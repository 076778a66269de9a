/*
 * Reads the arguments of the general eSIM detail screen from a Bundle. The single required ICCID
 * is stored in a raw map. fromBundle is the checked way to build an instance, while equals,
 * hashCode and toString work off that map.
 */
package app.esim.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class ESimGeneralDetailFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    /**
     * An instance made this way has an empty map, and getIccid returns null for it until iccid is
     * put.
     */
    public ESimGeneralDetailFragmentArgs() {
    }

    @NonNull
    public String getIccid() {
        return (String) arguments.get("iccid");
    }

    @SuppressWarnings("unchecked")
    public static ESimGeneralDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ESimGeneralDetailFragmentArgs __result = new ESimGeneralDetailFragmentArgs();
        // Set before any read so that unparcelling the Bundle uses this class's loader.
        bundle.setClassLoader(ESimGeneralDetailFragmentArgs.class.getClassLoader());
        // A missing key and a present-but-null value each throw IllegalArgumentException with a
        // different message. A successful return therefore always holds a non-null ICCID.
        if (bundle.containsKey("iccid")) {
            String iccid;
            iccid = bundle.getString("iccid");
            if (iccid == null) {
                throw new IllegalArgumentException("Argument \"iccid\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("iccid", iccid);
        } else {
            throw new IllegalArgumentException("Required argument \"iccid\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ESimGeneralDetailFragmentArgs that = (ESimGeneralDetailFragmentArgs) object;
        if (this.arguments.containsKey("iccid") != that.arguments.containsKey("iccid")) {
            return false;
        }
        if (getIccid() != null ? !getIccid().equals(that.getIccid()) : that.getIccid() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // A single field gives 31 + iccid.hashCode(), or 31 when the ICCID is null.
        result = 31 * result + (getIccid() != null ? getIccid().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ESimGeneralDetailFragmentArgs{"
                + "iccid=" + getIccid()
                + "}";
    }
}
