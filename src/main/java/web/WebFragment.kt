package web

import android.annotation.SuppressLint
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.navigation.fragment.navArgs
import app.clicklisteners.BaseFragment
import com.brirevio.nomad.mobile.android.databinding.FragmentWebBinding

/**
 * The in-app web page (BaseFragment.openWebPage): shows args.url under args.title. With
 * shouldOverrideUrlLoading, a link tapped on the page opens outside the app; otherwise it loads here.
 */
class WebFragment : BaseFragment<FragmentWebBinding>() {

    private val args: WebFragmentArgs by navArgs()

    override fun inflateContent(container: FrameLayout): FragmentWebBinding =
        FragmentWebBinding.inflate(layoutInflater, container, true)

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupViews() {
        args.title?.let { setHeaderText(it) }
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                if (!args.shouldOverrideUrlLoading) return false
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, request.url))
                } catch (e: Exception) {
                    // no app to open the link
                }
                return true
            }
        }
        args.url?.let { binding.webView.loadUrl(it) }
    }

    /** Back goes back in the page's history first. */
    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
