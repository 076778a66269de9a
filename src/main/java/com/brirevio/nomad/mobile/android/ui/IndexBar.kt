/*
 * Vertical A to Z scrubber, with a leading "#" row when the supplied labels include one that is
 * not a single capital letter. Letters are drawn in equal rows. Dragging maps the touch height to
 * a row, reports each newly reached letter to HoverListener, and redraws that letter large with
 * its neighbours medium. setRealIndexList supplies the available labels, which pick the row set
 * and limit what a drag can select. setHoverIndex moves the highlight from code without notifying
 * the listener.
 */
package com.brirevio.nomad.mobile.android.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.ViewGroup
import app.clicklisteners.getColor
import com.brirevio.nomad.mobile.android.R
import java.util.regex.Pattern

class IndexBar(context: Context, attributeSet: AttributeSet?) : ViewGroup(context, attributeSet, 0) {

    companion object {
        val INDEX_LETTERS = listOf(
            "A",
            "B",
            "C",
            "D",
            "E",
            "F",
            "G",
            "H",
            "I",
            "J",
            "K",
            "L",
            "M",
            "N",
            "O",
            "P",
            "Q",
            "R",
            "S",
            "T",
            "U",
            "V",
            "W",
            "X",
            "Y",
            "Z",
        )
        val EXTENDED_INDEX_LETTERS = arrayListOf("#").apply { addAll(INDEX_LETTERS) }
    }

    /**
     * 26 rows, or 27 with "#" first; every row index in this class refers to this list.
     */
    private val indexList
        get() = if (hasExtendedIndexes) EXTENDED_INDEX_LETTERS else INDEX_LETTERS

    private var hoverListener: HoverListener? = null

    private val paint: Paint = Paint()

    private var viewWidth = 0

    /**
     * Pixel height of one row, found by integer division of the height inside the padding by the
     * row count.
     */
    private var itemHeight = 0

    private var selectedLabel: String? = null

    /**
     * Row indices of the large letter and its two medium neighbours. When all are null, every
     * letter is drawn small.
     */
    private var selectedPosition: Int? = null

    private var previousPosition: Int? = null

    private var nextPosition: Int? = null

    /**
     * Labels a drag may select; null allows every row.
     */
    private var realIndexList: List<String>? = null

    private var hasExtendedIndexes = false

