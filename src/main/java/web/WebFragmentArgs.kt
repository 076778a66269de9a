/*
 * Keeps the in-app web page's navigation arguments in a map. The getters read url, title and
 * shouldOverrideUrlLoading from that map, toBundle writes them into a Bundle, and fromBundle reads
 * them back, so a round trip keeps all three values.
 */
package web

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the in-app web page: url, title and shouldOverrideUrlLoading. */
class WebFragmentArgs(val arguments: HashMap<String, Any?> = HashMap()) : NavArgs {
    val url: String? get() = arguments["url"] as String?
    val title: String? get() = arguments["title"] as String?
    val shouldOverrideUrlLoading: Boolean get() = arguments["shouldOverrideUrlLoading"] as Boolean? ?: false

    fun toBundle(): Bundle = Bundle().apply {
        putString("url", url)
        putString("title", title)
        putBoolean("shouldOverrideUrlLoading", shouldOverrideUrlLoading)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebFragmentArgs = WebFragmentArgs(
            hashMapOf(
                "url" to bundle.getString("url"),
                "title" to bundle.getString("title"),
                "shouldOverrideUrlLoading" to bundle.getBoolean("shouldOverrideUrlLoading"),
            )
        )
    }
}
