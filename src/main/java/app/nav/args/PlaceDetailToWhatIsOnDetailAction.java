/*
 * Defines a navigation action that carries one required model argument from a place-detail screen
 * to a what's-on detail screen. The constructor rejects null and stores the model in a map under
 * the key "placeWhatsOnModel". getArguments turns that map into a Bundle, choosing Parcelable or
 * Serializable storage from the model's declared class. getActionId supplies the navigation action
 * resource id. equals compares only the stored model, while hashCode also mixes in the action id.
 */
package app.nav.args;

import android.os.Bundle;
import android.os.Parcelable;

import com.brirevio.nomad.mobile.android.R;
import com.brirevio.nomad.mobile.android.domain.model.PlaceWhatsOnModel;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class PlaceDetailToWhatIsOnDetailAction implements NavDirections {
  /**
   * The map is keyed by argument name and is public, so the entry can be removed after
   * construction; this is why getArguments and equals test containsKey instead of assuming the key
   * is present.
   */
  public final HashMap arguments = new HashMap();

  public PlaceDetailToWhatIsOnDetailAction(PlaceWhatsOnModel placeWhatsOnModel) {
    // Failing here with IllegalArgumentException means a null model never enters the map through
    // this constructor.
    if (placeWhatsOnModel == null) {
      throw new IllegalArgumentException("Argument \"placeWhatsOnModel\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("placeWhatsOnModel", placeWhatsOnModel);
  }

  @Override
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("placeWhatsOnModel")) {
      PlaceWhatsOnModel placeWhatsOnModel = (PlaceWhatsOnModel) arguments.get("placeWhatsOnModel");
      // The test is made on the declared class, not on the instance, so the same branch is taken
      // for every value of this class; a null value also goes to putParcelable and is stored as a
      // null entry under the key.
      if (Parcelable.class.isAssignableFrom(PlaceWhatsOnModel.class) || placeWhatsOnModel == null) {
        __result.putParcelable("placeWhatsOnModel", (Parcelable) Parcelable.class.cast(placeWhatsOnModel));
      } else if (Serializable.class.isAssignableFrom(PlaceWhatsOnModel.class)) {
        __result.putSerializable("placeWhatsOnModel", (Serializable) Serializable.class.cast(placeWhatsOnModel));
      } else {
        // The error surfaces only when arguments are built, not when the action is constructed.
        throw new UnsupportedOperationException(PlaceWhatsOnModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    // If the key has been removed from the map, an empty Bundle is returned.
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.action_placeDetailFragment_to_whatIsOnDetailFragment;
  }

  public PlaceWhatsOnModel getPlaceWhatsOnModel() {
    return (PlaceWhatsOnModel) arguments.get("placeWhatsOnModel");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PlaceDetailToWhatIsOnDetailAction that = (PlaceDetailToWhatIsOnDetailAction) object;
    // Two actions are equal only if both have the key or both lack it.
    if (arguments.containsKey("placeWhatsOnModel") != that.arguments.containsKey("placeWhatsOnModel")) {
      return false;
    }
    // Null-safe comparison: two null models count as equal, and a null never equals a non-null
    // model.
    if (getPlaceWhatsOnModel() != null ? !getPlaceWhatsOnModel().equals(that.getPlaceWhatsOnModel()) : that.getPlaceWhatsOnModel() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Uses the usual 31-multiplier scheme; with a null model the result is 31, and the next line
    // makes it 961 plus the action id.
    result = 31 * result + (getPlaceWhatsOnModel() != null ? getPlaceWhatsOnModel().hashCode() : 0);
    // Every instance of this class returns the same action id, so adding it keeps hashCode
    // consistent with equals.
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionPlaceDetailFragmentToWhatIsOnDetailFragment(actionId=2131361969){"
        + "placeWhatsOnModel=" + getPlaceWhatsOnModel()
        + "}";
  }
}
