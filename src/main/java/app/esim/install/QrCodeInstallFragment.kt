/*
 * Concrete QR code install screen that styles the code and share panels, shows the
 * start-using-data section for providers that need activation, and wires the share and confirm
 * buttons to the base class. showQrCode runs for each URI the shared view model publishes. It
 * hides the loading indicator, then draws the view model's bitmap, or draws a placeholder that
 * retries the fetch when tapped.
 */
package app.esim.install

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.clicklisteners.getDrawable
import com.brirevio.nomad.mobile.android.databinding.ManualScanQrcodeBinding
import app.ui.drawable.GradientBuilder
import app.ui.drawable.setRoundedBackground
import app.util.AppContextHolder
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.PlanModel
import androidx.viewbinding.ViewBinding

class QrCodeInstallFragment : BaseQrCodeFragment<ManualScanQrcodeBinding>() {

    override fun inflateContent(container: FrameLayout): ViewBinding {
        return ManualScanQrcodeBinding.inflate(layoutInflater, container, true)
    }

    override fun setupViews() {
        super.setupViews()
        with(binding) {
            clQrCode.setRoundedBackground(com.brirevio.nomad.mobile.android.R.color.midnight_400, com.brirevio.nomad.mobile.android.R.dimen.L)
            ctlShareCode.setRoundedBackground(com.brirevio.nomad.mobile.android.R.color.midnight_300, com.brirevio.nomad.mobile.android.R.dimen.L)
            GradientBuilder().apply {
                shape = DEFAULT_FLAG
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                setSolidColor(com.brirevio.nomad.mobile.android.R.color.primary_text, 0.0)
                setCornerRadiusRes(com.brirevio.nomad.mobile.android.R.dimen.L)
            }.applyTo(ivQrCode)

            // The bottom layout is only ever made visible here and never hidden, so the layout's
            // default visibility applies when no activation is needed.
            if (PlanModel.isNeedActivate(provider)) {
                layoutStartUsingData.bottomLayout.visibility = View.VISIBLE
            }
            tvShareCode.setOnClickListener {
                shareQrCode()
            }

            // The confirm button goes through routeAfterInstall, which records completion.
            confirmBtn.setOnClickListener {
                routeAfterInstall()
            }
        }

    }

    override fun showQrCode(imageUri: Uri?) {
        hideLoading()
        // A non-null URI marks success, but the image drawn comes from viewModel.bitmap and is not
        // decoded from the URI.
        if (imageUri != null) {
            // Show real data
            with(binding) {
                tvReload.visibility = View.GONE
                ctlShareCode.visibility = View.VISIBLE
                // Padding differs between the two states: XXL around a loaded code and dp_48
                // around the placeholder. Each branch therefore sets its own padding.
                val p = AppContextHolder.context.resources.getDimensionPixelSize(com.brirevio.nomad.mobile.android.R.dimen.XXL)
                ivQrCode.setPadding(p, p, p, p)
                val codeBmp = viewModel.bitmap
                ivQrCode.setImageBitmap(codeBmp)
                // Clearing the listener stops a tap on a loaded code from rerunning the retry set
                // in the failure branch.
                ivQrCode.setOnClickListener(null)
            }
        } else {
            // show fetch code failed
            with(binding) {
                tvReload.visibility = View.VISIBLE
                val p = AppContextHolder.context.resources.getDimensionPixelSize(com.brirevio.nomad.mobile.android.R.dimen.dp_48)
                ivQrCode.setPadding(p, p, p, p)
                ivQrCode.setImageDrawable(getDrawable(com.brirevio.nomad.mobile.android.R.drawable.ic_qrcode_placeholder))
                // Tapping the placeholder reruns fetchQrCode. Its result returns to this method
                // through the base class observer.
                ivQrCode.setOnClickListener {
                    fetchQrCode()
                }
            }
        }
    }

    companion object {
        private const val DEFAULT_FLAG = 0
    }
}
