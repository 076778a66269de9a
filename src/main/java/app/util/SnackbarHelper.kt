/*
 * Shows a short message built from either a String or an Int passed to getString. Without an
 * anchor view it sends a local broadcast carrying the text under content, leaving display to
 * whichever receiver listens for that action. With an anchor it builds a styled Snackbar itself.
 */
package app.util

import android.content.Intent
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.clicklisteners.getColor
import app.clicklisteners.getString
import app.clicklisteners.setTextColorRes
import app.ui.drawable.setRoundedBackground
import com.google.android.material.snackbar.Snackbar
import com.brirevio.nomad.mobile.android.R

object SnackbarHelper {
    fun showMessage(source: Any?, anchorView: View? = null) {
        if (anchorView == null) {
            Intent("com.brirevio.nomad.mobile.android.SHOW_SNACK").apply {
                // Sources that are neither String nor Int put a null content extra here, while the
                // anchored path turns them into an empty string.
                putExtra(
                    "content",
                    when (source) {
                        is String -> source
                        is Int -> getString(source)
                        else -> null
                    }
                )
                LocalBroadcastManager.getInstance(AppContextHolder.context).sendBroadcast(this)
            }
        } else {
            val text = when (source) {
                is String -> source
                is Int -> getString(source)
                else -> ""
            }
            // Blank or empty text, including the empty string from unsupported sources, shows
            // nothing.
            if (!text.isNullOrBlank()) {
                val snackBar = Snackbar.make(anchorView, text, Snackbar.LENGTH_SHORT)
                snackBar.apply {
                    animationMode = Snackbar.ANIMATION_MODE_FADE
                    view.apply {
                        backgroundTintList = ColorStateList.valueOf(getColor(R.color.midnight_300))
                        setRoundedBackground(R.color.midnight_300, R.dimen.XS)
                        // Repositioning happens only when the snackbar view has FrameLayout
                        // params; with any other params type it keeps its default placement.
                        if (layoutParams is FrameLayout.LayoutParams) {
                            val layoutParams = layoutParams as FrameLayout.LayoutParams
                            // Pins the snackbar to the top center with XXL side margins and a
                            // dp_110 top offset, and the WRAP_CONTENT width makes it size to its
                            // text instead of filling the width.
                            layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                            layoutParams.setMargins(
                                AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXL),
                                AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.dp_110),
                                AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXL),
                                0
                            )
                            layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT
                            setLayoutParams(layoutParams)
                        }
                    }
                    view.findViewById<TextView>(com.brirevio.nomad.mobile.android.R.id.snackbar_text)
                        .apply {
                            setTextAppearance(R.style.font_body_XS)
                            setTextColorRes(R.color.primary_text)
                        }
                    show()
                }
            }
        }
    }
}
