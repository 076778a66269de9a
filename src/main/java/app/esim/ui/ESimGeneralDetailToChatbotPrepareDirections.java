/*
 * Wraps a navigation action that hands a GroupedESimModel to its destination, storing it in the
 * public arguments map at construction and turning it into a Bundle entry only when getArguments
 * is called. The action's resource id comes from getActionId; equals uses the map entry, and
 * hashCode mixes that entry with the id.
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

public final class ESimGeneralDetailToChatbotPrepareDirections implements NavDirections {
  public final HashMap arguments = new HashMap();

  public ESimGeneralDetailToChatbotPrepareDirections(GroupedESimModel groupedESimModel) {
    // A null model is still stored under its key, so the key-presence check in equals treats it as
    // set.
    this.arguments.put("groupedESimModel", groupedESimModel);
  }

  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("groupedESimModel")) {
      GroupedESimModel groupedESimModel = (GroupedESimModel) arguments.get("groupedESimModel");
      // The choice depends on GroupedESimModel's declared interfaces, checked before the
      // Serializable fallback; a null value goes through putParcelable.
      if (Parcelable.class.isAssignableFrom(GroupedESimModel.class) || groupedESimModel == null) {
        __result.putParcelable("groupedESimModel", (Parcelable) Parcelable.class.cast(groupedESimModel));
      } else if (Serializable.class.isAssignableFrom(GroupedESimModel.class)) {
        __result.putSerializable("groupedESimModel", (Serializable) Serializable.class.cast(groupedESimModel));
      } else {
        // Thrown during getArguments, not construction, when the class is neither Parcelable nor
        // Serializable and the value is non-null.
        throw new UnsupportedOperationException(GroupedESimModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.action_eSimGeneralDetailFragment_to_chatbotPrepareFragment;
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
    ESimGeneralDetailToChatbotPrepareDirections that = (ESimGeneralDetailToChatbotPrepareDirections) object;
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
    // Computes (31 + model hash) · 31 + action id; a null model gives 961 plus the id.
    return ((31) + (getGroupedESimModel() != null ? getGroupedESimModel().hashCode() : 0)) * (31) + (R.id.action_eSimGeneralDetailFragment_to_chatbotPrepareFragment);
  }

  @Override
  public String toString() {
    return "ActionESimGeneralDetailFragmentToChatbotPrepareFragment(actionId=2131361911){"
        + "groupedESimModel=" + getGroupedESimModel()
        + "}";
  }
}
