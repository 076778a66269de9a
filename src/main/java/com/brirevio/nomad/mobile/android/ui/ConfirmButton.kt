/*
 * Builds a confirm button from an inflated layout holding a text label, optional prefix and suffix
 * logos and a background container, configured from XML attributes at construction. morphToCircle
 * and morphToRect animate it between its normal width and a circle by playing a width animator and
 * a corner-radius animator together. The expanded flag and the saved original width link the two
 * calls, so morphToRect does nothing unless morphToCircle has run first. The layout intercepts
 * touches from its children so the whole control takes the click, and setEnable keeps the enabled
 * state of the root, background and label in step.
 */
package com.brirevio.nomad.mobile.android.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.clicklisteners.getString
import com.airbnb.lottie.LottieAnimationView
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.LayoutConfirmBtnBinding

class ConfirmButton : LinearLayout {

    companion object {
        /**
         * Passed as defStyleAttr, so no theme attribute supplies default styling.
         */
        private const val DEFAULT_STYLE_ATTR = 0
    }

    private val binding: LayoutConfirmBtnBinding

    /**
     * The current animators are kept in fields so morphToRect can cancel an unfinished morph.
     */
    private var sizeAnimator: ValueAnimator? = null
    private var cornerAnimator: ObjectAnimator? = null
    private var animatorSet: AnimatorSet? = null
    /**
     * Becomes true as soon as morphToCircle starts and false only when a morphToRect animation
     * ends; morphToCircle returns early while it is true, morphToRect while it is false.
     */
    private var expanded = false
    private var clickEnabled = true
    /**
     * Width captured at the start of morphToCircle and restored by morphToRect; 0 until the first
     * circle morph.
     */
    private var originalWidth = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, DEFAULT_STYLE_ATTR) {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_confirm_btn, this, false)
        addView(view)

        // Tracks the id of the child view that is looked up, for the error message below
        var missingId = R.id.animation_view
        // The lookups are nested so the first null stops the chain, and binding is assigned only
        // once all six required views exist.
        val animationView = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.animation_view)
        if (animationView != null) {
            missingId = R.id.bg_confirm_btn
            val backgroundLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.bg_confirm_btn)
            if (backgroundLayout != null) {
                missingId = R.id.iv_logo_prefix
                val prefixLogo = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_logo_prefix)
                if (prefixLogo != null) {
                    missingId = R.id.iv_logo_suffix
                    val suffixLogo = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_logo_suffix)
                    if (suffixLogo != null) {
                        missingId = R.id.layout_confirm_btn
                        val confirmLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layout_confirm_btn)
                        if (confirmLayout != null) {
                            missingId = R.id.tv_confirm
                            val confirmText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_confirm)
                            if (confirmText != null) {
                                binding = LayoutConfirmBtnBinding.bind(view)
                                // The styleable is read by index: 0 is the enabled state (default
                                // true), 1 the prefix logo, 2 the suffix logo and 3 the label
                                // text.
                                val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ConfirmButton)
                                setEnable(typedArray.getBoolean(0, true))
                                confirmText.text = typedArray.getString(3)

                                // A logo is shown only when its attribute is set; the fallback
                                // drawable is used only if that attribute holds no resource id.
                                if (typedArray.hasValue(1)) {
                                    prefixLogo.visibility = VISIBLE
                                    prefixLogo.setImageResource(typedArray.getResourceId(1, R.drawable.ic_google_prefix))
                                } else {
                                    prefixLogo.visibility = GONE
                                }

                                if (typedArray.hasValue(2)) {
                                    suffixLogo.visibility = VISIBLE
                                    suffixLogo.setImageResource(typedArray.getResourceId(2, R.drawable.ic_google_prefix))
                                } else {
                                    suffixLogo.visibility = GONE
                                }

                                // The typed array is recycled before the early return; the throw
                                // below is reached only when a view lookup failed.
                                typedArray.recycle()
                                return
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun setText(content: String) {
        binding.tvConfirm.text = content
    }

    fun setText(textRes: Int) {
        binding.tvConfirm.text = getString(textRes)
    }

    fun morphToCircle() {
        if (expanded) {
            return
        }
        expanded = true
        // Example: a 300 by 60 px button narrows to 60 px while its corners go from the dp_30
        // radius to 30 px, ending as a circle.
        originalWidth = width
        sizeAnimator = ValueAnimator.ofInt(width, height).apply {
            duration = 200
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Int
                // Reassigning layoutParams requests a new layout, so the changed width takes
                // effect on each frame.
                layoutParams.width = value
                layoutParams = layoutParams
            }
        }
        // ObjectAnimator applies the value through a setCornerRadius(float) method, so the
        // background drawable must provide one.
        cornerAnimator = ObjectAnimator.ofFloat(
            binding.bgConfirmBtn.background,
            "cornerRadius",
            resources.getDimensionPixelOffset(R.dimen.dp_30).toFloat(),
            height / 2f
        )
            .apply {
                duration = 200
                interpolator = AccelerateDecelerateInterpolator()
            }
        animatorSet = AnimatorSet().apply {
            playTogether(sizeAnimator, cornerAnimator)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The label is hidden only once the shape is done; a cancel also reaches here,
                    // because AnimatorSet reports onAnimationEnd after cancelling.
                    binding.tvConfirm.isVisible = false
                }
            })
            start()
        }
    }

    fun morphToRect() {
        if (!expanded) {
            return
        }
        // Cancelling an unfinished circle morph fires its end listener, hiding the label, and the
        // reverse animation then starts from whatever width had been reached.
        animatorSet?.cancel()
        sizeAnimator = ValueAnimator.ofInt(width, originalWidth).apply {
            duration = 200
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Int
                layoutParams.width = value
                layoutParams = layoutParams
            }
        }
        cornerAnimator = ObjectAnimator.ofFloat(
            binding.bgConfirmBtn.background,
            "cornerRadius",
            height / 2f,
            resources.getDimensionPixelOffset(R.dimen.dp_30).toFloat()
        )
            .apply {
                duration = 200
                interpolator = DecelerateInterpolator()
            }
        animatorSet = AnimatorSet().apply {
            playTogether(sizeAnimator, cornerAnimator)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // expanded is reset only here, so until this animation ends another
                    // morphToRect call starts over from the current width and morphToCircle still
                    // returns early.
                    expanded = false
                    binding.tvConfirm.isVisible = true
                }
            })
            start()
        }
    }

    fun getText(): String {
        // The cast succeeds only when the label's text is a plain String, not a styled
        // CharSequence.
        return binding.tvConfirm.text as String
    }

    override fun performClick(): Boolean {
        return if (clickEnabled) {
            super.performClick()
        } else {
            false
        }
    }

    fun setEnable(isEnable: Boolean) {
        // The background and label are enabled together with the root, so any state-dependent
        // appearance they have follows it.
        isEnabled = isEnable
        isClickable = isEnable
        binding.bgConfirmBtn.isEnabled = isEnable
        binding.tvConfirm.isEnabled = isEnable
    }

    fun setPrefixLogo(@DrawableRes logoRes: Int?) {
        // Null hides the logo; otherwise the logo is shown with the given drawable.
        if (logoRes == null) {
            binding.ivLogoPrefix.visibility = GONE
        } else {
            binding.ivLogoPrefix.visibility = VISIBLE
            binding.ivLogoPrefix.setImageResource(logoRes)
        }
    }

    fun setSuffixLogo(@DrawableRes logoRes: Int?) {
        if (logoRes == null) {
            binding.ivLogoSuffix.visibility = GONE
        } else {
            binding.ivLogoSuffix.visibility = VISIBLE
            binding.ivLogoSuffix.setImageResource(logoRes)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning true keeps the children from handling the gesture, so this layout's own click
        // handling receives it; the label is handed the event directly first.
        binding.tvConfirm.onTouchEvent(ev)
        return true
    }
}
