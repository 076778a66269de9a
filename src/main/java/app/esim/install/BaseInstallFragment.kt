package app.esim.install

import android.net.Uri
import androidx.viewbinding.ViewBinding

/**
 * Base of the manual install pages: the eSIM's activation code (the QR code's text, which holds
 * the SM-DP+ address and the code) is shown and can be copied once the QR data has loaded.
 */
abstract class BaseInstallFragment<VB : ViewBinding> : BaseQrCodeFragment<VB>() {

    abstract fun setupCopyButton(code: String)

    abstract fun showCode(code: String)

    override fun showQrCode(imageUri: Uri?) {
        hideLoading()
        viewModel.message.value?.let {
            showCode(it)
            setupCopyButton(it)
        }
    }

    /** Copied by the page that holds this one (ManualInstallFragment), which says so. */
    fun String.copyToClipboard() {
        (requireParentFragment() as ManualInstallFragment).copyToClipboard(this)
    }
}
