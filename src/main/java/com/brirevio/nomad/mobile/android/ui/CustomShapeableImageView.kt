/*
 * Image view that detects swipes by comparing where a touch goes down with where it lifts, and
 * calls one of two callbacks when the move passes 200 pixels along the dominant axis. On
 * ACTION_DOWN it can also stop its parent from intercepting, so a scrolling container does not
 * take over the gesture.
 */
package com.brirevio.nomad.mobile.android.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.imageview.ShapeableImageView
import kotlin.math.abs

class CustomShapeableImageView : ShapeableImageView {
    var startX = 0f

    var startY = 0f

    var onScrollRightListener: (() -> Unit)? = null
    var onScrollDownListener: (() -> Unit)? = null

    /**
     * When true, every ACTION_DOWN asks the parent not to intercept the rest of that gesture.
     */
    var disallowIntercept = true

    constructor(context: Context, attributeSet: AttributeSet?) : this(
        context,
        attributeSet,
        0
    )

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    )

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {

        ev?.apply {
            if (ev.action == MotionEvent.ACTION_DOWN && disallowIntercept) {
                parent.requestDisallowInterceptTouchEvent(true)
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
            }
            MotionEvent.ACTION_UP -> {
                val endX = event.x
                val endY = event.y
                val deltaX = endX - startX
                val deltaY = endY - startY
                // Fires onScrollDownListener only when the finger ends higher than it started.
                // Equal horizontal and vertical distances fire neither callback.
                if (abs(deltaY) > abs(deltaX) && abs(deltaY) > 200) {
                    if (deltaY < 0) {
                        onScrollDownListener?.invoke()
                    }
                }
                // Fires onScrollRightListener only when the finger ends left of where it started.
                if (abs(deltaY) < abs(deltaX) && abs(deltaX) > 200) {
                    if (deltaX < 0) {
                        onScrollRightListener?.invoke()
                    }
                }

                // A swipe past the threshold consumes ACTION_UP and passes super an ACTION_CANCEL
                // instead, so it is not also handled as a click.
                if (abs(deltaX) > 200 || abs(deltaY) > 200) {
                    val cancelEvent = MotionEvent.obtain(event)
                    cancelEvent.action = MotionEvent.ACTION_CANCEL
                    super.onTouchEvent(cancelEvent)
                    cancelEvent.recycle()
                    return true
                }
            }
        }

        return super.onTouchEvent(event)
    }
}
