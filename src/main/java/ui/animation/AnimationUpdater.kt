/*
 * Sends each value-animator frame to a target chosen by kind: 0 fades a RequestUtils alpha target,
 * 1 drives a CustomProgressBar, and other values go to AnimationUtils.d.
 */
package ui.animation

import android.animation.ValueAnimator
import android.view.View
import com.brirevio.nomad.mobile.android.ui.CustomProgressBar
import com.paypal.pyplcheckout.ui.animation.base.AnimationUtils

class AnimationUpdater(val target: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                val requestUtils = target as RequestUtils
                val fraction = animator.animatedValue as Float
                // Scaling by 255 turns the fraction into an alpha level and truncates it, so 0.5
                // gives 127.
                requestUtils.alphaTarget.setAlpha((255.0f * fraction).toInt())
                requestUtils.alphaFraction = fraction
            }
            1 -> {
                val progressBar = target as CustomProgressBar
                progressBar.progress = animator.animatedValue as Float
                progressBar.invalidate()
            }
            else -> AnimationUtils.d(target as View, animator)
        }
    }
}
