/*
 * A two-label toggle view: it inflates its layout, builds a selected background and an unselected
 * one, and reads both label texts and a style mode from XML attributes. It then moves the
 * highlight between the start and end labels. Clicking a label calls setPosition with
 * publishChange true, which restyles both labels and fires that side's callback with its text. The
 * position field starts as POSITION_USAGE, matching the styling applied at the end of init.
 */
package com.brirevio.nomad.mobile.android.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.LayoutSwitchBtnBinding
import app.ui.drawable.GradientBuilder
import app.util.AppContextHolder
import app.clicklisteners.setTextColorRes

class SwitchButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var onStartSelected: ((String) -> Unit)? = null
    var onEndSelected: ((String) -> Unit)? = null

    private val binding: LayoutSwitchBtnBinding
    val labelStartView: View get() = binding.tvLabelStart
    val labelEndView: View get() = binding.tvLabelEnd

    private var unselectedBackground: GradientDrawable? = null

    private val selectedBackground: GradientDrawable

    private var position: Int = POSITION_USAGE

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        // The inflated root is a separate child added to this view; the binding is bound to that
        // child.
        val root = LayoutInflater.from(context).inflate(R.layout.layout_switch_btn, this, false)
        addView(root)

        // Assumes the layout's root is a ConstraintLayout, since its background and padding form
        // the frame in mode 1.
        val layout = root as ConstraintLayout
        binding = LayoutSwitchBtnBinding.bind(root)

        // The same builder is reused, so the selected background shares shape and corners
        val builder = GradientBuilder().apply {
            shape = GradientDrawable.RECTANGLE
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            setCornerRadiusRes(R.dimen.XS)
            setSolidColor(R.color.midnight_400, 0.0)
        }
        val uncheck = builder.build()

        builder.setSolidColor(R.color.primary_blue, 0.0)
        selectedBackground = builder.build()

        // Attributes are read by index: 1 holds the start text, 0 the end text and 2 the mode,
        // which defaults to 1.
        val styleAttrs = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton)

        binding.tvLabelStart.text = styleAttrs.getString(1)
        binding.tvLabelEnd.text = styleAttrs.getString(0)

        // 1: framed container; 2: no container background, unselected labels get their own
        when (styleAttrs.getInt(2, 1)) {
            1 -> {
                layout.background = uncheck
                // Padding by the border width insets the labels, so the uncheck frame shows around
                // them; with zero end margin the labels touch, and unselected labels stay
                // transparent over the frame.
                val border = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.border)
                layout.setPadding(border, border, border, border)

                binding.tvLabelEnd.layoutParams = (binding.tvLabelEnd.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    marginStart = 0
                }

                unselectedBackground = null
            }

            2 -> {
                layout.background = null

                binding.tvLabelEnd.layoutParams = (binding.tvLabelEnd.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // In mode 2 the labels are spaced apart, and each unselected label draws the
                    // uncheck background itself. For any mode other than 1 or 2, neither branch
                    // runs and unselectedBackground stays null.
                    marginStart = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XS)
                }

                unselectedBackground = uncheck
            }
        }

        // A click on the label that is already selected hits the early return in setPosition, so
        // no callback fires.
        binding.tvLabelStart.setOnClickListener { setPosition(POSITION_USAGE, true) }
        binding.tvLabelEnd.setOnClickListener { setPosition(POSITION_RECHARGE, true) }

        // Applies the POSITION_USAGE styling directly, without going through setPosition, so no
        // callback runs during construction.
        binding.tvLabelStart.setTextColorRes(R.color.primary_text)
        binding.tvLabelStart.background = selectedBackground

        binding.tvLabelEnd.setLabelUncheck()

        // Recycled only after the last attribute has been read.
        styleAttrs.recycle()
    }

    fun setPosition(position: Int, publishChange: Boolean) {
        // With publishChange false, the same-position check is skipped, so the styling is
        // reapplied. The callback still runs in both cases.
        if (this.position == position && publishChange) return

        this.position = position

        when (position) {
            POSITION_USAGE -> {
                binding.tvLabelStart.apply {
                    setTextColorRes(R.color.primary_text)
                    background = selectedBackground
                }
                binding.tvLabelEnd.setLabelUncheck()

                onStartSelected?.invoke(binding.tvLabelStart.text.toString())
            }

            POSITION_RECHARGE -> {
                binding.tvLabelEnd.apply {
                    setTextColorRes(R.color.primary_text)
                    background = selectedBackground
                }
                binding.tvLabelStart.setLabelUncheck()

                onEndSelected?.invoke(binding.tvLabelEnd.text.toString())
            }
        }
    }

    /**
     * Unselected labels use the secondary text colour and unselectedBackground, which is null in
     * mode 1.
     */
    private fun TextView.setLabelUncheck() {
        setTextColorRes(R.color.secondary_text)
        background = unselectedBackground
    }

    companion object {
        /**
         * setPosition stores this value, but no branch matches it, so the styling is unchanged and
         * no callback fires.
         */
        const val POSITION_NONE = 0

        const val POSITION_USAGE = 1
        const val POSITION_RECHARGE = 2

    }
}
