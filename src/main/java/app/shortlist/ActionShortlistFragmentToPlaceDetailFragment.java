/*
 * Describes the navigation action from the shortlist screen to a place detail screen, with one
 * string argument, placeId. The constructor taking an id stores it in the map and getArguments
 * copies it into a Bundle. equals and hashCode use both the key's presence and its value.
 */
package app.shortlist;

import android.os.Bundle;


import com.brirevio.nomad.mobile.android.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class ActionShortlistFragmentToPlaceDetailFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * Without an argument placeId is not set, so getPlaceId returns null until the map is filled.
     */
    public ActionShortlistFragmentToPlaceDetailFragment() {
    }

    public ActionShortlistFragmentToPlaceDetailFragment(String placeId) {
        // A null placeId is still stored, as a key with a null value.
        this.arguments.put("placeId", placeId);
    }

    public final String getPlaceId() {
        return (String) this.arguments.get("placeId");
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("placeId")) {
            bundle.putString("placeId", (String) this.arguments.get("placeId"));
        } else {
            // When placeId was never set, the Bundle still gets the key, with a null value.
            bundle.putString("placeId", null);
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_shortlistFragment_to_placeDetailFragment;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionShortlistFragmentToPlaceDetailFragment actionShortlistFragmentToPlaceDetailFragment = (ActionShortlistFragmentToPlaceDetailFragment) obj;
        // An instance from the no-argument constructor never equals one built with an id, even a
        // null id, because only the latter has the key.
        if (this.arguments.containsKey("placeId") != actionShortlistFragmentToPlaceDetailFragment.arguments.containsKey("placeId")) {
            return false;
        }
        if (getPlaceId() != null ? getPlaceId().equals(actionShortlistFragmentToPlaceDetailFragment.getPlaceId()) : actionShortlistFragmentToPlaceDetailFragment.getPlaceId() == null) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i;
        if (getPlaceId() != null) {
            i = getPlaceId().hashCode();
        } else {
            i = 0;
        }
        // A null placeId gives (31 + 0) * 31 + actionId, that is 961 plus the id.
        return ((31) + (i)) * (31) + (R.id.action_shortlistFragment_to_placeDetailFragment);
    }

    @Override
    public final String toString() {
        return "ActionShortlistFragmentToPlaceDetailFragment(actionId=2131361987){placeId=" + getPlaceId() + "}";
    }
}
