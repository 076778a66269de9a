package app.esim.install

import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import app.clicklisteners.BaseFragment
import app.referral.copy
import app.util.DeviceUtil
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.FragmentManualInstallBinding
import com.brirevio.nomad.mobile.android.ui.SwitchButton

/**
 * Installs the eSIM of its args by hand: the switch shows the QR code page or the manual-entry page
 * (their Samsung forms on Samsung phones). Both pages are its children and share their
 * PhotoUploadViewModel through it.
 */
class ManualInstallFragment : BaseFragment<FragmentManualInstallBinding>() {

    private val navArgs: ManualInstallFragmentArgs by navArgs()

    override fun inflateContent(container: FrameLayout): ViewBinding {
        return FragmentManualInstallBinding.inflate(layoutInflater, container, true)
    }

    override fun setupViews() {
        setHeaderTextRes(R.string.esim_installation_instruction_title)
        binding.btnSwitch.apply {
            onStartSelected = { showPage(QR_PAGE, MANUAL_PAGE) }
            onEndSelected = { showPage(MANUAL_PAGE, QR_PAGE) }
            setPosition(SwitchButton.POSITION_USAGE, false)
        }
    }

    /** Puts [text] (the activation code, with its SM-DP+ address) on the clipboard. */
    fun copyToClipboard(text: String) {
        requireContext().copy(text)
    }

    /**
     * Hides the page tagged [hidden] and shows the one tagged [shown], added on first use; both
     * then stay in the container, and the hidden one keeps its state.
     */
    private fun showPage(shown: String, hidden: String) {
        childFragmentManager.beginTransaction().apply {
            childFragmentManager.findFragmentByTag(hidden)?.let { hide(it) }
            val page = childFragmentManager.findFragmentByTag(shown)
            if (page == null) {
                add(R.id.container_fragment, newPage(shown), shown)
            } else {
                show(page)
            }
            commit()
        }
    }

    private fun newPage(tag: String): Fragment {
        val page = when {
            tag == QR_PAGE && DeviceUtil.isSamsung -> SamsungQrInstallFragment()
            tag == QR_PAGE -> QrCodeInstallFragment()
            DeviceUtil.isSamsung -> ManualInstallSamsungFragment()
            else -> ManualInstallCommonFragment()
        }
        // The pages read the eSIM from their own arguments.
        page.arguments = bundleOf(
            "iccid" to navArgs.iccid,
            "orderId" to navArgs.orderId,
            "provider" to navArgs.provider
        )
        return page
    }

    companion object {
        private const val QR_PAGE = "qr"
        private const val MANUAL_PAGE = "manual"
    }
}
