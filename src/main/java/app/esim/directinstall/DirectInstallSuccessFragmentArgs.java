/*
 * Recovers the success screen's arguments, a required iccid and an optional provider, from a
 * Bundle. fromBundle throws when iccid is absent or null and otherwise records provider, null if
 * the bundle lacks it. The returned object therefore always has both keys. equals, hashCode and
 * toString compare and print those two values.
 */
package app.esim.directinstall;

import android.os.Bundle;


import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class DirectInstallSuccessFragmentArgs implements NavArgs {
    /**
     * Filled only by fromBundle in the shown code. A directly constructed instance has an empty
     * map.
     */
    public final HashMap arguments = new HashMap();

    public static DirectInstallSuccessFragmentArgs fromBundle(Bundle bundle) {
        DirectInstallSuccessFragmentArgs directInstallSuccessFragmentArgs = new DirectInstallSuccessFragmentArgs();
        // The class loader must be set before the bundle is read so that any class-typed contents
        // can be restored.
        bundle.setClassLoader(DirectInstallSuccessFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("iccid")) {
            String string = bundle.getString("iccid");
            // A present but null iccid is rejected here. A bundle with no iccid key at all reaches
            // the missing-argument error at the end instead.
            if (string != null) {
                directInstallSuccessFragmentArgs.arguments.put("iccid", string);
                if (bundle.containsKey("provider")) {
                    directInstallSuccessFragmentArgs.arguments.put("provider", bundle.getString("provider"));
                } else {
                    // An absent provider becomes an explicit null entry, so key presence matches
                    // across every fromBundle result.
                    directInstallSuccessFragmentArgs.arguments.put("provider", null);
                }
                return directInstallSuccessFragmentArgs;
            }
            throw new IllegalArgumentException("Argument \"iccid\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"iccid\" is missing and does not have an android:defaultValue");
    }

    public final String getIccid() {
        return (String) this.arguments.get("iccid");
    }

    public final String getProvider() {
        return (String) this.arguments.get("provider");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DirectInstallSuccessFragmentArgs directInstallSuccessFragmentArgs = (DirectInstallSuccessFragmentArgs) obj;
        if (this.arguments.containsKey("iccid") != directInstallSuccessFragmentArgs.arguments.containsKey("iccid")) {
            return false;
        }
        if (getIccid() == null ? directInstallSuccessFragmentArgs.getIccid() != null : !getIccid().equals(directInstallSuccessFragmentArgs.getIccid())) {
            return false;
        }
        if (this.arguments.containsKey("provider") != directInstallSuccessFragmentArgs.arguments.containsKey("provider")) {
            return false;
        }
        if (getProvider() == null ? directInstallSuccessFragmentArgs.getProvider() == null : getProvider().equals(directInstallSuccessFragmentArgs.getProvider())) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Only two terms: for iccid "a" (hash 97) and provider null the result is (97+31)*31 =
        // 3968.
        return (((getIccid() != null ? getIccid().hashCode() : 0) + 31) * 31) + (getProvider() != null ? getProvider().hashCode() : 0);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("DirectInstallSuccessFragmentArgs{iccid=");
        builder.append(getIccid());
        builder.append(", provider=");
        builder.append(getProvider());
        builder.append("}");
        return builder.toString();
    }
}
