/*
 * Describes one navigation step from the bookmarks detail screen to a place detail screen,
 * carrying a single placeId string. The constructor stores the id, and getArguments copies it into
 * a fresh Bundle on each call. getActionId names the fixed destination action, which equals and
 * hashCode fold in along with the id.
 */
package app.bookmark;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.brirevio.nomad.mobile.android.R;

import java.util.HashMap;

public final class BookmarksDetailToPlaceDetailAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public BookmarksDetailToPlaceDetailAction(@NonNull String placeId) {
        // The value is stored as given; a null is kept and later written to the Bundle as a null
        // string.
        this.arguments.put("placeId", placeId);
    }

    @Override
    @SuppressWarnings({"unchecked", "BooleanMethodIsAlwaysInverted"})
    @NonNull
    public Bundle getArguments() {
        // A new Bundle is built per call, so changes the caller makes to it do not reach this
        // object.
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("placeId")) {
            String placeId = (String) this.arguments.get("placeId");
            __result.putString("placeId", placeId);
        }
        return __result;
    }

    @Override
    public int getActionId() {
        return R.id.action_bookmarksDetailFragment_to_placeDetailFragment;
    }

    @NonNull
    public String getPlaceId() {
        return (String) this.arguments.get("placeId");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            if (object != null && this.getClass() == object.getClass()) {
                BookmarksDetailToPlaceDetailAction that = (BookmarksDetailToPlaceDetailAction) object;
                // Key presence is compared first, then the ids with null equal only to null, and
                // last the action id.
                if (this.arguments.containsKey("placeId") != that.arguments.containsKey("placeId")) {
                    return false;
                } else if (this.getPlaceId() != null) {
                    if (this.getPlaceId().equals(that.getPlaceId())) {
                        return this.getActionId() == that.getActionId();
                    }
                } else if (that.getPlaceId() == null) {
                    return this.getActionId() == that.getActionId();
                }

                return false;
            } else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = 1;
        // For example, placeId "p" (hash 112) gives 31*1+112=143, then 31*143 plus the action id.
        result = 31 * result + (this.getPlaceId() != null ? this.getPlaceId().hashCode() : 0);
        result = 31 * result + this.getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionBookmarksDetailFragmentToPlaceDetailFragment(actionId=" + this.getActionId() + "){placeId=" + this.getPlaceId() + "}";
    }
}
