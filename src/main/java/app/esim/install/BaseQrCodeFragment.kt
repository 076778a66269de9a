/*
 * Abstract base for fragments that load an eSIM QR code through a view model shared with the
 * parent fragment, then show it, share it or finish the install flow. setupViews reads the
 * "provider" argument and calls fetchQrCode, which starts getCodeInfo on the view model's scope
 * only when an "iccid" argument exists. setupObservers passes every imageUriData value to the
 * subclass's showQrCode. shareQrCode and routeAfterInstall read the same arguments and the latest
 * URI, so they depend on a fetch having published one.
 */
package app.esim.install

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.clicklisteners.BaseFragment
import app.analytics.events.installCompleteCoroutine
import com.brirevio.nomad.mobile.android.R
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class BaseQrCodeFragment<VB: ViewBinding>: BaseFragment<VB>() {
    /**
     * The view model is scoped to the parent fragment, so fragments under the same parent share
     * one image URI and bitmap.
     */
    val viewModel: PhotoUploadViewModel by viewModels(ownerProducer = { requireParentFragment() })
    var provider: String? = null
    abstract fun showQrCode(imageUri: Uri?)

    override fun setupViews() {
        hideTopBanner()
        provider = arguments?.getString("provider")
        fetchQrCode()
    }

    fun fetchQrCode() {
        // Without an "iccid" argument nothing is requested and the loading indicator is never
        // shown.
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

    fun shareQrCode() {
        val mContext = context
        val imgUri = viewModel.imageUriData.value
        val dataBundle = Bundle()
        dataBundle.putParcelable(Intent.EXTRA_STREAM, imgUri)
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtras(dataBundle)
            type = "image/png"
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        val title = "QR Code share"
        val chooser = Intent.createChooser(shareIntent, title)
        // The chooser starts only while the fragment has a context and some activity can handle
        // the intent; otherwise the tap does nothing.
        if (mContext != null) {
            mContext.packageManager?.let { packageManager ->
                chooser.resolveActivity(packageManager)?.run {
                    mContext.startActivity(chooser)
                }
            }
        }
    }

    fun routeAfterInstall() {
        val iccid = arguments?.getString("iccid")
        val orderId = arguments?.getString("orderId")
        iccid?.also {
            GlobalScope.launch { installCompleteCoroutine(orderId, it) }
        }

        // A new eSim graph with the iccid opens only when popBackStackTo returns false; if the
        // iccid is also null, no navigation happens.
        if (!popBackStackTo(R.id.eSimDetailFragment, false) && iccid != null) {
            val args = Bundle()
            args.putString("iccid", iccid)
            navigateSafely(R.id.eSim_graph, args, R.id.mainPageFragment, false)
        }
    }

    final override fun onBackPressed() {
        super.onBackPressed()
    }

}
