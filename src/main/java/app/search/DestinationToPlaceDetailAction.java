/*
 * Carries one optional placeId in a string-keyed map that getArguments copies into a Bundle. The
 * two constructors decide whether placeId is in the map at all. Of the methods, only equals tells
 * a missing key apart from a stored null; getArguments and hashCode treat both cases the same.
 */
package app.search;

import android.os.Bundle;


import androidx.navigation.NavDirections;

import java.util.HashMap;

import com.brirevio.nomad.mobile.android.R;

/**
 * Arguments for the move from destination search to place detail.
 */
public final class DestinationToPlaceDetailAction implements NavDirections {
    public final HashMap arguments;

    /**
     * Leaves the map empty, so placeId is absent rather than null.
     */
    public DestinationToPlaceDetailAction() {
        this.arguments = new HashMap();
    }

    public DestinationToPlaceDetailAction(String placeId) {
        // Delegates to the no-arg constructor to create the map before storing placeId, which may
        // itself be null.
        this();
        this.arguments.put("placeId", placeId);
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("placeId")) {
            bundle.putString("placeId", (String) this.arguments.get("placeId"));
        } else {
            bundle.putString("placeId", null);
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_destinationSearchFragment_to_placeDetailFragment;
    }

    public String getPlaceId() {
        return (String) this.arguments.get("placeId");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || DestinationToPlaceDetailAction.class != obj.getClass()) {
            return false;
        }
        DestinationToPlaceDetailAction destinationToPlaceDetailAction = (DestinationToPlaceDetailAction) obj;
        // Presence is compared first, so an instance from the empty constructor is not equal to
        // one built with a null placeId, even though both produce the same bundle and hash.
        if (this.arguments.containsKey("placeId") != destinationToPlaceDetailAction.arguments.containsKey("placeId")) {
            return false;
        }
        if (getPlaceId() != null) {
            return getPlaceId().equals(destinationToPlaceDetailAction.getPlaceId());
        }
        return destinationToPlaceDetailAction.getPlaceId() == null;
    }

    @Override
    public int hashCode() {
        // A null placeId counts as 0, so both null and absent give 961 plus the action id.
        return ((31) + (getPlaceId() != null ? getPlaceId().hashCode() : 0)) * (31) + (R.id.action_destinationSearchFragment_to_placeDetailFragment);
    }

    @Override
    public String toString() {
        return "ActionDestinationSearchFragmentToPlaceDetailFragment(actionId=2131361893){placeId=" + getPlaceId() + "}";
    }
}
