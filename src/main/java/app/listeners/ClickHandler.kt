/*
 * Adapts three callbacks to one object. Each method either casts owner to the type it needs or
 * forwards placeId, so an instance only suits the callback whose owner type it was built with.
 */
package app.listeners

import app.travel.PlaceDetailViewModel
import com.brirevio.nomad.mobile.android.business.travel.detail.PlacePhotosFragment
import com.paypal.pyplcheckout.instrumentation.constants.PEnums
import com.paypal.pyplcheckout.ui.feature.home.customviews.PayPalContinueButton
import com.paypal.pyplcheckout.ui.utils.DialogMaker
import java.util.concurrent.atomic.AtomicReference

class ClickHandler(private val owner: Any?, private val placeId: String?) : k3.b_2.c_2, xq.e_2, DialogMaker.NegativeClickListener {
    override fun h(ref: k3.b_2.a_2): String {
        (owner as AtomicReference<k3.b_2.a_2>).set(ref)
        // A null placeId still yields a label, because the template prints it as "null-Surface".
        return "$placeId-Surface"
    }

    override fun d(e: uq.e_2) {
        val fragment = owner as PlacePhotosFragment
        PlaceDetailViewModel.startPhotosLoad(fragment.viewModel, placeId)
    }

    override fun onNegativeClick(dialog: DialogMaker?) {
        val transitionName = owner as PEnums.TransitionName
        PayPalContinueButton.c(transitionName, placeId, dialog)
    }
}
