/*
 * Describes navigation from the order screen to the purchase screen and carries one required
 * QueryOrderInfo. The constructor stores it in a raw map. getArguments packs it into a Bundle as a
 * Parcelable or a Serializable, depending on its type. equals, hashCode and toString all read the
 * value back through getQueryOrderInfo.
 */
package app.checkout.order;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.brirevio.nomad.mobile.android.R;
import com.brirevio.nomad.mobile.android.business.checkout.order.bean.QueryOrderInfo;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionToPurchase implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionToPurchase(@NonNull QueryOrderInfo queryOrderInfo) {
        this.arguments.put("queryOrderInfo", queryOrderInfo);
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("queryOrderInfo")) {
            QueryOrderInfo queryOrderInfo = (QueryOrderInfo) arguments.get("queryOrderInfo");
            // The branch depends on the QueryOrderInfo class, not on the value, so it is the same
            // on every call. The exception is a null value, which always takes the Parcelable
            // path, where Class.cast accepts null.
            if (Parcelable.class.isAssignableFrom(QueryOrderInfo.class) || queryOrderInfo == null) {
                __result.putParcelable("queryOrderInfo", (Parcelable) Parcelable.class.cast(queryOrderInfo));
            } else if (Serializable.class.isAssignableFrom(QueryOrderInfo.class)) {
                __result.putSerializable("queryOrderInfo", (Serializable) Serializable.class.cast(queryOrderInfo));
            } else {
                // Reached only if QueryOrderInfo implements neither interface; the failure appears
                // when the Bundle is built, not at construction.
                throw new UnsupportedOperationException(QueryOrderInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @Override
    public int getActionId() {
        return R.id.action_orderFragment_to_purchaseFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public QueryOrderInfo getQueryOrderInfo() {
        return (QueryOrderInfo) arguments.get("queryOrderInfo");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionToPurchase that = (ActionToPurchase) object;
        if (arguments.containsKey("queryOrderInfo") != that.arguments.containsKey("queryOrderInfo")) {
            return false;
        }
        if (getQueryOrderInfo() != null ? !getQueryOrderInfo().equals(that.getQueryOrderInfo()) : that.getQueryOrderInfo() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // With a null value this is 31 * 31 = 961 plus the action id; otherwise the object's hash
        // is added to 31 before the multiplication.
        return ((31) + (getQueryOrderInfo() != null ? getQueryOrderInfo().hashCode() : 0)) * (31) + (R.id.action_orderFragment_to_purchaseFragment);
    }

    @Override
    public String toString() {
        return "ActionOrderFragmentToPurchaseFragment(actionId=" + getActionId() + "){"
                + "queryOrderInfo=" + getQueryOrderInfo()
                + "}";
    }
}
