/*
 * Drawable that paints a twelve-spoke spinner and turns it with a ValueAnimator. Each spoke is one
 * cached path, a bar with rounded ends near the right edge of the bounds. That path is drawn
 * twelve times at 30 degree turns with rising alpha. start registers this drawable as the update
 * listener and starts the animator. Each update snaps the rotation to a multiple of 30 and
 * invalidates, and stop removes the listeners and cancels.
 */
package app.ui.components

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

public class SpinnerDrawable : Drawable(), Animatable, ValueAnimator.AnimatorUpdateListener {
    private val path: Path
    val paint: Paint
    private var rotation: Int
    private val animator: ValueAnimator
    private var lastWidth: Int
    private var lastHeight: Int

    init {
        path = Path()
        paint = Paint()
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        rotation = 0

        // Values from 30 to 3600 over 10 seconds give ten full turns; with a null (linear)
        // interpolator and infinite restart, the spin loops evenly.
        animator = ValueAnimator.ofInt(30, 3600)
        animator.duration = 10000
        animator.interpolator = null
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART

        lastWidth = 0
        lastHeight = 0
    }

    override fun draw(canvas: Canvas) {
        val bounds: Rect = bounds
        val width: Int = bounds.width()
        val height: Int = bounds.height()
        // Spoke thickness scales with width, never below 1; for example, a width of 44 px gives
        // lineWidth 2.
        val lineWidth = maxOf(1f, width / 22f)

        // The spoke path is rebuilt only when the bounds change
        if (lastWidth != width || lastHeight != height) {
            path.reset()
            path.addCircle(
                width.toFloat() - lineWidth, height / 2f, lineWidth, Path.Direction.CW
            )
            path.addRect(
                width.toFloat() - 5 * lineWidth,
                height / 2f - lineWidth,
                width.toFloat() - lineWidth,
                height / 2f + lineWidth,
                Path.Direction.CW
            )
            path.addCircle(
                width.toFloat() - 5 * lineWidth,
                height / 2f,
                lineWidth,
                Path.Direction.CW
            )

            lastWidth = width
            lastHeight = height
        }

        canvas.save()
        canvas.rotate(rotation.toFloat(), width / 2f, height / 2f)
        for (i in 0..11) {
            // Alpha runs 85, 102 and so on up to 272, which is capped at 255, so the last two
            // spokes drawn are fully opaque.
            paint.alpha = minOf(255, (i + 5) * 17)
            canvas.rotate(30f, width / 2f, height / 2f)
            canvas.drawPath(path, paint)
        }
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun start() {
        if (!animator.isRunning) {
            animator.addUpdateListener(this)
            animator.start()
        }
    }

    override fun stop() {
        if (animator.isRunning) {
            // The update listener is removed so that the next start can add it again without
            // duplicates.
            animator.removeAllListeners()
            animator.removeAllUpdateListeners()
            animator.cancel()
        }
    }

    override fun isRunning(): Boolean {
        return animator.isRunning
    }

    override fun onAnimationUpdate(animator: ValueAnimator) {
        // Rotation advances in 30 degree steps, one spoke at a time
        rotation = (animator.animatedValue as Int) / 30 * 30
        invalidateSelf()
    }
}
