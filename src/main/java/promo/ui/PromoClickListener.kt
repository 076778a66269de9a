/*
 * Forwards a promo card tap to the adapter's onPromoClick, with the promo and the card color that
 * PromoAdapter passes as position.
 */
package promo.ui

import android.view.View
import com.brirevio.nomad.mobile.android.domain.model.PromoModel

class PromoClickListener(
    private val adapter: PromoAdapter,
    private val item: PromoModel,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.onPromoClick?.invoke(item, position)
    }
}
