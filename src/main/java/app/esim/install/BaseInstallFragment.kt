package app.esim.install

import android.content.Context
import android.net.Uri
import android.widget.Toast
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

    /** Copied by the page that holds this one (ManualInstallFragment). */
    fun String.copyToClipboard() {
        (requireParentFragment() as ManualInstallFragment).copyToClipboard(this)
    }

    fun Context.toast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }
}
