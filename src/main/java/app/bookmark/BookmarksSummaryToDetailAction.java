/*
 * Describes the step from the bookmarks summary screen to the bookmarks detail screen, with a
 * required "type" string and an optional QuickLinkModel. The constructor sets only the type and
 * nothing in this class sets the link model, so getArguments always writes an explicit null under
 * "quickLinkModel". Those two keys match what BookmarksDetailFragmentArgs.fromBundle reads, which
 * finds "quickLinkModel" present and stores the null it holds. equals and hashCode combine both
 * values with the action id.
 */
package app.bookmark;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.brirevio.nomad.mobile.android.R;
import com.brirevio.nomad.mobile.android.domain.model.QuickLinkModel;

import java.io.Serializable;
import java.util.HashMap;

public final class BookmarksSummaryToDetailAction implements NavDirections {

    /**
     * Keys are the argument names; the absence of "quickLinkModel" is what sends getArguments to
     * its null branch.
     */
    public final HashMap arguments = new HashMap();

    public BookmarksSummaryToDetailAction(@NonNull String type) {
        this.arguments.put("type", type);
    }

    @Override
    @SuppressWarnings({"unchecked", "BooleanMethodIsAlwaysInverted"})
    @NonNull
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("type")) {
            String type = (String) this.arguments.get("type");
            __result.putString("type", type);
        }

        if (this.arguments.containsKey("quickLinkModel")) {
            QuickLinkModel quickLinkModel = (QuickLinkModel) this.arguments.get("quickLinkModel");
            // A null model takes this branch whatever the class is, since casting null always
            // succeeds, so a null is written with putParcelable.
            if (Parcelable.class.isAssignableFrom(QuickLinkModel.class) || quickLinkModel == null) {
                __result.putParcelable("quickLinkModel", (Parcelable) Parcelable.class.cast(quickLinkModel));
            } else if (Serializable.class.isAssignableFrom(QuickLinkModel.class)) {
                // Reached only for a non-null model whose class is Serializable but not
                // Parcelable.
                __result.putSerializable("quickLinkModel", (Serializable) Serializable.class.cast(quickLinkModel));
            } else {
                throw new UnsupportedOperationException(QuickLinkModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // Writing the key with a null value, instead of leaving it out, means a reader's
            // containsKey check still sees it.
            __result.putSerializable("quickLinkModel", null);
        }

        return __result;
    }

    @Override
    public int getActionId() {
        return R.id.action_bookmarksSummaryFragment_to_bookmarksDetailFragment;
    }

    @NonNull
    public String getType() {
        return (String) this.arguments.get("type");
    }

    @Nullable
    public QuickLinkModel getQuickLinkModel() {
        return (QuickLinkModel) this.arguments.get("quickLinkModel");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            BookmarksSummaryToDetailAction that = (BookmarksSummaryToDetailAction) object;
            // Each argument is checked in turn: key presence, then value with null equal only to
            // null, then the action id. Any mismatch returns false.
            if (this.arguments.containsKey("type") != that.arguments.containsKey("type")) {
                return false;
            } else if (this.getType() != null) {
                if (this.getType().equals(that.getType())) {
                    if (this.arguments.containsKey("quickLinkModel") != that.arguments.containsKey("quickLinkModel")) {
                        return false;
                    } else if (this.getQuickLinkModel() != null) {
                        if (this.getQuickLinkModel().equals(that.getQuickLinkModel())) {
                            return this.getActionId() == that.getActionId();
                        }
                    } else if (that.getQuickLinkModel() == null) {
                        return this.getActionId() == that.getActionId();
                    }
                }

                // Reached when the types differ or the link models do not match.
                return false;
            } else if (that.getType() == null) {
                if (this.arguments.containsKey("quickLinkModel") != that.arguments.containsKey("quickLinkModel")) {
                    return false;
                } else if (this.getQuickLinkModel() != null) {
                    if (this.getQuickLinkModel().equals(that.getQuickLinkModel())) {
                        return this.getActionId() == that.getActionId();
                    }
                } else if (that.getQuickLinkModel() == null) {
                    return this.getActionId() == that.getActionId();
                }

                return false;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = 1;
        // For example, type "a" (97) with a null model gives 31*1+97=128, then 31*128+0=3968, then
        // 31*3968 plus the action id.
        result = 31 * result + (this.getType() != null ? this.getType().hashCode() : 0);
        result = 31 * result + (this.getQuickLinkModel() != null ? this.getQuickLinkModel().hashCode() : 0);
        result = 31 * result + this.getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionBookmarksSummaryFragmentToBookmarksDetailFragment(actionId=" + this.getActionId() + "){type=" + this.getType() + ", quickLinkModel=" + this.getQuickLinkModel() + "}";
    }
}
