/*
 * Draws a circular progress ring over a thin full-circle track: one idle ring at zero, one solid
 * highlight ring at the maximum, and otherwise a gradient highlight arc followed by an idle arc
 * with gaps between them. Stroke width, padding, colours, progress and maximum come from XML
 * attributes at construction, and animateProgress replaces progress and maximum later and drives
 * redraws. onDraw rebuilds its rectangle and paints on every frame, so size changes need no extra
 * handling.
 */
package com.brirevio.nomad.mobile.android.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.clicklisteners.getColor
import app.util.AppContextHolder
import com.brirevio.nomad.mobile.android.R

class CustomProgressBar(context: Context, attributeSet: AttributeSet?) : View(context, attributeSet, 0) {

    companion object {
        const val ZERO_VALUE = 0
    }

    private val arcColor = getColor(R.color.midnight_400)

    private val strokeWidth: Float

    var highlightBarStartColor = 0

    var highlightBarEndColor = 0

    private val trackColor = getColor(R.color.midnight_400)

    /**
     * Compared with 0 and with maxProgress by exact float equality to pick the whole-ring cases.
     */
    private var progress: Float

    private var maxProgress = 0f

    private val arcPadding: Float

    private lateinit var rect: RectF

    /**
     * Kept so that a later animateProgress call can cancel a running animation first.
     */
    private var progressAnimator: ObjectAnimator? = null

    init {
        // The numeric indices below are positions in the CustomProgressBar styleable array and
        // must match its order.
        val typedArray =
            context.obtainStyledAttributes(attributeSet, R.styleable.CustomProgressBar)
        strokeWidth = typedArray.getDimensionPixelOffset(
            0,
            AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.M)
        )
            .toFloat()
        arcPadding = typedArray.getDimensionPixelOffset(
            4,
            AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXS)
        )
            .toFloat()
        highlightBarStartColor = typedArray.getColor(
            3,
            getColor(R.color.primary_blue)
        )
        highlightBarEndColor = typedArray.getColor(
            2,
            getColor(R.color.midnight_400)
        )
        progress = typedArray.getFloat(
            1,
            ZERO_VALUE.toFloat()
        )
        maxProgress = typedArray.getFloat(
            5,
            100f
        )
        typedArray.recycle()
    }

    /**
     * Draws in the idle colour with round caps, and a null canvas draws nothing. Angles follow
     * whatever rotation the canvas already has.
     */
    fun drawArc(startAngle: Float, sweepAngle: Float, canvas: Canvas?, rectF: RectF) {
        Paint().apply {
            color = arcColor
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            strokeWidth = this@CustomProgressBar.strokeWidth
        }.also { paint ->
            canvas?.drawArc(rectF, startAngle, sweepAngle, false, paint)
        }
    }

    /**
     * Stores the new values at once. For zero or the maximum it redraws once; otherwise it
     * animates the drawn value up from 0. Cancelling first stops an older animation's updates from
     * overwriting the new value.
     */
    fun animateProgress(curProgress: Float, maxProgress: Float) {
        progressAnimator?.cancel()
        progressAnimator = null
        this.progress = curProgress
        this.maxProgress = maxProgress

        if (curProgress == ZERO_VALUE.toFloat() || curProgress == maxProgress) {
            invalidate()
        } else {
            // Other values animate from 0 to curProgress over 800 ms with deceleration; each
            // frame sets progress and redraws.
            ObjectAnimator.ofFloat(this, "curProgress", 0f, curProgress).also {
                it.interpolator = DecelerateInterpolator()
                it.duration = 800
            }.also {
                progressAnimator = it
                it.start()
            }.addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Inset by padding plus stroke width so the stroke, which is centred on the arc path,
        // stays inside the view.
        rect = RectF(
            arcPadding + strokeWidth,
            arcPadding + strokeWidth,
            this.width.toFloat() - strokeWidth - arcPadding,
            this.height.toFloat() - strokeWidth - arcPadding
        )
        // Rotating by -90 degrees about the centre moves angle 0 from the right side to the top,
        // so arcs are measured from 12 o'clock.
        canvas.rotate(-90f, rect.centerX(), rect.centerY())

        Paint().apply {
            color = trackColor
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth =
                AppContextHolder.context.resources.getDimension(R.dimen.line)
        }.also { paint ->
            canvas.drawCircle(
                rect.centerX(), rect.centerY(), this.width / 2f - paint.strokeWidth, paint
            )
        }

        // The highlight starts at 5 degrees. The idle arc starts at the highlight sweep plus 5 + 5
        // + 3 + 5 = 18, which is 13 degrees after the highlight ends. Since both sweeps total 334,
        // the idle arc ends at 352, 13 degrees short of the highlight start.
        val angleEnd = 5f
        val angleStart = 5f
        val angleGap = 3f
        val maxAngle = 324f
        val fullAngle = 334f
        val minVisibleAngle = 10f
        val hiddenAngle = 0.00001f

        if (progress == ZERO_VALUE.toFloat()) {
            drawArc(0f, 360f, canvas, rect)
        } else {
            if (progress == maxProgress) {
                Paint().apply {
                    isAntiAlias = true
                    color = highlightBarStartColor
                    strokeCap = Paint.Cap.ROUND
                    style = Paint.Style.STROKE
                    strokeWidth = this@CustomProgressBar.strokeWidth
                }.also { paint ->
                    canvas.drawArc(rect, angleEnd, 360f, false, paint)
                }
            } else {
                // Very small or nearly full progress collapses one of the two arcs
                var remainingAngle = fullAngle
                // Example: 50 of 100 gives a 167-degree highlight from 5 to 172 and a 167-degree
                // idle arc from 185 to 352. 2 of 100 gives 6.68, which is under 10, so the
                // highlight shrinks to near zero. 98 of 100 gives 327.32, which is over 324, so
                // the highlight takes all 334 and the idle arc shrinks to near zero.
                var minAngle = progress / maxProgress * fullAngle
                if (minAngle < minVisibleAngle) {
                    minAngle = hiddenAngle
                } else if (minAngle > maxAngle) {
                    minAngle = fullAngle
                    remainingAngle = hiddenAngle
                } else {
                    remainingAngle = fullAngle - minAngle
                }
                Paint().apply {
                    isAntiAlias = true
                    strokeCap = Paint.Cap.ROUND
                    style = Paint.Style.STROKE
                    strokeWidth = this@CustomProgressBar.strokeWidth
                    shader = SweepGradient(
                        rect.centerX(),
                        rect.centerY(),
                        highlightBarStartColor,
                        highlightBarEndColor
                    )
                }.also { paint ->
                    canvas.drawArc(rect, angleEnd, minAngle, false, paint)
                }
                drawArc(minAngle + angleEnd + angleStart + angleGap + angleEnd, remainingAngle, canvas, rect)
            }
        }
    }
}
