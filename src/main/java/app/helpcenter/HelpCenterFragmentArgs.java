/*
 * Arguments received by the help center screen: an optional OrderModel read from a Bundle.
 * fromBundle fills a new instance's values map, and the getter, equals, hashCode and toString read
 * that map. The public constructor leaves the map empty, so such an instance equals only another
 * empty one, never a fromBundle result.
 */
package app.helpcenter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.brirevio.nomad.mobile.android.domain.model.OrderModel;

import java.io.Serializable;
import java.util.HashMap;

public final class HelpCenterFragmentArgs implements NavArgs {
    public final HashMap values;

    public HelpCenterFragmentArgs() {
        this.values = new HashMap();
    }

    public static HelpCenterFragmentArgs fromBundle(Bundle bundle) {
        HelpCenterFragmentArgs __result = new HelpCenterFragmentArgs();
        // Setting the class loader lets the Bundle unmarshal app classes such as OrderModel before
        // get is called.
        bundle.setClassLoader(HelpCenterFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("orderModel")) {
            // The check is on the OrderModel class, not on the stored value. A value of another
            // type fails the cast with ClassCastException.
            if (Parcelable.class.isAssignableFrom(OrderModel.class) || Serializable.class.isAssignableFrom(OrderModel.class)) {
                __result.values.put("orderModel", (OrderModel) bundle.get("orderModel"));
            } else {
                throw new UnsupportedOperationException(OrderModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // A missing key still records null, so after fromBundle the key is always present.
            __result.values.put("orderModel", null);
        }
        return __result;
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
        HelpCenterFragmentArgs that = (HelpCenterFragmentArgs) object;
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
        // No action id is added here, and a null model hashes to 31.
        return 31 + (getOrderModel() != null ? getOrderModel().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "HelpCenterFragmentArgs{orderModel=" + getOrderModel() + "}";
    }
}
