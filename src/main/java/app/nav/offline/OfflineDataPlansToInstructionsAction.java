/*
 * Navigation directions from the offline data plans screen to the instructions screen, carrying
 * one OfflineESimModel. The constructor stores the model in the arguments map. getArguments packs
 * it into a Bundle as Parcelable or Serializable, depending on the model class, and getActionId
 * names the navigation action resource. equals and hashCode compare the stored model.
 */
package app.nav.offline;

import android.os.Bundle;
import android.os.Parcelable;

import com.brirevio.nomad.mobile.android.R;
import com.brirevio.nomad.mobile.android.domain.model.OfflineESimModel;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public final class OfflineDataPlansToInstructionsAction implements NavDirections {
  public final HashMap arguments = new HashMap();

  /**
   * Null is rejected, so an object built here starts with the model key present and non-null.
   */
  public OfflineDataPlansToInstructionsAction(OfflineESimModel offlineESimModel) {
    if (offlineESimModel == null) {
      throw new IllegalArgumentException("Argument \"offlineESimModel\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("offlineESimModel", offlineESimModel);
  }

  @Override
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("offlineESimModel")) {
      OfflineESimModel offlineESimModel = (OfflineESimModel) arguments.get("offlineESimModel");
      // The test is made on the declared class, not the value, so every model of a Parcelable
      // class takes this branch; a null value also lands here as a null Parcelable.
      if (Parcelable.class.isAssignableFrom(OfflineESimModel.class) || offlineESimModel == null) {
        __result.putParcelable("offlineESimModel", (Parcelable) Parcelable.class.cast(offlineESimModel));
      } else if (Serializable.class.isAssignableFrom(OfflineESimModel.class)) {
        __result.putSerializable("offlineESimModel", (Serializable) Serializable.class.cast(offlineESimModel));
      } else {
        // Reached only for a non-null model whose class is neither Parcelable nor Serializable.
        throw new UnsupportedOperationException(OfflineESimModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.action_offlineDataPlansFragment_to_offlineInstructionsFragment;
  }

  public OfflineESimModel getOfflineESimModel() {
    return (OfflineESimModel) arguments.get("offlineESimModel");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    OfflineDataPlansToInstructionsAction that = (OfflineDataPlansToInstructionsAction) object;
    // Key presence is compared before the values, because a missing key and a stored null both
    // read back as null.
    if (arguments.containsKey("offlineESimModel") != that.arguments.containsKey("offlineESimModel")) {
      return false;
    }
    if (getOfflineESimModel() != null ? !getOfflineESimModel().equals(that.getOfflineESimModel()) : that.getOfflineESimModel() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getOfflineESimModel() != null ? getOfflineESimModel().hashCode() : 0);
    // getActionId() is constant for this class, so adding it keeps hashCode consistent with equals.
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    // The actionId number here is fixed text, not read from getActionId().
    return "ActionOfflineDataPlansFragmentToOfflineInstructionsFragment(actionId=2131361949){"
        + "offlineESimModel=" + getOfflineESimModel()
        + "}";
  }
}
