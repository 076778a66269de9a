package app.referral

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

/** Puts [text] on the clipboard (empty label), as the referral code's copy buttons do. */
fun Context.copy(text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("", text))
}

/**
 * Shares the referral invite text through the system chooser (the referral share listener's kind 0).
 * The chooser starts only if some activity resolves it; with no context nothing is shown.
 */
fun Fragment.share(inviteLink: String) {
    val bundle = Bundle()
    bundle.putString(Intent.EXTRA_TEXT, inviteLink)
    val intent = Intent()
    intent.setAction(Intent.ACTION_SEND)
    intent.putExtras(bundle)
    intent.setType("text/plain")
    val chooser = Intent.createChooser(intent, "referral code share")
    context?.let {
        if (null != it.packageManager && null != chooser.resolveActivity(it.packageManager)) {
            it.startActivity(chooser)
        }
    }
}
