package app.esim.install

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import app.ui.binding.PlanCardBinding
import com.brirevio.nomad.mobile.android.ui.PrimaryButton

/**
 * The views of the manual install page for other phones (layout
 * fragment_manual_input_install_for_common) that ManualInstallCommonFragment looks up by hand.
 */
class FragmentManualInstallCommonBinding(
    val rootView: NestedScrollView,
    val confirmBtn: PrimaryButton,
    val ctlCode: ConstraintLayout,
    val layoutStartUsingData: PlanCardBinding,
    val tvCode: TextView,
    val tvCopy: TextView,
) : ViewBinding {
    override fun getRoot() = rootView
}
