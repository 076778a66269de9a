/*
 * Undoes a PrimaryButton's loading state around an animator. At start it stops and hides the
 * loading animation and shows the text view, and at end it writes the button's text back.
 */
package app.ui.components

import android.animation.Animator
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.brirevio.nomad.mobile.android.ui.PrimaryButton

class ButtonAnimationEndListener(private val button: PrimaryButton) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        button.binding.tvContent.text = button.text
        // The morphed flag is cleared only after the animation has fully finished.
        button.morphed = false
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        button.binding.loadingAnimation.cancelAnimation()
        button.binding.loadingAnimation.apply {
            visibility = LottieAnimationView.GONE
        }
        button.binding.tvContent.apply {
            visibility = TextView.VISIBLE
        }
    }

}
