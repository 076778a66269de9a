/*
 * Describes a navigation action whose single argument is a GroupedESimModel object, converting it
 * into a Bundle entry on demand and reporting the action's resource id. The constructor fills the
 * public arguments map, and getArguments, the getter, equals and hashCode read that same map.
 */
package app.esim.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brirevio.nomad.mobile.android.R;
import com.brirevio.nomad.mobile.android.domain.model.GroupedESimModel;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public final class ESimDetailToChatbotPrepareDirections implements NavDirections {
  /**
   * Map from argument name to value; the constructor adds the groupedESimModel entry, even for
   * null.
   */
  public final HashMap arguments = new HashMap();

  public ESimDetailToChatbotPrepareDirections(GroupedESimModel groupedESimModel) {
    this.arguments.put("groupedESimModel", groupedESimModel);
  }

  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("groupedESimModel")) {
      GroupedESimModel groupedESimModel = (GroupedESimModel) arguments.get("groupedESimModel");
      // The type test is on the declared class, not the instance, so the storage method is fixed
      // by whether GroupedESimModel implements Parcelable or Serializable; a null value takes the
      // Parcelable path, where casting null succeeds.
      if (Parcelable.class.isAssignableFrom(GroupedESimModel.class) || groupedESimModel == null) {
        __result.putParcelable("groupedESimModel", (Parcelable) Parcelable.class.cast(groupedESimModel));
      } else if (Serializable.class.isAssignableFrom(GroupedESimModel.class)) {
        __result.putSerializable("groupedESimModel", (Serializable) Serializable.class.cast(groupedESimModel));
      } else {
        // Reached only for a non-null value whose class implements neither interface, so the
        // failure surfaces when the Bundle is built rather than at construction.
        throw new UnsupportedOperationException(GroupedESimModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.action_eSimDetailFragment_to_chatbotPrepareFragment;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public GroupedESimModel getGroupedESimModel() {
    return (GroupedESimModel) arguments.get("groupedESimModel");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ESimDetailToChatbotPrepareDirections that = (ESimDetailToChatbotPrepareDirections) object;
    if (arguments.containsKey("groupedESimModel") != that.arguments.containsKey("groupedESimModel")) {
      return false;
    }
    if (getGroupedESimModel() != null ? !getGroupedESimModel().equals(that.getGroupedESimModel()) : that.getGroupedESimModel() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // A null model gives 31 · 31 plus the action id, that is 961 plus the id.
    return ((31) + (getGroupedESimModel() != null ? getGroupedESimModel().hashCode() : 0)) * (31) + (R.id.action_eSimDetailFragment_to_chatbotPrepareFragment);
  }

  @Override
  public String toString() {
    return "ActionESimDetailFragmentToChatbotPrepareFragment(actionId=2131361902){"
        + "groupedESimModel=" + getGroupedESimModel()
        + "}";
  }
}
