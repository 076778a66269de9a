/*
 * Builds a primary action button from an inflated layout whose text view carries the background,
 * the click listener and the state-based colors. XML picks the enabled state, the text and one of
 * three size styles. morphToCircle shrinks the width to the height and rounds the corners to half
 * the height; morphToRectangle animates back to the width saved when the morph began. The morphed
 * flag links the two methods and makes onInterceptTouchEvent take every touch while it is set.
 * When not morphed, an ACTION_UP within 200 ms of the last accepted one is intercepted, so the
 * text view's click does not fire.
 */
package com.brirevio.nomad.mobile.android.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import app.clicklisteners.getString
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.LayoutPrimaryBtnBinding
import app.ui.components.ButtonAnimationEndListener
import app.ui.components.ButtonAnimationStartListener
import app.ui.drawable.GradientBuilder
import app.ui.drawable.StateDrawableBuilder
import app.util.AppContextHolder
import app.util.LayoutUtil

class PrimaryButton(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    companion object {
        const val ZERO_VALUE = 0
    }

    val binding = LayoutPrimaryBtnBinding.inflate(LayoutInflater.from(context), this, true)

    @JvmField
    var text: String? = ""
    val cornerRadiusRes = R.dimen.XXXL
    /**
     * Guards both morph methods so each runs only from its matching state; while true, every touch
     * is intercepted.
     */
    var morphed = false
    /**
     * Width captured when morphToCircle starts; morphToRectangle animates back to it.
     */
    private var originalWidth = 0
    var morphSet: AnimatorSet? = null
    var sizeAnimator: ValueAnimator? = null
    var cornerAnimator: ObjectAnimator? = null

    var lastClickTime = 0L

    init {
        tag = "PrimaryButton"
        GradientBuilder().apply {
            setSolidColor(R.color.primary_blue, 0.0)
            setCornerRadiusRes(R.dimen.XXXL)
        }.build().also { normalGradient ->
            GradientBuilder().apply {
                setSolidColor(R.color.midnight_300, 0.0)
                setCornerRadiusRes(R.dimen.XXXL)
            }.build().also { disableGradient ->
                GradientBuilder().apply {
                    setSolidColor(R.color.primary_blue, 0.1)
                    setCornerRadiusRes(R.dimen.XXXL)
                }.build().also { pressedGradient ->
                    StateDrawableBuilder().apply {
                        addTextColor(R.color.gray_300, -android.R.attr.state_enabled)
                        addTextColor(R.color.primary_text, null)
                        addGradientState(disableGradient, -android.R.attr.state_enabled)
                        addGradientState(pressedGradient, android.R.attr.state_pressed)
                        addGradientState(normalGradient, null)
                    }.applyTo(binding.tvContent)
                }
            }
        }
        context.obtainStyledAttributes(attrs, R.styleable.PrimaryButton).apply {
            setEnable(getBoolean(0, true))
            text = getString(1)
            binding.tvContent.text = text
            // Style 1, the default, leaves the inflated sizes as they are. Styles 2 and 3 switch
            // the root and the text view to WRAP_CONTENT and differ only in padding: 2 uses XXL at
            // the sides and XS at top and bottom, 3 uses XL and XXS.
            val styleFlag = getInt(2, 1)
            val margin = LayoutUtil.getDimensionPixelSize2(R.dimen.XXL)
            val margin2 = LayoutUtil.getDimensionPixelSize2(R.dimen.XL)
            val padding = LayoutUtil.getDimensionPixelSize2(R.dimen.XXS)
            val padding2 = LayoutUtil.getDimensionPixelSize2(R.dimen.XS)
            when (styleFlag) {
                2 -> {
                    val rootParams = binding.root.layoutParams
                    rootParams.width = LayoutParams.WRAP_CONTENT
                    rootParams.height = LayoutParams.WRAP_CONTENT
                    binding.root.layoutParams = rootParams
                    binding.tvContent.setPadding(margin, padding2, margin, padding2)
                    val btnParams = binding.tvContent.layoutParams
                    btnParams.width = LayoutParams.WRAP_CONTENT
                    btnParams.height = LayoutParams.WRAP_CONTENT
                    binding.tvContent.layoutParams = btnParams
                }
                3 -> {
                    val rootParams = binding.root.layoutParams
                    rootParams.width = LayoutParams.WRAP_CONTENT
                    rootParams.height = LayoutParams.WRAP_CONTENT
                    binding.root.layoutParams = rootParams
                    binding.tvContent.setPadding(margin2, padding, margin2, padding)
                    val btnParams = binding.tvContent.layoutParams
                    btnParams.width = LayoutParams.WRAP_CONTENT
                    btnParams.height = LayoutParams.WRAP_CONTENT
                    binding.tvContent.layoutParams = btnParams
                }
            }
            recycle()
        }
    }

    fun setText(content: String) {
        // Both setText overloads keep the text field and the visible text the same.
        this.text = content
        binding.tvContent.text = content
    }

    fun setText(text: Int) {
        val resText = getString(text)
        this.text = resText
        binding.tvContent.text = resText
    }

    /**
     * Enables or disables both this layout and tvContent, whose background and text color have
     * disabled entries.
     */
    fun setEnable(enable: Boolean) {
        isEnabled = enable
        binding.tvContent.isEnabled = enable
    }

    /**
     * Listeners go to tvContent, so a tap on this layout outside the text view does not call them.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.tvContent.setOnClickListener(l)
    }

    /**
     * A 320 by 48 button animates its width from 320 to 48 and its corner radius from the XXXL
     * size to 24, both together over 200 ms.
     */
    fun morphToCircle() {
        if (!morphed) {
            morphed = true
            originalWidth = width
            sizeAnimator = ValueAnimator.ofInt(width, height)
                .setDuration(200)
                .apply {
                    interpolator = AccelerateDecelerateInterpolator()
                    // Each frame reassigns layoutParams with the new width, which requests a fresh
                    // layout.
                    addUpdateListener { animator ->
                        val value = animator.animatedValue as Int
                        layoutParams = layoutParams.apply {
                            width = value
                        }
                    }
                }
            val cornerRadius = if (cornerRadiusRes == 0) {
                ZERO_VALUE
            } else {
                AppContextHolder.context.resources.getDimensionPixelSize(cornerRadiusRes)
            }
            // The corner radius is animated by property name on tvContent's background.
            cornerAnimator = ObjectAnimator.ofFloat(
                binding.tvContent.background, "cornerRadius", cornerRadius.toFloat(), height / 2.0f
            ).setDuration(200).apply {
                interpolator = AccelerateDecelerateInterpolator()
            }
            morphSet = AnimatorSet().apply {
                playTogether(sizeAnimator, cornerAnimator)
                addListener(ButtonAnimationStartListener(this@PrimaryButton))
                start()
            }
        }
    }

    fun morphToRectangle() {
        if (morphed) {
            // Cancelling a running circle animation first stops two width animators from writing
            // layoutParams at once; the reverse then starts from the button's current width.
            morphSet?.cancel()
            sizeAnimator = ValueAnimator.ofInt(width, originalWidth)
                .setDuration(200)
                .apply {
                    interpolator = DecelerateInterpolator()
                    addUpdateListener { animator ->
                        val value = animator.animatedValue as Int
                        layoutParams = layoutParams.apply {
                            width = value
                        }
                    }
                }
            val cornerRadius = if (cornerRadiusRes == 0) {
                ZERO_VALUE
            } else {
                AppContextHolder.context.resources.getDimensionPixelSize(cornerRadiusRes)
            }
            // The radius starts from height / 2, however far the earlier animation got.
            cornerAnimator = ObjectAnimator.ofFloat(
                binding.tvContent.background, "cornerRadius", height / 2.0f, cornerRadius.toFloat()
            ).setDuration(200).apply {
                interpolator = DecelerateInterpolator()
            }
            morphSet = AnimatorSet().apply {
                playTogether(sizeAnimator, cornerAnimator)
                addListener(ButtonAnimationEndListener(this@PrimaryButton))
                start()
            }
        }
    }

    /**
     * Intercepting an ACTION_UP takes the gesture away from tvContent, which receives
     * ACTION_CANCEL and fires no click. An up accepted at 1000 ms makes one at 1150 be
     * intercepted, and one at 1250 passes through.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (!morphed) {
            val isActionUp = ev?.action == MotionEvent.ACTION_UP
            if (isActionUp) {
                val currentTime = System.currentTimeMillis()
                return if (currentTime - lastClickTime <= 200) {
                    true
                } else {
                    lastClickTime = currentTime
                    false
                }
            }
            // While not morphed, down and move events always reach the child.
            return false
        }
        // 拦截事件，防止按钮时间传递
        return true
    }
}
