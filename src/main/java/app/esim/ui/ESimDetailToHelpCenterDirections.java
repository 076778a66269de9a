/*
 * Describes a navigation action with one optional OrderModel argument and its resource id,
 * building the Bundle on demand. No constructor or setter fills the map here, so an OrderModel
 * reaches it only by writing to the public arguments field; otherwise getArguments sends an
 * explicit null.
 */
package app.esim.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brirevio.nomad.mobile.android.R;
import com.brirevio.nomad.mobile.android.domain.model.OrderModel;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public final class ESimDetailToHelpCenterDirections implements NavDirections {
  public final HashMap arguments = new HashMap();

  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("orderModel")) {
      OrderModel orderModel = (OrderModel) arguments.get("orderModel");
      // The branch is picked by OrderModel's declared interfaces; a null value takes the
      // Parcelable branch.
      if (Parcelable.class.isAssignableFrom(OrderModel.class) || orderModel == null) {
        __result.putParcelable("orderModel", (Parcelable) Parcelable.class.cast(orderModel));
      } else if (Serializable.class.isAssignableFrom(OrderModel.class)) {
        __result.putSerializable("orderModel", (Serializable) Serializable.class.cast(orderModel));
      } else {
        throw new UnsupportedOperationException(OrderModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Writes the key with a null value so the receiver sees it present even when nothing was
      // set.
      __result.putSerializable("orderModel", null);
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.action_eSimDetailFragment_to_help_center_graph;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public OrderModel getOrderModel() {
    // Returns null when the key is absent, which is the case unless the public map was written to.
    return (OrderModel) arguments.get("orderModel");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ESimDetailToHelpCenterDirections that = (ESimDetailToHelpCenterDirections) object;
    if (arguments.containsKey("orderModel") != that.arguments.containsKey("orderModel")) {
      return false;
    }
    if (getOrderModel() != null ? !getOrderModel().equals(that.getOrderModel()) : that.getOrderModel() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // With no model the hash is 961 plus the action id.
    return ((31) + (getOrderModel() != null ? getOrderModel().hashCode() : 0)) * (31) + (R.id.action_eSimDetailFragment_to_help_center_graph);
  }

  @Override
  public String toString() {
    return "ActionESimDetailFragmentToHelpCenterGraph(actionId=2131361904){"
        + "orderModel=" + getOrderModel()
        + "}";
  }
}
