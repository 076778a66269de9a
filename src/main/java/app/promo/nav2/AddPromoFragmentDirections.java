/*
 * Creates the navigation actions that leave the checkout promo list. The promo-code action stores
 * its two nullable Strings in a HashMap keyed by argument name. It always writes both keys into
 * the Bundle, so the destination finds them even when their values are null, and it uses the map
 * for equality, hashing and printing. The details factory hands its PromoModel straight to
 * ActionAddPromoFragmentToObroRixFragment.
 */
package app.promo.nav2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.brirevio.nomad.mobile.android.R;
import com.brirevio.nomad.mobile.android.domain.model.PromoModel;

import java.util.HashMap;

/**
 * Directions from the checkout promo list: to the promo code screen (AddPromoCodeForCheckoutFragmentArgs
 * reads usePromoId and planId) and to the promo details.
 */
public final class AddPromoFragmentDirections {
    private AddPromoFragmentDirections() {
    }

    @NonNull
    public static ActionAddPromoFragmentToAddPromoCodeForCheckoutFragment actionAddPromoFragmentToAddPromoCodeForCheckoutFragment(
            @Nullable String usePromoId, @Nullable String planId) {
        return new ActionAddPromoFragmentToAddPromoCodeForCheckoutFragment(usePromoId, planId);
    }

    @NonNull
    public static ActionAddPromoFragmentToObroRixFragment actionAddPromoFragmentToObroRixFragment(@NonNull PromoModel promo) {
        return new ActionAddPromoFragmentToObroRixFragment(promo);
    }

    public static final class ActionAddPromoFragmentToAddPromoCodeForCheckoutFragment implements NavDirections {
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionAddPromoFragmentToAddPromoCodeForCheckoutFragment(@Nullable String usePromoId, @Nullable String planId) {
            // Null ids are stored as real entries, so both keys exist even when neither id is
            // given.
            arguments.put("usePromoId", usePromoId);
            arguments.put("planId", planId);
        }

        @Override
        public int getActionId() {
            return R.id.action_addPromoFragment_to_addPromoCodeForCheckoutFragment;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // No containsKey guard is needed, because both keys always exist; a null id is written
            // as a null String under its key.
            __result.putString("usePromoId", (String) arguments.get("usePromoId"));
            __result.putString("planId", (String) arguments.get("planId"));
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
            // HashMap.equals compares key-value pairs, so two actions with equal ids, including
            // both null, are equal.
            return arguments.equals(((ActionAddPromoFragmentToAddPromoCodeForCheckoutFragment) object).arguments);
        }

        @Override
        public int hashCode() {
            // Example: a HashMap hashes to the sum of (key hash XOR value hash) over its entries.
            // With both ids null that is "usePromoId".hashCode() + "planId".hashCode(), which is
            // then multiplied by 31 and added to the action id.
            return arguments.hashCode() * 31 + getActionId();
        }

        @Override
        public String toString() {
            return "ActionAddPromoFragmentToAddPromoCodeForCheckoutFragment(actionId=" + getActionId() + "){" + arguments + "}";
        }
    }
}
