/*
 * Rebuilds the shortlist screen's two arguments, a landing item key string and a
 * GetShortlistItemReqModel, from a Bundle into a map, then serves them through typed getters.
 * fromBundle always puts both keys, using null for absent ones, so instances it makes compare and
 * hash only by value. equals still checks key presence for instances whose map is filled some
 * other way.
 */
package app.shortlist;

import android.os.Bundle;
import android.os.Parcelable;


import com.brirevio.nomad.mobile.android.domain.model.GetShortlistItemReqModel;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class ShortlistFragmentArgs implements NavArgs {
    /**
     * A new instance starts empty; fromBundle is the only method here that fills it.
     */
    public final HashMap arguments = new HashMap();

    public static ShortlistFragmentArgs fromBundle(Bundle bundle) {
        ShortlistFragmentArgs shortlistFragmentArgs = new ShortlistFragmentArgs();
        // Setting the class loader lets the Bundle unpack the app's own Parcelable or Serializable
        // classes.
        bundle.setClassLoader(ShortlistFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("landingItemKey")) {
            shortlistFragmentArgs.arguments.put("landingItemKey", bundle.getString("landingItemKey"));
        } else {
            // Absence is stored as an explicit null, so the key exists either way.
            shortlistFragmentArgs.arguments.put("landingItemKey", null);
        }
        if (bundle.containsKey("getShortlistItemReqModel")) {
            // The type check is made on the model class, not the value. If the class is neither
            // Parcelable nor Serializable, any Bundle with this key throws.
            if (Parcelable.class.isAssignableFrom(GetShortlistItemReqModel.class) || Serializable.class.isAssignableFrom(GetShortlistItemReqModel.class)) {
                shortlistFragmentArgs.arguments.put("getShortlistItemReqModel", (GetShortlistItemReqModel) bundle.get("getShortlistItemReqModel"));
            } else {
                throw new UnsupportedOperationException(GetShortlistItemReqModel.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
        } else {
            shortlistFragmentArgs.arguments.put("getShortlistItemReqModel", null);
        }
        return shortlistFragmentArgs;
    }

    public final GetShortlistItemReqModel getShortlistItemReqModel() {
        return (GetShortlistItemReqModel) this.arguments.get("getShortlistItemReqModel");
    }

    public final String getLandingItemKey() {
        return (String) this.arguments.get("landingItemKey");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ShortlistFragmentArgs shortlistFragmentArgs = (ShortlistFragmentArgs) obj;
        if (this.arguments.containsKey("landingItemKey") != shortlistFragmentArgs.arguments.containsKey("landingItemKey")) {
            return false;
        }
        // Values compare by equals, with null matching only null.
        if (getLandingItemKey() == null ? shortlistFragmentArgs.getLandingItemKey() != null : !getLandingItemKey().equals(shortlistFragmentArgs.getLandingItemKey())) {
            return false;
        }
        if (this.arguments.containsKey("getShortlistItemReqModel") != shortlistFragmentArgs.arguments.containsKey("getShortlistItemReqModel")) {
            return false;
        }
        if (getShortlistItemReqModel() == null ? shortlistFragmentArgs.getShortlistItemReqModel() != null : !getShortlistItemReqModel().equals(shortlistFragmentArgs.getShortlistItemReqModel())) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // With both values null this gives (0 + 31) * 31 + 0 = 961.
        return (((getLandingItemKey() != null ? getLandingItemKey().hashCode() : 0) + 31) * 31) + (getShortlistItemReqModel() != null ? getShortlistItemReqModel().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "ShortlistFragmentArgs{landingItemKey=" + getLandingItemKey() + ", getShortlistItemReqModel=" + getShortlistItemReqModel() + "}";
    }
}
