/*
 * Navigation action from the help center to the other issues screen, carrying an optional
 * OrderModel. The setter stores it in the values map and returns this. getArguments writes it to
 * the Bundle as a Parcelable or Serializable, depending on what OrderModel implements. equals,
 * hashCode and toString read the same map.
 */
package app.helpcenter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.brirevio.nomad.mobile.android.R;
import com.brirevio.nomad.mobile.android.domain.model.OrderModel;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionHelpCenterToOtherIssues implements NavDirections {
    public final HashMap values = new HashMap();

    public ActionHelpCenterToOtherIssues() {
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        if (this.values.containsKey("orderModel")) {
            OrderModel orderModel = (OrderModel) this.values.get("orderModel");
            // The Parcelable branch also takes a null value, since putParcelable accepts null. A
            // non-null OrderModel whose class is neither Parcelable nor Serializable throws
            // UnsupportedOperationException.
            if (!Parcelable.class.isAssignableFrom(OrderModel.class) && orderModel != null) {
                if (Serializable.class.isAssignableFrom(OrderModel.class)) {
                    result.putSerializable("orderModel", (Serializable) Serializable.class.cast(orderModel));
                } else {
                    throw new UnsupportedOperationException(OrderModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                result.putParcelable("orderModel", (Parcelable) Parcelable.class.cast(orderModel));
            }
        } else {
            // An unset orderModel is still written as null, so the key always exists for the
            // receiving screen.
            result.putSerializable("orderModel", null);
        }
        return result;
    }

    public ActionHelpCenterToOtherIssues setOrderModel(OrderModel orderModel) {
        this.values.put("orderModel", orderModel);
        return this;
    }

    @Override
    public int getActionId() {
        return R.id.action_helpCenterFragment_to_otherIssuesFragment;
    }

    public OrderModel getOrderModel() {
        return (OrderModel) this.values.get("orderModel");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (getClass() != object.getClass()) {
            return false;
        }
        ActionHelpCenterToOtherIssues that = (ActionHelpCenterToOtherIssues) object;
        // Key presence is compared before the value, so an action set to null and one never set
        // are unequal.
        if (this.values.containsKey("orderModel") != that.values.containsKey("orderModel")) {
            return false;
        }
        if (getOrderModel() != null) {
            if (!getOrderModel().equals(that.getOrderModel())) {
                return false;
            }
        } else if (that.getOrderModel() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Only the value is hashed, not key presence. A null model contributes 0, giving (0+31)*31
        // + id = 961 + id.
        return (((getOrderModel() != null ? getOrderModel().hashCode() : 0) + 31) * 31) + getActionId();
    }

    @Override
    public String toString() {
        return "ActionHelpCenterFragmentToOtherIssuesFragment(actionId=" + getActionId() + "){" + "orderModel=" + getOrderModel() + "}";
    }
}
