/*
 * Builds a rounded link-style button from an inflated layout that holds a text view, an icon image
 * and an icon hint text. Its own background is a state drawable with a pressed gradient and a
 * normal gradient. XML attributes set the initial enabled state, text, text color, icon, icon
 * background and logo, and the setters change each of these later. performClick drops clicks that
 * arrive within 200 ms of the last accepted one.
 */
package com.brirevio.nomad.mobile.android.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.clicklisteners.getColor
import app.clicklisteners.getDrawable
import app.clicklisteners.setStartDrawable
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.LayoutLinkBtnBinding
import app.ui.drawable.GradientBuilder
import app.ui.drawable.StateDrawableBuilder

class LinkButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = LayoutLinkBtnBinding.inflate(LayoutInflater.from(context), this, true)

    var lastClickTime = 0L

    init {
        // The two gradients differ only in the second setSolidColor argument; the pressed one is
        // registered before the stateless fallback.
        GradientBuilder().apply {
            setSolidColor(R.color.midnight_300, 0.0)
            setCornerRadiusRes(R.dimen.XXXL)
        }.build().also { normalGradient ->
            GradientBuilder().apply {
                setSolidColor(R.color.midnight_300, 0.1)
                setCornerRadiusRes(R.dimen.XXXL)
            }.build().also { pressedGradient ->
                StateDrawableBuilder().apply {
                    addGradientState(pressedGradient, android.R.attr.state_pressed)
                    addGradientState(normalGradient, null)
                }.applyTo(this)
            }
        }
        // Attribute indices are positions in R.styleable.LinkButton. The array is recycled
        // after the last read.
        context.obtainStyledAttributes(attrs, R.styleable.LinkButton).apply {
            setButtonEnable(getBoolean(0, true))
            binding.tvContent.text = getString(4)
            binding.tvContent.setTextColor(
                getColor(
                    5,
                    app.clicklisteners.getColor(R.color.primary_text)
                )
            )
            // Without an icon attribute the icon view is hidden; a later setLinkBtnIcon call makes
            // it visible again.
            if (hasValue(1)) {
                setLinkBtnIcon(getResourceId(1, R.drawable.ic_google_prefix))
            } else {
                binding.ivIcon.visibility = View.GONE
            }
            if (hasValue(2)) {
                setLinkBtnIconBackground(getResourceId(2, R.drawable.ic_region_plan_entry_bg))
            }
            if (hasValue(3)) {
                // If the logo resource gives no drawable, the text gets no start drawable.
                val logoIconDrawable = app.clicklisteners.getDrawable(getResourceId(3, R.drawable.ic_google_prefix))
                logoIconDrawable?.let { setLinkBtnLogo(it) }
            }
            recycle()
        }
    }

    /**
     * lastClickTime moves only on accepted clicks. A click accepted at 1000 ms makes a tap at 1150
     * be dropped, and a tap at 1250 is accepted because 250 > 200. A dropped click still returns
     * true, reporting it as handled.
     */
    override fun performClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        return if (currentTime - lastClickTime <= 200) {
            true
        } else {
            lastClickTime = currentTime
            super.performClick()
        }
    }

    /**
     * Clickable follows enabled, and the text view's enabled state is set to match.
     */
    fun setButtonEnable(enable: Boolean) {
        isEnabled = enable
        isClickable = enable
        binding.tvContent.isEnabled = enable
    }

    fun setLinkBtnIcon(res: Int) {
        binding.ivIcon.visibility = View.VISIBLE
        binding.ivIcon.setImageResource(res)
    }

    fun setLinkBtnIcon(drawable: Drawable) {
        binding.ivIcon.visibility = View.VISIBLE
        binding.ivIcon.setImageDrawable(drawable)
    }

    fun setLinkBtnIconBackground(res: Int) {
        binding.ivIcon.setBackgroundResource(res)
    }

    fun setLinkBtnIconBackground(background: Drawable) {
        binding.ivIcon.background = background
    }

    /**
     * Null or empty text hides the hint view; the text is assigned either way.
     */
    fun setLinkBtnIconHintText(text: String?) {
        if (TextUtils.isEmpty(text)) {
            binding.tvIconHint.visibility = View.GONE
        } else {
            binding.tvIconHint.visibility = View.VISIBLE
        }
        binding.tvIconHint.text = text
    }

    fun setLinkBtnText(text: String?) {
        binding.tvContent.text = text
    }


    /**
     * resId is a color resource that getColor resolves, not a color value.
     */
    fun setLinkBtnTextColor(resId: Int) {
        binding.tvContent.setTextColor(getColor(resId))
    }

    fun setLinkBtnLogo(res: Int) {
        getDrawable(res)?.let { setLinkBtnLogo(it) }
    }

    fun setLinkBtnLogo(drawable: Drawable) {
        // The logo becomes the text's start drawable, with R.dimen.XXS passed along.
        binding.tvContent.setStartDrawable(drawable, R.dimen.XXS)
    }
}
