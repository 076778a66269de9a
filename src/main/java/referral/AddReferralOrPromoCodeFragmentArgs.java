/*
 * Reads the add referral or promo code screen's three arguments from a Bundle in fromBundle and
 * exposes them through getters, equals, hashCode and toString. Every key must be present in the
 * bundle, or fromBundle throws IllegalArgumentException; title and desc must also be non-null,
 * while referralInfo may be null.
 */
package referral;

import android.os.Bundle;


import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class AddReferralOrPromoCodeFragmentArgs implements NavArgs {
    /**
     * Filled only by fromBundle; an instance from the plain constructor has an empty map and every
     * getter returns null.
     */
    public final HashMap arguments = new HashMap();

    public static AddReferralOrPromoCodeFragmentArgs fromBundle(Bundle bundle) {
        AddReferralOrPromoCodeFragmentArgs addReferralOrPromoCodeFragmentArgs = new AddReferralOrPromoCodeFragmentArgs();
        // title's presence is tested after the bundle's class loader is set.
        bundle.setClassLoader(AddReferralOrPromoCodeFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("title")) {
            String string = bundle.getString("title");
            // getString gives null both for an explicit null and for a value that is not a String,
            // and either case is rejected here.
            if (string != null) {
                addReferralOrPromoCodeFragmentArgs.arguments.put("title", string);
            } else {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
        } else {
            // Checks run in the order title, desc, referralInfo, so the first missing one names
            // the error and later ones are not checked.
            throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("desc")) {
            String string2 = bundle.getString("desc");
            if (string2 != null) {
                addReferralOrPromoCodeFragmentArgs.arguments.put("desc", string2);
            } else {
                throw new IllegalArgumentException("Argument \"desc\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"desc\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("referralInfo")) {
            // Unlike title and desc, referralInfo only needs to be present; a null value is stored
            // as is.
            addReferralOrPromoCodeFragmentArgs.arguments.put("referralInfo", bundle.getString("referralInfo"));
        } else {
            throw new IllegalArgumentException("Required argument \"referralInfo\" is missing and does not have an android:defaultValue");
        }
        return addReferralOrPromoCodeFragmentArgs;
    }

    public String getTitle() {
        return (String) this.arguments.get("title");
    }

    public String getDesc() {
        return (String) this.arguments.get("desc");
    }

    public String getReferralInfo() {
        return (String) this.arguments.get("referralInfo");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AddReferralOrPromoCodeFragmentArgs addReferralOrPromoCodeFragmentArgs = (AddReferralOrPromoCodeFragmentArgs) obj;
        // Presence is compared before value, though after fromBundle all three keys are always
        // present.
        if (this.arguments.containsKey("title") != addReferralOrPromoCodeFragmentArgs.arguments.containsKey("title")) {
            return false;
        }
        if (getTitle() != null ? !getTitle().equals(addReferralOrPromoCodeFragmentArgs.getTitle()) : addReferralOrPromoCodeFragmentArgs.getTitle() != null) {
            return false;
        }
        if (this.arguments.containsKey("desc") != addReferralOrPromoCodeFragmentArgs.arguments.containsKey("desc")) {
            return false;
        }
        if (getDesc() != null ? !getDesc().equals(addReferralOrPromoCodeFragmentArgs.getDesc()) : addReferralOrPromoCodeFragmentArgs.getDesc() != null) {
            return false;
        }
        if (this.arguments.containsKey("referralInfo") != addReferralOrPromoCodeFragmentArgs.arguments.containsKey("referralInfo")) {
            return false;
        }
        if (getReferralInfo() != null ? getReferralInfo().equals(addReferralOrPromoCodeFragmentArgs.getReferralInfo()) : addReferralOrPromoCodeFragmentArgs.getReferralInfo() == null) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Folds the three values with factor 31, null as 0, with no action id term; with title
        // hash t, desc hash d and referralInfo null it gives ((t+31)*31 + d)*31, wrapping on
        // overflow.
        return (((((getTitle() != null ? getTitle().hashCode() : 0) + 31) * 31) + (getDesc() != null ? getDesc().hashCode() : 0)) * 31) + (getReferralInfo() != null ? getReferralInfo().hashCode() : 0);
    }

    public String toString() {
        return "AddReferralOrPromoCodeFragmentArgs{title=" + getTitle() + ", desc=" + getDesc() + ", referralInfo=" + getReferralInfo() + "}";
    }
}
