package app.checkout.order;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.brirevio.nomad.mobile.android.domain.model.PromoModel;

import java.io.Serializable;

/**
 * This class represents a utility class for bundle with promo model instance.
 */
public final class PromoBundleUtils {
    /**
     * Retrieves the promo model.
     *
     * @param bundle an instance of {@link Bundle}, which contains the promo model.
     * @return a promo model.
     */
    public static Serializable getPromoModel(@NonNull Bundle bundle) {
        // Returns null if "PROMO_OBJ" is absent or is not a PromoModel. This class-typed overload
        // exists only from API 33.
        return bundle.getSerializable("PROMO_OBJ", PromoModel.class);
    }
}
