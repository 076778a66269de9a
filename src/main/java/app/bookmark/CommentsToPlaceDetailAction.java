/*
 * Describes the step from the comments and activities screen to a place detail screen, with one
 * required placeId. The constructor refuses a null id with IllegalArgumentException, so an
 * instance built through it carries a non-null id. getArguments writes that id as a string into a
 * new Bundle, and getActionId returns the fixed action. equals and hashCode use the id and the
 * action id.
 */
package app.bookmark;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.brirevio.nomad.mobile.android.R;

import java.util.HashMap;

public final class CommentsToPlaceDetailAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public CommentsToPlaceDetailAction(@NonNull String placeId) {
        // Checked at runtime because @NonNull is only an annotation and does not stop a null
        // passed from Java callers.
        if (placeId == null) {
            throw new IllegalArgumentException("Argument \"placeId\" is marked as non-null but was passed a null value.");
        } else {
            this.arguments.put("placeId", placeId);
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "BooleanMethodIsAlwaysInverted"})
    @NonNull
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        // The key is present after construction unless the public map has been altered.
        if (this.arguments.containsKey("placeId")) {
            String placeId = (String) this.arguments.get("placeId");
            __result.putString("placeId", placeId);
        }

        return __result;
    }

    @Override
    public int getActionId() {
        return R.id.action_commentsAndActivitiesFragment_to_placeDetailFragment;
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
                CommentsToPlaceDetailAction that = (CommentsToPlaceDetailAction) object;
                // The null-id branches below apply only if the public map was changed after
                // construction.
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
        // For example, placeId "p" (112) gives 31*1+112=143, then 31*143 plus the action id.
        result = 31 * result + (this.getPlaceId() != null ? this.getPlaceId().hashCode() : 0);
        result = 31 * result + this.getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionCommentsAndActivitiesFragmentToPlaceDetailFragment(actionId=" + this.getActionId() + "){placeId=" + this.getPlaceId() + "}";
    }
}
