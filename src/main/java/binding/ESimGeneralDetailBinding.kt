/*
 * Groups the eSIM detail screen's views into one object: the root layout, four link buttons, the
 * day unit and value texts, the dial note and total amount texts, the provider header as its own
 * nested binding, and the pull-to-refresh layout.
 */
package binding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.ui.binding.ProviderInfoBinding
import com.brirevio.nomad.mobile.android.ui.LinkButton
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * View binding of fragment_esim_general_detail (the eSIM general detail screen), built by
 * ESimGeneralDetailFragment.inflateContent from the views it looks up.
 */
class ESimGeneralDetailBinding(
    val rootView: ConstraintLayout,
    val btnLinkChatBot: LinkButton,
    val btnLinkHelpCenter: LinkButton,
    val btnLinkInstallationInstruction: LinkButton,
    val btnLinkPlanDetails: LinkButton,
    val ctlDay: ConstraintLayout,
    val layoutHeader: ProviderInfoBinding,
    val refreshLayout: SmartRefreshLayout,
    val tvDaysUnit: TextView,
    val tvDaysValue: TextView,
    val tvDialNote: TextView,
    val tvTotalAmount: TextView,
) : ViewBinding {
    /**
     * getRoot gives rootView, the view that stands for the whole screen wherever this binding is
     * attached.
     */
    override fun getRoot(): View = rootView
}
