/*
 * Reads the checkout promo-code screen's two string arguments from a navigation Bundle into a
 * string-keyed map and exposes them through getters. fromBundle is the only shown way to fill the
 * map. equals, hashCode and toString all work from the same getters.
 */
package app.nav;

import android.os.Bundle;


import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class AddPromoCodeForCheckoutFragmentArgs implements NavArgs {
    public final HashMap values = new HashMap();

    public static AddPromoCodeForCheckoutFragmentArgs fromBundle(Bundle bundle) {
        AddPromoCodeForCheckoutFragmentArgs addPromoCodeForCheckoutFragmentArgs = new AddPromoCodeForCheckoutFragmentArgs();
        // The class loader is set before any read, so values unparceled from the bundle resolve
        // against this app's classes.
        bundle.setClassLoader(AddPromoCodeForCheckoutFragmentArgs.class.getClassLoader());
        // Both keys are required, but their values may be null: containsKey passes for an explicit
        // null, and getString then returns null. usePromoId is checked first, so when both keys
        // are missing the error names usePromoId.
        if (bundle.containsKey("usePromoId")) {
            addPromoCodeForCheckoutFragmentArgs.values.put("usePromoId", bundle.getString("usePromoId"));
            if (bundle.containsKey("planId")) {
                addPromoCodeForCheckoutFragmentArgs.values.put("planId", bundle.getString("planId"));
                return addPromoCodeForCheckoutFragmentArgs;
            }
            throw new IllegalArgumentException("Required argument \"planId\" is missing and does not have an android:defaultValue");
        }
        throw new IllegalArgumentException("Required argument \"usePromoId\" is missing and does not have an android:defaultValue");
    }

    public final String getPlanId() {
        return (String) values.get("planId");
    }

    public final String getUsePromoId() {
        return (String) values.get("usePromoId");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AddPromoCodeForCheckoutFragmentArgs addPromoCodeForCheckoutFragmentArgs = (AddPromoCodeForCheckoutFragmentArgs) obj;
        // Presence is compared before value. fromBundle either sets both keys or throws, so
        // presence can only differ if the public map was edited directly.
        if (values.containsKey("usePromoId") != addPromoCodeForCheckoutFragmentArgs.values.containsKey("usePromoId")) {
            return false;
        }
        if (getUsePromoId() == null ? addPromoCodeForCheckoutFragmentArgs.getUsePromoId() != null : !getUsePromoId().equals(addPromoCodeForCheckoutFragmentArgs.getUsePromoId())) {
            return false;
        }
        if (values.containsKey("planId") != addPromoCodeForCheckoutFragmentArgs.values.containsKey("planId")) {
            return false;
        }
        if (getPlanId() == null) {
            if (addPromoCodeForCheckoutFragmentArgs.getPlanId() != null) {
                return false;
            }
        } else if (!getPlanId().equals(addPromoCodeForCheckoutFragmentArgs.getPlanId())) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: with both values null, the hash is (0 + 31) * 31 + 0 = 961.
        return (((getUsePromoId() != null ? getUsePromoId().hashCode() : 0) + 31) * 31) + (getPlanId() != null ? getPlanId().hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("AddPromoCodeForCheckoutFragmentArgs{usePromoId=");
        stringBuilder.append(getUsePromoId());
        stringBuilder.append(", planId=");
        stringBuilder.append(getPlanId());
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
