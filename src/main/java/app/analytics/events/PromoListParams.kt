/*
 * Lists promo names for the Payment category, each under an indexed key.
 */
package app.analytics.events

import app.analytics.BundleBuilder
import com.brirevio.nomad.mobile.android.domain.model.PromoModel

class PromoListParams(private val promos: List<PromoModel>?, private val otherPromos: List<PromoModel>?) :
    (BundleBuilder) -> Unit {
    override fun invoke(it: BundleBuilder) {
        // The index counts list positions, so a null name leaves a gap: names A, null, C give
        // available_promos_0 and available_promos_2.
        promos?.forEachIndexed { index, promoModel ->
            promoModel.name?.let { promo ->
                it.put("available_promos_$index", promo)
            }
        }
        otherPromos?.forEachIndexed { index, promoModel ->
            promoModel.name?.let { promo ->
                it.put("other_promos_$index", promo)
            }
        }
        it.put("category", "Payment")
    }
}
