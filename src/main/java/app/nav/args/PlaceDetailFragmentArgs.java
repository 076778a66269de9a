/*
 * Copies the optional placeId out of a navigation Bundle into a map, and compares, hashes and
 * prints instances by that one value.
 */
package app.nav.args;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Navigation arguments for the place detail screen. placeId is optional and may be null.
 */
public final class PlaceDetailFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static PlaceDetailFragmentArgs fromBundle(Bundle bundle) {
        PlaceDetailFragmentArgs args = new PlaceDetailFragmentArgs();
        bundle.setClassLoader(PlaceDetailFragmentArgs.class.getClassLoader());
        // A missing key is stored as null rather than left out, so getPlaceId returns null both
        // for a missing key and for a null value.
        args.arguments.put("placeId", bundle.containsKey("placeId") ? bundle.getString("placeId") : null);
        return args;
    }

    public String getPlaceId() {
        return (String) this.arguments.get("placeId");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        PlaceDetailFragmentArgs that = (PlaceDetailFragmentArgs) object;
        return getPlaceId() != null ? getPlaceId().equals(that.getPlaceId()) : that.getPlaceId() == null;
    }

    @Override
    public int hashCode() {
        // A null placeId gives 31; otherwise the result is 31 plus the string's hash.
        return 31 + (getPlaceId() != null ? getPlaceId().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PlaceDetailFragmentArgs{placeId=" + getPlaceId() + "}";
    }
}
