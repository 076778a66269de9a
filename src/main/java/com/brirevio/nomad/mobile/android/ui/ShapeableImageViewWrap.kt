/*
 * Shows an image inside a bordered, rounded background, with the same corner radius applied to
 * both the background and the image's shape. The init block reads the styleable, paints the
 * background on clRoot, shapes ivImage and sets the starting image. Whether children receive
 * touches depends on scrollEnable.
 */
package com.brirevio.nomad.mobile.android.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.LayoutShapeableWithBgBinding
import app.ui.drawable.GradientBuilder
import app.util.AppContextHolder

class ShapeableImageViewWrap(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
  ConstraintLayout(context, attrs, defStyleAttr) {
  private val binding: LayoutShapeableWithBgBinding
  /**
   * False by default and from the attribute, so the wrapper intercepts every touch and its
   * children receive none until this is set to true.
   */
  var scrollEnable = false

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
    return !scrollEnable
  }

  fun setImageRes(@DrawableRes imageRes: Int) {
    getImageView().setImageResource(imageRes)
  }

  fun setImageDrawable(drawable: Drawable) {
    getImageView().setImageDrawable(drawable)
  }

  /**
   * Exposes the inner image view so callers can change it beyond what the two setters allow.
   */
  fun getImageView(): ShapeableImageView = binding.ivImage

  init {
    val view = LayoutInflater.from(context).inflate(R.layout.layout_shapeable_with_bg, this, false)
    addView(view)
    binding = LayoutShapeableWithBgBinding.bind(view)
    val array = context.obtainStyledAttributes(attrs, R.styleable.ShapeableImageViewWrap)
    // Index 3 is the stroke color (default midnight_300); index 0, held in bgColorRes, is a
    // dimension resource used as the corner radius (default XS).
    val strokeColorRes = array.getResourceId(3, R.color.midnight_300)
    val bgColorRes = array.getResourceId(0, R.dimen.XS)
    GradientBuilder()
      .apply {
        shape = GradientDrawable.RECTANGLE
        width = LayoutParams.MATCH_PARENT
        height = LayoutParams.MATCH_PARENT
        setSolidColor(R.color.midnight_400, 0.0)
        setCornerRadiusRes(bgColorRes)
        setStrokeColorRes(strokeColorRes)
        setStrokeWidthRes(R.dimen.border)
        applyTo(binding.clRoot)
      }

    ShapeAppearanceModel.Builder().apply {
      // An id of 0 gives square corners without a resource lookup; otherwise the dimension in
      // pixels is used, the same radius the background received.
      val cornerRadius = if (bgColorRes == 0) 0f else AppContextHolder.context.resources.getDimension(bgColorRes)
      setTopLeftCorner(CornerFamily.ROUNDED, cornerRadius)
      setTopRightCorner(CornerFamily.ROUNDED, cornerRadius)
      setBottomRightCorner(CornerFamily.ROUNDED, cornerRadius)
      setBottomLeftCorner(CornerFamily.ROUNDED, cornerRadius)
      setAllCornerSizes(cornerRadius)
      binding.ivImage.shapeAppearanceModel = build()
    }

    // Index 1 is the starting image, and its default is the midnight_400 color resource.
    binding.ivImage.setImageResource(array.getResourceId(1, R.color.midnight_400))
    // Index 2 sets scrollEnable; it is read last, after the background and the image are set up.
    scrollEnable = array.getBoolean(2, false)
    array.recycle()
  }
}
