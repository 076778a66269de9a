/*
 * Describes the step from the comments and activities screen to a place photos screen. It carries
 * a required placeId, a boolean isCommentPhotos that defaults to false, and an optional array of
 * image URI strings. The constructor rejects a null id and sets only that key; nothing in this
 * class sets the other two, so getArguments fills in false and a null array for them. equals
 * compares the arrays by content, and hashCode matches that by hashing the array's elements.
 */
package app.bookmark;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.brirevio.nomad.mobile.android.R;

import java.util.Arrays;
import java.util.HashMap;

public final class CommentsToPlacePhotosAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public CommentsToPlacePhotosAction(@NonNull String placeId) {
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
        // Present after construction, since the constructor always stores it.
        if (this.arguments.containsKey("placeId")) {
            String placeId = (String) this.arguments.get("placeId");
            __result.putString("placeId", placeId);
        }

        if (this.arguments.containsKey("isCommentPhotos")) {
            // Unboxing here would throw NullPointerException if the key were mapped to null; the
            // getter below avoids that.
            boolean isCommentPhotos = (Boolean) this.arguments.get("isCommentPhotos");
            __result.putBoolean("isCommentPhotos", isCommentPhotos);
        } else {
            // Default used when the flag was never set; this is the value the receiving side
            // reads.
            __result.putBoolean("isCommentPhotos", false);
        }

        if (this.arguments.containsKey("imageUriList")) {
            String[] imageUriList = (String[]) this.arguments.get("imageUriList");
            __result.putStringArray("imageUriList", imageUriList);
        } else {
            // Writes the key with a null array, so a reader sees the key present with no list.
            __result.putStringArray("imageUriList", null);
        }

        return __result;
    }

    @Override
    public int getActionId() {
        return R.id.action_commentsAndActivitiesFragment_to_placePhotosFragment;
    }

    @NonNull
    public String getPlaceId() {
        return (String) this.arguments.get("placeId");
    }

    public boolean getIsCommentPhotos() {
        // Boolean.TRUE.equals gives false for an absent key, a null or FALSE, without unboxing.
        return Boolean.TRUE.equals(this.arguments.get("isCommentPhotos"));
    }

    @Nullable
    public String[] getImageUriList() {
        return (String[]) this.arguments.get("imageUriList");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            if (object != null && this.getClass() == object.getClass()) {
                CommentsToPlacePhotosAction that = (CommentsToPlacePhotosAction) object;
                if (this.arguments.containsKey("placeId") != that.arguments.containsKey("placeId")) {
                    return false;
                } else if (this.getPlaceId() != null) {
                    if (this.getPlaceId().equals(that.getPlaceId())) {
                        // The same checks run in both id branches: flag key presence, flag value,
                        // array key presence, then array content, then the action id.
                        if (this.arguments.containsKey("isCommentPhotos") != that.arguments.containsKey("isCommentPhotos")) {
                            return false;
                        } else if (this.getIsCommentPhotos() != that.getIsCommentPhotos()) {
                            return false;
                        } else if (this.arguments.containsKey("imageUriList") != that.arguments.containsKey("imageUriList")) {
                            return false;
                        } else if (this.getImageUriList() != null) {
                            // Arrays.equals compares element by element, so two separate arrays
                            // holding the same strings are equal.
                            if (Arrays.equals(this.getImageUriList(), that.getImageUriList())) {
                                return this.getActionId() == that.getActionId();
                            }
                        } else if (that.getImageUriList() == null) {
                            return this.getActionId() == that.getActionId();
                        }

                        return false;
                    }
                } else if (that.getPlaceId() == null) {
                    if (this.arguments.containsKey("isCommentPhotos") != that.arguments.containsKey("isCommentPhotos")) {
                        return false;
                    } else if (this.getIsCommentPhotos() != that.getIsCommentPhotos()) {
                        return false;
                    } else if (this.arguments.containsKey("imageUriList") != that.arguments.containsKey("imageUriList")) {
                        return false;
                    } else if (this.getImageUriList() != null) {
                        if (Arrays.equals(this.getImageUriList(), that.getImageUriList())) {
                            return this.getActionId() == that.getActionId();
                        }
                    } else if (that.getImageUriList() == null) {
                        return this.getActionId() == that.getActionId();
                    }

                    return false;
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
        result = 31 * result + (this.getPlaceId() != null ? this.getPlaceId().hashCode() : 0);
        result = 31 * result + (this.getIsCommentPhotos() ? 1 : 0);
        // Arrays.hashCode returns 0 for null and hashes by content, which keeps the hash
        // consistent with Arrays.equals above. For example, id "p" (112), false and a null array
        // give 143, 4433 and 137423, then 31*137423 plus the action id.
        result = 31 * result + Arrays.hashCode(this.getImageUriList());
        result = 31 * result + this.getActionId();
        return result;
    }

    @Override
    public String toString() {
        // String concatenation prints the array's type and identity hash, not its elements.
        return "ActionCommentsAndActivitiesFragmentToPlacePhotosFragment(actionId=" + this.getActionId() + "){placeId=" + this.getPlaceId() + ", isCommentPhotos=" + this.getIsCommentPhotos() + ", imageUriList=" + this.getImageUriList() + "}";
    }
}
