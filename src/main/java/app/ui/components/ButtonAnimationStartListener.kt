/*
 * Puts a PrimaryButton into its loading state. At animation start the text is blanked, and at the
 * end the loading animation is shown and played.
 */
package app.ui.components

import android.animation.Animator
import android.widget.TextView
import com.brirevio.nomad.mobile.android.ui.PrimaryButton

class ButtonAnimationStartListener(private val button: PrimaryButton) :
    Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        // INVISIBLE rather than GONE keeps the text view's layout space, so the button keeps its
        // size.
        button.binding.tvContent.visibility = TextView.INVISIBLE
        button.binding.loadingAnimation.visibility = TextView.VISIBLE
        button.binding.loadingAnimation.playAnimation()
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        button.binding.tvContent.text = ""
    }

}
