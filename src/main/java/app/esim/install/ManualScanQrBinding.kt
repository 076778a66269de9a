package app.esim.install

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import app.ui.binding.StartPlanBinding
import com.brirevio.nomad.mobile.android.ui.PrimaryButton

/**
 * The views of the Samsung QR install page (layout fragment_manual_scan_qrcode_install_for_samsung)
 * that SamsungQrInstallFragment looks up by hand.
 */
class ManualScanQrBinding(
    val rootView: NestedScrollView,
    val clQrCode: ConstraintLayout,
    val confirmBtn: PrimaryButton,
    val ctlShareCode: ConstraintLayout,
    val ivQrCode: ImageView,
    val startPlanBinding: StartPlanBinding,
    val tvReload: TextView,
    val tvShareCode: TextView,
) : ViewBinding {
    override fun getRoot() = rootView
}
