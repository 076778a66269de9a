/*
 * Selectable list entry that pairs a DorleTixModel with a mutable selection flag, and toString
 * lists both.
 */
package app.topup.sms

import com.brirevio.nomad.mobile.android.domain.model.DorleTixModel

data class TopUpDorleTixItem(
    val dorleTix: DorleTixModel,
    var isSelect: Boolean,
) {
    override fun toString(): String {
        return "TopUpDorleTixItem(dorleTix=$dorleTix, isSelect=$isSelect)"
    }
}