    init {
        // A view group skips onDraw unless told otherwise, and the letters are all this view draws
        setWillNotDraw(false)
        paint.apply {
            isAntiAlias = true
            typeface = resources.getFont(R.font.urbanist_bold)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Do nothing
    }

    /**
     * Measures every letter at 24 sp, the selected size, so the widest glyph fits and the natural
     * height is the row count times the tallest glyph. EXACTLY keeps the given size, AT_MOST
     * clamps to it, and any other mode uses the natural size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var width = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)
        val bounds = Rect()
        var maxWidth = 0
        var maxHeight = 0
        for (index in 0 until indexList.size) {
            val string = indexList[index]
            paint.textSize =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    24f,
                    resources.displayMetrics)
            paint.getTextBounds(string, 0, string.length, bounds)
            maxWidth = Math.max(bounds.width(), maxWidth)
            maxHeight = Math.max(bounds.height(), maxHeight)
        }
        val totalHeight = indexList.size * maxHeight
        when (widthMode) {
            MeasureSpec.AT_MOST -> {
                width = Math.min(maxWidth, width)
            }
            MeasureSpec.EXACTLY -> {
            }
            else -> {
                width = maxWidth
            }
        }
        when (heightMode) {
            MeasureSpec.AT_MOST -> {
                height = Math.min(totalHeight, height)
            }
            MeasureSpec.EXACTLY -> {
            }
            else -> {
                height = totalHeight
            }
        }

        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        // Example: 540 pixels with no padding and 27 rows gives 20-pixel rows.
        itemHeight = (h - paddingTop - paddingBottom) / indexList.size
    }

    override fun onDraw(canvas: Canvas) {
        val bounds = Rect()
        for (i in 0 until indexList.size) {
            val label = indexList[i]
            // A null position never equals an index, so before any selection every letter falls to
            // the 12 sp case. At the ends a neighbour equals the selected index, and the first
            // branch wins.
            when (i) {
                selectedPosition -> {
                    paint.textSize =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24F,
                            resources.displayMetrics)
                    paint.color = getColor(R.color.primary_text)
                }
                previousPosition -> {
                    paint.textSize =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18F,
                            resources.displayMetrics)
                    paint.color = getColor(R.color.secondary_text)
                }
                nextPosition -> {
                    paint.textSize =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18F,
                            resources.displayMetrics)
                    paint.color = getColor(R.color.secondary_text)
                }
                else -> {
                    paint.textSize =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                            12F,
                            resources.displayMetrics)
                    paint.color = getColor(R.color.secondary_text)
                }
            }

            paint.getTextBounds(label, 0, label.length, bounds)
            // Places the baseline so the text's ascent-to-descent box is centred in its row.
            val yOffset =
                (paint.fontMetrics.descent - paint.fontMetrics.ascent) / 2 - paint.fontMetrics.descent + itemHeight / 2
            val xOffset = viewWidth / 2 - bounds.width() / 2
            canvas.drawText(label, xOffset.toFloat(), paddingTop + (itemHeight * i) + yOffset, paint)
        }
    }

    /**
     * Always consumes the event so the bar keeps receiving moves for the whole drag. Every action
     * other than down and move ends the hover.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Clearing first means the label under a new press is reported even if it was
                // already selected.
                resetSelection()
                updateSelection(event)
            }
            MotionEvent.ACTION_MOVE -> {
                updateSelection(event)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                hoverListener?.onHoverEnd()
            }
            else -> {
                hoverListener?.onHoverEnd()
            }
        }

        return true
    }

    fun updateSelection(event: MotionEvent) {
        val y = event.y - paddingTop
        // Example: with 20-pixel rows, a touch 105 pixels below the top padding falls in row 5,
        // which is "E" when "#" is shown and "F" otherwise. Touches above or below the bar clamp
        // to the first or last row.
        var position = (y / itemHeight).toInt()
        if (position < 0) {
            position = 0
        } else if (position >= indexList.size) {
            position = indexList.size - 1
        }
        val label: String = indexList[position]

        // A letter missing from the real list leaves the previous selection in place and reports
        // nothing.
        if (realIndexList?.contains(label) == false) {
            return
        }

        if (label != selectedLabel) {
            hoverListener?.onIndexSelected(label)
            selectedLabel = label
            selectedPosition = position
            previousPosition = if (position == 0) 0 else position - 1
            nextPosition = if (position == indexList.size - 1) indexList.size - 1 else position + 1

            invalidate()
        }
    }

    fun resetSelection() {
        selectedLabel = null
        selectedPosition = null
        previousPosition = null
        nextPosition = null

        paint.textSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20f, resources.displayMetrics)
    }

    /**
     * A label not in the rows selects the second row, which is "A" when "#" is shown and "B"
     * otherwise.
     */
    fun setHoverIndex(index: String) {
        if (indexList.contains(index)) {
            if (selectedLabel != index) {
                selectedLabel = index
                selectedPosition = indexList.indexOfFirst { it == index }.apply {
                    previousPosition = if (this == 0) 0 else this - 1
                    nextPosition = if (this == indexList.size - 1) indexList.size - 1 else this + 1
                }
            }
        } else {
            selectedLabel = indexList[1]
            selectedPosition = 1
            previousPosition = 0
            nextPosition = 2
        }

        invalidate()
    }

    fun setOnHoverListener(listener: HoverListener?) {
        this.hoverListener = listener
    }

    fun setRealIndexList(indexList: List<String>) {
        realIndexList = indexList

        // True when any label is not exactly one capital A to Z letter; for example, ["A", "#"]
        // turns it on.
        hasExtendedIndexes = (indexList.filter { i ->
            !Pattern.matches("[A-Z]", i)
        }).isNotEmpty()
        // The row count may have changed since the last layout
        itemHeight = (height - paddingTop - paddingBottom) / this.indexList.size
        // The measured height depends on the row count, so the view is measured again.
        requestLayout()
        invalidate()
    }

    interface HoverListener {
        fun onIndexSelected(label: String)
        fun onHoverEnd()
    }
}
