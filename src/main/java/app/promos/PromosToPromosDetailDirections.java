/*
 * Carries a list position and a promotion response model for the navigation action from the
 * promotions screen to the promotion detail screen. The constructor stores both in a shared map.
 * getArguments writes the position as an int and the model as Parcelable or Serializable,
 * depending on its class; equals, hashCode and toString read the same map.
 */
package app.promos;

import android.os.Bundle;
import android.os.Parcelable;


import com.brirevio.nomad.mobile.android.R;
import com.brirevio.nomad.mobile.android.domain.model.PromoRspModel;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public final class PromosToPromosDetailDirections implements NavDirections {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public PromosToPromosDetailDirections(int position, PromoRspModel promos) {
    // The int is autoboxed to Integer, and getPosition unboxes it, which works because the
    // constructor always puts this key.
    this.arguments.put("position", position);
    this.arguments.put("promos", promos);
  }

  @Override
  @SuppressWarnings("unchecked")
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("position")) {
      int position = (int) arguments.get("position");
      __result.putInt("position", position);
    }
    if (arguments.containsKey("promos")) {
      PromoRspModel promos = (PromoRspModel) arguments.get("promos");
      // The class-level test picks the Bundle slot; a null model also goes through putParcelable
      // as null, so the key is kept with no value.
      if (Parcelable.class.isAssignableFrom(PromoRspModel.class) || promos == null) {
        __result.putParcelable("promos", (Parcelable) Parcelable.class.cast(promos));
      } else if (Serializable.class.isAssignableFrom(PromoRspModel.class)) {
        __result.putSerializable("promos", (Serializable) Serializable.class.cast(promos));
      } else {
        // Thrown only for a non-null model whose class is neither Parcelable nor Serializable, so
        // the failure appears at navigation time and not in the constructor.
        throw new UnsupportedOperationException(PromoRspModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.action_promosFragment_to_promosDetailViewFragment;
  }

  @SuppressWarnings("unchecked")
  public int getPosition() {
    return (int) arguments.get("position");
  }

  @SuppressWarnings("unchecked")
  public PromoRspModel getPromos() {
    return (PromoRspModel) arguments.get("promos");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PromosToPromosDetailDirections that = (PromosToPromosDetailDirections) object;
    if (arguments.containsKey("position") != that.arguments.containsKey("position")) {
      return false;
    }
    // A plain int comparison; the key check above already ensures both sides hold a position.
    if (getPosition() != that.getPosition()) {
      return false;
    }
    if (arguments.containsKey("promos") != that.arguments.containsKey("promos")) {
      return false;
    }
    if (getPromos() != null ? !getPromos().equals(that.getPromos()) : that.getPromos() != null) {
      return false;
    }
    if (getActionId() != that.getActionId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // For example, position 2 and a null model give 31 + 2 = 33, then 33 * 31 = 1023, and the
    // result is 1023 * 31 plus the action ID, that is 31713 plus the ID.
    int result = 1;
    result = 31 * result + getPosition();
    // the helper folds the promos hash and the action id into the running hash
    return ((31 * result) + (getPromos() != null ? getPromos().hashCode() : 0)) * (31) + (R.id.action_promosFragment_to_promosDetailViewFragment);
  }

  @Override
  public String toString() {
    return "ActionPromosFragmentToPromosDetailViewFragment(actionId=" + getActionId() + "){"
        + "position=" + getPosition()
        + ", promos=" + getPromos()
        + "}";
  }
}
