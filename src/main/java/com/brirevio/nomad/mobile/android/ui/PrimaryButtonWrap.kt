/*
 * Wraps a confirm button, an optional list of description lines and a gradient strip in one
 * inflated layout. The init block inflates the layout, reads the enabled flag, label and
 * background color resource from the PrimaryButtonWrap styleable, then applies them through the
 * same setters callers use later. Clicks and the enabled state are forwarded to the inner confirm
 * button. setDesc rebuilds the description area from scratch on each call.
 */
package com.brirevio.nomad.mobile.android.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.LinearLayoutCompat
import app.clicklisteners.getColor
import app.clicklisteners.getColorWithAlpha
import app.clicklisteners.setStartDrawableRes
import app.clicklisteners.setTextColorRes
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.LayoutPrimaryBtnWrapBinding
import app.ui.drawable.GradientBuilder
import app.util.AppContextHolder

class PrimaryButtonWrap(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
  LinearLayoutCompat(context, attrs, defStyleAttr) {

  /**
   * Bound to the inflated child rather than to this view, because the layout is inflated detached
   * and then added as this LinearLayoutCompat's single child.
   */
  private val binding: LayoutPrimaryBtnWrapBinding

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  fun setText(content: String) {
    binding.confirmBtn.setText(content)
  }

  fun setText(@StringRes stringRes: Int) {
    binding.confirmBtn.setText(stringRes)
  }

  /**
   * Takes a color resource id, not a color value; it is resolved with getColor and painted on the
   * button container, not on this view itself.
   */
  @ColorRes
  fun setBackground(@ColorRes colorRes: Int) {
    binding.llBtnContainer.setBackgroundColor(getColor(colorRes))
  }

  /**
   * Replaces any previous lines: the container is emptied first, then one TextView is added per
   * item in list order, so an empty list just clears it.
   */
  fun setDesc(descList: List<DescItem>) {
    binding.llDescContainer.removeAllViews()
    descList.forEachIndexed { index, item ->
      val imageRes = item.colorRes
      val textView = TextView(context)
      textView.setTextAppearance(R.style.font_body_XS)
      textView.setTextColorRes(R.color.secondary_text)
      textView.text = item.text
      // When the item has a drawable it is set at the start of the text, with XXXS passed
      // alongside; a null leaves the line without an icon.
      imageRes?.let {  textView.setStartDrawableRes(it, R.dimen.XXXS)  }
      val params = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT)
      binding.llDescContainer.addView(textView, params)

      //添加间距
      if (index != 0) {
        // The params passed to addView are LinearLayout params, which extend MarginLayoutParams,
        // so the cast holds; the first line gets no gap, so three items yield two XXXS gaps.
        val marginLayoutParams = textView.layoutParams as ViewGroup.MarginLayoutParams
        marginLayoutParams.topMargin = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXXS)
        textView.layoutParams = marginLayoutParams
      }
    }
  }

  /**
   * Only the inner button receives the listener; the root keeps the empty listener set in init.
   */
  override fun setOnClickListener(l: OnClickListener?) {
    binding.confirmBtn.setOnClickListener(l)
  }

  fun setEnable(enable: Boolean) {
    binding.confirmBtn.setEnable(enable)
  }

  init {
    val view = LayoutInflater.from(context).inflate(R.layout.layout_primary_btn_wrap, this, false)
    addView(view)
    binding = LayoutPrimaryBtnWrapBinding.bind(view)
    val enable: Boolean
    val text: String?
    var bgColor: Int
    run {
      // Styleable indexes: 0 is the background color resource (default primary_background), 1 the
      // enabled flag (default true), 2 the label (null when absent, and then the layout's own text
      // is kept).
      val array =
        context.obtainStyledAttributes(attrs, R.styleable.PrimaryButtonWrap)
      enable = array.getBoolean(1, true)
      text = array.getString(2)
      bgColor = array.getResourceId(
        0, R.color.primary_background)
      array.recycle()
    }

    setEnable(enable)
    setBackground(bgColor)
    text?.run {
      setText(this)
    }

    // Built once from the background color read at init, starting from that color with 0.0 and
    // ending at transparent with 1.0, at orientation 90; a later setBackground call does not
    // rebuild it.
    GradientBuilder().apply {
      shape = GradientDrawable.RECTANGLE
      width = LayoutParams.MATCH_PARENT
      height = LayoutParams.MATCH_PARENT
      startColor = getColorWithAlpha(bgColor, 0.0)
      endColor = getColorWithAlpha(android.R.color.transparent, 1.0)
      gradientOrientation = 90
    }.applyTo(binding.vGradientBg)

    // the wrapper root consumes its own clicks
    binding.root.setOnClickListener { }
  }

  /**
   * One description line: text may be null, and colorRes is a drawable resource shown before the
   * text, or null for none.
   */
  class DescItem(val text: String?, @DrawableRes val colorRes: Int?)
}
