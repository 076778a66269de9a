/*
 * Describes a navigation action from the shortlist screen to the bookmarks detail screen, with two
 * arguments, type and quickLinkModel, kept in a map. The no-argument constructor seeds type with
 * "history" and getArguments turns the map into a Bundle. getActionId gives the destination
 * action, and equals and hashCode compare both argument values and whether each key is present.
 */
package app.shortlist;

import android.os.Bundle;
import android.os.Parcelable;


import com.brirevio.nomad.mobile.android.R;
import com.brirevio.nomad.mobile.android.domain.model.QuickLinkModel;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionShortlistFragmentToBookmarksDetailFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    public final String getType() {
        return (String) this.arguments.get("type");
    }

    public final QuickLinkModel getQuickLinkModel() {
        return (QuickLinkModel) this.arguments.get("quickLinkModel");
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("type")) {
            bundle.putString("type", (String) this.arguments.get("type"));
        }
        if (this.arguments.containsKey("quickLinkModel")) {
            QuickLinkModel quickLinkModel = (QuickLinkModel) this.arguments.get("quickLinkModel");
            // The check is made on the class, not the instance. A Parcelable class, or a null
            // model, goes through putParcelable; otherwise a Serializable class is stored with
            // putSerializable, and any other class throws.
            if (!Parcelable.class.isAssignableFrom(QuickLinkModel.class) && quickLinkModel != null) {
                if (Serializable.class.isAssignableFrom(QuickLinkModel.class)) {
                    bundle.putSerializable("quickLinkModel", (Serializable) Serializable.class.cast(quickLinkModel));
                } else {
                    throw new UnsupportedOperationException(QuickLinkModel.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
                }
            } else {
                bundle.putParcelable("quickLinkModel", (Parcelable) Parcelable.class.cast(quickLinkModel));
            }
        } else {
            // Without a model in the map, the Bundle still gets the key, holding null.
            bundle.putSerializable("quickLinkModel", null);
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_shortlistFragment_to_bookmarksDetailFragment;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionShortlistFragmentToBookmarksDetailFragment actionShortlistFragmentToBookmarksDetailFragment = (ActionShortlistFragmentToBookmarksDetailFragment) obj;
        // Key presence is compared before values, so a map holding "type" as null differs from one
        // lacking the key, although getType returns null for both.
        if (this.arguments.containsKey("type") != actionShortlistFragmentToBookmarksDetailFragment.arguments.containsKey("type")) {
            return false;
        }
        if (getType() == null ? actionShortlistFragmentToBookmarksDetailFragment.getType() != null : !getType().equals(actionShortlistFragmentToBookmarksDetailFragment.getType())) {
            return false;
        }
        if (this.arguments.containsKey("quickLinkModel") != actionShortlistFragmentToBookmarksDetailFragment.arguments.containsKey("quickLinkModel")) {
            return false;
        }
        if (getQuickLinkModel() == null ? actionShortlistFragmentToBookmarksDetailFragment.getQuickLinkModel() != null : !getQuickLinkModel().equals(actionShortlistFragmentToBookmarksDetailFragment.getQuickLinkModel())) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds type, model and action id with factor 31. With both arguments null it gives (31 *
        // 31 + 0) * 31 + actionId, that is 29791 plus the id.
        return ((((getType() != null ? getType().hashCode() : 0) + 31) * 31) + (getQuickLinkModel() != null ? getQuickLinkModel().hashCode() : 0)) * (31) + (R.id.action_shortlistFragment_to_bookmarksDetailFragment);
    }

    @Override
    public final String toString() {
        return "ActionShortlistFragmentToBookmarksDetailFragment(actionId=2131361986){type=" + getType() + ", quickLinkModel=" + getQuickLinkModel() + "}";
    }

    public ActionShortlistFragmentToBookmarksDetailFragment() {
        // type starts as "history". No setter is declared, so quickLinkModel stays absent unless
        // the map is written directly.
        this.arguments.put("type", "history");
    }
}
