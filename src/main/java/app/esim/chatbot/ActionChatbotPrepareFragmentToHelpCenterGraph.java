/*
 * Describes one navigation action that carries an order model to the help center graph, identified
 * by an action id from R. The constructor stores the model in the values map under "orderModel".
 * getArguments turns that map into a Bundle, and equals, hashCode and toString all read the same
 * entry through getOrderModel.
 */
package app.esim.chatbot;

import android.os.Bundle;
import android.os.Parcelable;


import com.brirevio.nomad.mobile.android.R;
import com.brirevio.nomad.mobile.android.domain.model.OrderModel;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionChatbotPrepareFragmentToHelpCenterGraph implements NavDirections {
    /**
     * Arguments keyed by name. The constructor always puts "orderModel", even when the model
     * passed in is null.
     */
    public final HashMap values;

    public ActionChatbotPrepareFragmentToHelpCenterGraph(OrderModel orderModel) {
        this.values = new HashMap();
        this.values.put("orderModel", orderModel);
    }

    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (this.values.containsKey("orderModel")) {
            OrderModel orderModel = (OrderModel) this.values.get("orderModel");
            // A null model takes the Parcelable branch whatever OrderModel implements, so null is
            // stored without a type check. Only non-null values fall through to the Serializable
            // branch or to the exception.
            if (Parcelable.class.isAssignableFrom(OrderModel.class) || orderModel == null) {
                __result.putParcelable("orderModel", (Parcelable) Parcelable.class.cast(orderModel));
            } else if (Serializable.class.isAssignableFrom(OrderModel.class)) {
                __result.putSerializable("orderModel", (Serializable) Serializable.class.cast(orderModel));
            } else {
                throw new UnsupportedOperationException(OrderModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @Override
    public int getActionId() {
        return R.id.action_chatbotPrepareFragment_to_help_center_graph;
    }

    public OrderModel getOrderModel() {
        return (OrderModel) this.values.get("orderModel");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionChatbotPrepareFragmentToHelpCenterGraph that = (ActionChatbotPrepareFragmentToHelpCenterGraph) object;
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

    public int hashCode() {
        // Combines the model hash with the action id as (31 + h) * 31 + id, where h is 0 for a
        // null model, so equal actions give equal hashes.
        return ((31) + (getOrderModel() != null ? getOrderModel().hashCode() : 0)) * (31) + (R.id.action_chatbotPrepareFragment_to_help_center_graph);
    }

    public String toString() {
        return "ActionChatbotPrepareFragmentToHelpCenterGraph(actionId=2131361880){orderModel=" + getOrderModel() + "}";
    }
}
