/*
 * Handles the confirm click on the promo screen by building a result Bundle, passing it on under a
 * request key, and then returning to the order screen. usePromo is a shared Ref.BooleanRef, so its
 * value is read at click time rather than when the listener was created. When it is false, the
 * Bundle is still passed on, but without "PROMO_OBJ".
 */
package app.obrorix

import android.os.Bundle
import android.view.View

import androidx.compose.ui.platform.l4_2

import app.analytics.events.ItemRule
import app.analytics.events.PromoPaymentParams

import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.checkout.promo_details.ObroRixFragment
import com.brirevio.nomad.mobile.android.domain.model.PromoModel

import kotlin.jvm.internal.Ref

class PromoApplyClickListener(
    val usePromo: Ref.BooleanRef,
    val promoModel: PromoModel,
    val fragment: ObroRixFragment
) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val data = Bundle()
        if (usePromo.element) {
            // The "Apply_Promo_Complete" call is skipped when the promo has no name, but the promo
            // is still stored in the Bundle.
            promoModel.name?.let {
                ItemRule.a(
                    "Apply_Promo_Complete",
                    PromoPaymentParams(it)
                )
            }
            // The stored object comes from the fragment's view model at click time, not from the
            // promoModel held by this listener.
            val promo = fragment.promoViewModel.value.promo
            data.putSerializable("PROMO_OBJ", promo)
        }
        // Hand the result back to the requesting screen, then return to the order screen
        l4_2.l(
            data,
            fragment,
            "ACTION_FOR_THIS_PROMO_REQUEST_KEY"
        )
        fragment.popBackStackTo(R.id.orderFragment, false)
    }
}
