package app.esim.install

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import app.ui.binding.StartPlanBinding
import com.brirevio.nomad.mobile.android.ui.PrimaryButton

/**
 * The views of the manual install page for Samsung phones (layout
 * fragment_manual_input_install_for_samsung) that ManualInstallSamsungFragment looks up by hand.
 */
class FragmentManualInstallSamsungBinding(
    val rootView: NestedScrollView,
    val confirmButton: PrimaryButton,
    val ctlCode: ConstraintLayout,
    val startPlan: StartPlanBinding,
    val tvCode: TextView,
    val tvCopy: TextView,
) : ViewBinding {
    override fun getRoot() = rootView
}
