package app.esim.install

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.clicklisteners.BaseFragment
import app.esim.detail.DetailRepository
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.esim.installation_instruction.manual.ManualInstallActivity
import e6.a_2
import kotlinx.coroutines.launch

abstract class BaseQrCodeFragment<VB: a_2>: BaseFragment<VB>() {
    /**
     * Scoped to the parent fragment, so sibling fragments share one QR image state;
     * requireParentFragment() throws if this fragment has no parent.
     */
    val viewModel: PhotoUploadViewModel by viewModels(ownerProducer = { requireParentFragment() })
    var provider: String? = null
    abstract fun showQrCode(imageUri: Uri?)

    override fun setupViews() {
        hideTopBanner()
        provider = arguments?.getString("provider")
    }

    /**
     * Without an "iccid" argument nothing happens and no loading indicator is shown. The result
     * arrives through imageUriData, not a return value.
     */
    fun fetchQrCode() {
        arguments?.getString("iccid")?.also {
            showLoading()
            val orderId = arguments?.getString("orderId")
            viewModel.viewModelScope.launch {
                viewModel.getCodeInfo(orderId, it)
            }
        }
    }

    final override fun setupObservers() {
        viewModel.imageUriData.observe(viewLifecycleOwner) {
            showQrCode(it)
        }
    }

    /**
     * Shares whatever URI was last loaded, which may be null. If there is no context, or no
     * activity can handle the chooser, the tap does nothing.
     */
    fun shareQrCode() {
        val mContext = context
        val imgUri = viewModel.imageUriData.value
        val dataBundle = Bundle()
        dataBundle.putParcelable(Intent.EXTRA_STREAM, imgUri)
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtras(dataBundle)
            type = "image/png"
        }

        val title = "QR Code share"
        val chooser = Intent.createChooser(shareIntent, title)
        if (mContext != null) {
            mContext.packageManager?.let { packageManager ->
                chooser.resolveActivity(packageManager)?.run {
                    mContext.startActivity(chooser)
                }
            }
        }
    }

    /**
     * Inside ManualInstallActivity the activity just finishes, and installComplete is not
     * recorded.
     */
    fun routeAfterInstall() {
        if (activity is ManualInstallActivity) {
            activity?.finish()
            return
        }
        val iccid = arguments?.getString("iccid")
        val orderId = arguments?.getString("orderId")
        iccid?.also {
            DetailRepository.installComplete(orderId, it)
        }

        // Falls back to navigating only when the detail screen is not in the back stack and an
        // iccid is known.
        if (!popBackStackTo(R.id.eSimDetailFragment, false) && iccid != null) {
            navigate(
                BaseQrCodeFragmentDirections.actionManualPreInstallFragmentToManualInstallFragment(iccid),
                R.id.mainPageFragment,
                false
            )
        }
    }

    final override fun onBackPressed() {
        if (activity is ManualInstallActivity) {
            activity?.finish()
        } else {
            super.onBackPressed()
        }
    }

}
