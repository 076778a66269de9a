/*
 * Carries the checkout arguments for a top-up. The constructor stores all six values in the
 * arguments map, and getArguments copies them into a new Bundle under the same keys each time
 * navigation asks. The action id is the checkout graph itself, so navigation goes to that graph's
 * start destination.
 */
package topup;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.brirevio.nomad.mobile.android.R;

import java.util.HashMap;

/**
 * From the top-up plan screen to checkout (checkout_graph), with the arguments OrderFragmentArgs
 * reads: the add-on plan, its price, the destination, whether it is a region, and the eSIM's iccid
 * and last order id that make it a top-up.
 */
public final class TopUpPlanDirections implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * iccid and lastOrderId may be null and are stored as null, while planPrice and isRegionPlan
     * are boxed into Float and Boolean here.
     */
    public TopUpPlanDirections(@NonNull String planId, float planPrice, @NonNull String destinationKey, boolean isRegionPlan,
                               @Nullable String iccid, @Nullable String lastOrderId) {
        arguments.put("planId", planId);
        arguments.put("planPrice", planPrice);
        arguments.put("destinationKey", destinationKey);
        arguments.put("isRegionPlan", isRegionPlan);
        arguments.put("iccid", iccid);
        arguments.put("lastOrderId", lastOrderId);
    }

    @Override
    public int getActionId() {
        return R.id.checkout_graph;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        __result.putString("planId", (String) arguments.get("planId"));
        // These casts unbox the Float and Boolean values the constructor stored from primitives,
        // so neither value is null.
        __result.putFloat("planPrice", (Float) arguments.get("planPrice"));
        __result.putString("destinationKey", (String) arguments.get("destinationKey"));
        __result.putBoolean("isRegionPlan", (Boolean) arguments.get("isRegionPlan"));
        __result.putString("iccid", (String) arguments.get("iccid"));
        __result.putString("lastOrderId", (String) arguments.get("lastOrderId"));
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        return arguments.equals(((TopUpPlanDirections) object).arguments);
    }

    @Override
    public int hashCode() {
        // Mixes in the action id. For example, if the map hashes to 7, the result is 7 * 31 plus
        // the checkout_graph id.
        return arguments.hashCode() * 31 + getActionId();
    }

    @Override
    public String toString() {
        return "TopUpPlanDirections(actionId=" + getActionId() + "){" + arguments + "}";
    }
}
