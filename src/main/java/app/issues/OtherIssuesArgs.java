/*
 * Reads the optional order argument for the other-issues destination from a Bundle into a map.
 * getOrderModel, equals, hashCode and toString all read that single entry. A missing orderModel
 * key is stored as null rather than treated as an error.
 */
package app.issues;

import android.os.Bundle;
import android.os.Parcelable;


import com.brirevio.nomad.mobile.android.domain.model.OrderModel;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public final class OtherIssuesArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static OtherIssuesArgs fromBundle(Bundle bundle) {
        OtherIssuesArgs otherIssuesArgs = new OtherIssuesArgs();
        bundle.setClassLoader(OtherIssuesArgs.class.getClassLoader());
        if (bundle.containsKey("orderModel")) {
            // Guards the read: the value is taken only if OrderModel is Parcelable or
            // Serializable, and otherwise parsing fails with UnsupportedOperationException. The
            // check depends only on the type, so it gives the same answer for every bundle.
            if (Parcelable.class.isAssignableFrom(OrderModel.class) || Serializable.class.isAssignableFrom(OrderModel.class)) {
                // If a present key holds a value of another type, this cast throws
                // ClassCastException.
                otherIssuesArgs.arguments.put("orderModel", (OrderModel) bundle.get("orderModel"));
            } else {
                throw new UnsupportedOperationException(OrderModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            otherIssuesArgs.arguments.put("orderModel", null);
        }
        return otherIssuesArgs;
    }

    public OrderModel getOrderModel() {
        return (OrderModel) this.arguments.get("orderModel");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || OtherIssuesArgs.class != obj.getClass()) {
            return false;
        }
        OtherIssuesArgs otherIssuesArgs = (OtherIssuesArgs) obj;
        if (this.arguments.containsKey("orderModel") != otherIssuesArgs.arguments.containsKey("orderModel")) {
            return false;
        }
        if (getOrderModel() != null ? !getOrderModel().equals(otherIssuesArgs.getOrderModel()) : otherIssuesArgs.getOrderModel() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Returns 31 plus the order's hash, or exactly 31 when no order is stored.
        return 31 + (getOrderModel() != null ? getOrderModel().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "OtherIssuesFragmentArgs{orderModel=" + getOrderModel() + "}";
    }
}
