/*
 * Builds an outlined button from an inflated layout whose text view gets a state list of stroke
 * and text colors. Clicks and the enabled state go to that text view. The wrapper drops a release
 * that comes within 200 ms of the previous accepted one by intercepting it before the text view
 * sees it.
 */
package com.brirevio.nomad.mobile.android.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.clicklisteners.getString
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.LayoutSecondaryBtnBinding
import app.ui.drawable.GradientBuilder
import app.ui.drawable.StateDrawableBuilder

class SecondaryButton(context: Context, set: AttributeSet?, defStyleAttr: Int) :
  ConstraintLayout(context, set, defStyleAttr) {

  private val binding: LayoutSecondaryBtnBinding
  /**
   * Time in milliseconds of the last accepted ACTION_UP; a release that is intercepted does not
   * update it.
   */
  var lastClickTime = 0L

  constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

  fun setText(@StringRes text: Int) {
    binding.tvConfirm.setText(getString(text))
  }

  /**
   * The listener sits on tvConfirm, so the debounce has to happen in this parent's
   * onInterceptTouchEvent.
   */
  override fun setOnClickListener(listener: OnClickListener?) {
    binding.tvConfirm.setOnClickListener(listener)
  }

  /**
   * tvConfirm's enabled flag selects the disabled text color and stroke; the wrapper's own flags
   * follow the same value.
   */
  fun setButtonEnable(enable: Boolean) {
    isEnabled = enable
    isClickable = enable
    binding.tvConfirm.isEnabled = enable
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
    event?.run {
      if (action == MotionEvent.ACTION_UP) {
        val currentTime = System.currentTimeMillis()
        // Releases at 1000 and 1150 ms: the second comes 150 ms later, not over 200, so it is
        // intercepted. tvConfirm then gets a cancel instead of the up, and no click fires.
        if (currentTime - lastClickTime > 200) {
          lastClickTime = currentTime
        } else {
          return true
        }
      }
    }

    // Down and move events always pass through, so press feedback still shows on a tap that is
    // dropped.
    return false
  }

  init {
    val view = LayoutInflater.from(context).inflate(R.layout.layout_secondary_btn, this, false)
    addView(view)
    binding = LayoutSecondaryBtnBinding.bind(view)
    // One gradient builder with the XXXL corner radius is built three times, once per state, with
    // the stroke set again before each build.
    GradientBuilder().apply {
      shape = GradientDrawable.RECTANGLE
      width = LayoutParams.MATCH_PARENT
      height = LayoutParams.MATCH_PARENT
      setCornerRadiusRes(R.dimen.XXXL)
    }.apply gradient@{
      StateDrawableBuilder().apply {
        stateDrawables = arrayListOf()
        textStates = arrayListOf()
        // By Android state-set rules a negative attribute means the state is absent, so gray_300
        // marks the disabled text; the null entry is the fallback.
        addTextColor(R.color.gray_300, -android.R.attr.state_enabled)
        addTextColor(R.color.primary_text, null)

        setStrokeWidthRes(R.dimen.border)
        setStrokeColorRes(R.color.midnight_300)
        addGradientState(this@gradient.build(), -android.R.attr.state_enabled)

        setStrokeWidthRes(R.dimen.border)
        setStrokeColorRes(R.color.blue_300)
        addGradientState(this@gradient.build(), android.R.attr.state_pressed)

        setStrokeWidthRes(R.dimen.border)
        setStrokeColorRes(R.color.blue_400)
        // The entry with no state is added last, after the disabled and pressed entries.
        addGradientState(this@gradient.build(), null)
        applyTo(binding.tvConfirm)
      }
    }

    // Index 0 is the enabled flag (default true) and index 1 the label; an absent label sets the
    // text to null.
    val array = context.obtainStyledAttributes(set, R.styleable.SecondaryButton)
    setButtonEnable(array.getBoolean(0, true))
    binding.tvConfirm.text = array.getString(1)
    array.recycle()
  }

}
