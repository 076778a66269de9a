/*
 * Lays out text labels left to right and wraps them onto new rows. The labels can instead be sized
 * as equal-width columns, and the number of rows can be capped. setLabels builds one TextView per
 * non-empty item and adds click listeners when the view is selectable. onMeasure and onLayout then
 * walk the children with the same wrapping rule, so they find the same row breaks. onLayout counts
 * the children it placed and reports through visibilityListener whether some items did not fit.
 * setLabels clears visibilityListener, so a caller who wants that report must set it again after
 * each setLabels call.
 */
package com.brirevio.nomad.mobile.android.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.clicklisteners.setTextColorRes
import com.brirevio.nomad.mobile.android.R
import app.ui.components.LabelClickListener
import app.util.LayoutUtil

/**
 * Label View
 */
class LabelLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs, 0) {

    companion object {
        const val ZERO_VALUE = 0
    }

    /**
     * Rebuilds all children from items. Entries with an empty text get no view, yet itemCount
     * still counts them.
     */
    fun setLabels(
        items: List<LabelItem>,
        onLabelChanged: ((List<LabelItem>) -> Unit)? = null,
        maxSelectedItemCanSelected: Int? = null,
        columnCount: Int? = null
    ) {
        val labels = this
        labels.visibilityListener = null
        // A null maxSelectedItemCanSelected keeps the value from XML or an earlier call.
        if (maxSelectedItemCanSelected != null) {
            labels.maxSelection = maxSelectedItemCanSelected
        }
        // itemCount is compared with visibleCount at the end of onLayout: with 5 items, one of
        // them with empty text, and all 4 views fitting, showMore is still true because 5 > 4.
        labels.itemCount = items.size
        // A null columnCount makes onMeasure go back to each label's natural width.
        labels.columnCount = columnCount
        labels.removeAllViews()
        // selectedCount and labelViews are rebuilt from the items' selected flags; labelViews
        // starts with only the selected entries.
        labels.selectedCount = ZERO_VALUE
        labels.labelViews.clear()
        items.forEach { item ->
            if (TextUtils.isEmpty(item.text)) {
                return@forEach
            }
            val textView = TextView(labels.context).apply {
                text = item.text
                maxLines = 1
                gravity = Gravity.CENTER
                ellipsize = TextUtils.TruncateAt.END
                setTextAppearance(R.style.font_heading_XXS)
                setTextColorRes(R.color.primary_text)
                setPadding(
                    labels.horizontalPadding,
                    labels.verticalPadding,
                    labels.horizontalPadding,
                    labels.verticalPadding
                )
            }
            // onMeasure reads only the height of these params in its column branch; measureChild
            // reads both WRAP_CONTENT sizes.
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Only a selectable layout gets click listeners; in a non-selectable one every label
            // uses the default background, whatever its selected flag says.
            if (labels.selectable) {
                if (item.selected) {
                    labels.selectedCount++
                    textView.setBackgroundResource(labels.selectedBackgroundRes)
                    labels.labelViews.add(Pair(item, textView))
                } else {
                    textView.setBackgroundResource(labels.defaultBackgroundRes)
                }
                // The listener receives the item, this layout, its TextView, the callback and the
                // full items list, exactly as they were passed to setLabels.
                val clickListener =
                    LabelClickListener(item, labels, textView, onLabelChanged, items)
                textView.setOnClickListener(clickListener)
            } else {
                textView.setBackgroundResource(labels.defaultBackgroundRes)
            }
            labels.addView(textView, layoutParams)
        }
    }

    val defaultBackgroundRes: Int
    val selectedBackgroundRes: Int = R.drawable.shape_label_selected_bg

    val horizontalPadding: Int
    val verticalPadding: Int
    val verticalSpacing: Int
    /**
     * Zero means no row limit; any other value stops onMeasure and onLayout at the break that
     * would open row maxRows + 1.
     */
    val maxRows: Int
    val horizontalSpacing: Int
    val selectable: Boolean

    /**
     * Total entries from the last setLabels call, including the empty-text ones that got no view.
     */
    var itemCount: Int = ZERO_VALUE
    /**
     * Rewritten by every onLayout pass, it holds the number of children actually placed.
     */
    var visibleCount: Int = ZERO_VALUE
    /**
     * Invoked at the end of each onLayout with true when itemCount exceeds visibleCount.
     */
    var visibilityListener: ((Boolean) -> Unit)? = null

    var wrapEnabled: Boolean = true

    /** When set, each label takes an equal share of the width, so that many labels fill a row. */
    var columnCount: Int? = null

    /**
     * Counts the selected items seen by setLabels and starts again from zero on each call.
     */
    var selectedCount = 0
    /**
     * Stays Int.MAX_VALUE when neither the XML attribute nor setLabels supplies a value.
     */
    var maxSelection = Int.MAX_VALUE
    /**
     * Holds pairs of item and view; setLabels fills it with the selected entries only.
     */
    val labelViews = ArrayList<Pair<LabelItem, TextView>>()


    /**
     * Indices are positions in R.styleable.LabelLayout, so the order of that array must stay as
     * is.
     */
    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.LabelLayout)
        defaultBackgroundRes = typedArray
            .getResourceId(
                3,
                R.drawable.shape_label_default_bg_2
            )
        horizontalPadding = typedArray
            .getDimensionPixelOffset(
                4,
                LayoutUtil.getDimensionPixelSize2(R.dimen.XXS)
            )
        verticalPadding = typedArray
            .getDimensionPixelOffset(
                5,
                LayoutUtil.getDimensionPixelSize2(R.dimen.XXXS)
            )
        horizontalSpacing = typedArray
            .getDimensionPixelOffset(
                0,
                LayoutUtil.getDimensionPixelSize2(R.dimen.XXS)
            )
        verticalSpacing = typedArray
            .getDimensionPixelOffset(
                8,
                LayoutUtil.getDimensionPixelSize2(R.dimen.XXS)
            )
        // A missing maxRows attribute gives 0, which is the unlimited case.
        maxRows = typedArray.getInteger(6, ZERO_VALUE)
        selectable = typedArray.getBoolean(2, false)
        wrapEnabled = typedArray.getBoolean(1, true)
        maxSelection = typedArray.getInteger(7, Int.MAX_VALUE)
        typedArray.recycle()
    }

    /**
     * Height is the sum of the row heights, plus verticalSpacing between rows, plus the top and
     * bottom padding. The width always takes the size from the spec, whatever its mode.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var rows = 0
        var widthUsed = paddingLeft
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val childCount = childCount
        var lastMeasuredHeight = ZERO_VALUE
        var totalMeasuredHeight = paddingTop + paddingBottom
        var overflow = false // 标记是否超出最大行数

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) {
                continue
            }
            val columns = columnCount
            if (columns != null && columns > 0) {
                // Integer division drops the leftover pixels: width 300, no padding, spacing 8 and
                // 3 columns give (300 - 16) / 3 = 94. Three labels then need 94 + 8 + 94 + 8 + 94
                // = 298 ≤ 300, so they share one row.
                val columnWidth = (width - paddingLeft - paddingRight - horizontalSpacing * (columns - 1)) / columns
                child.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY), getChildMeasureSpec(heightMeasureSpec, 0, child.layoutParams.height))
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
            }
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            // The first label of a row gets no leading spacing; each later label adds
            // horizontalSpacing before its width.
            val widthDelta =
                if (widthUsed == paddingLeft) childWidth else horizontalSpacing + childWidth
            // With width 300, no padding, spacing 8 and three labels 100 wide, widthUsed grows
            // 100, then 208. The third label would need 316 > 300, so it starts a second row.
            if (widthUsed + widthDelta > width - paddingRight) {
                // rows counts breaks rather than rows: with maxRows 2, the first break opens row
                // two and the second break stops the loop, so two rows are measured.
                rows++
                if (maxRows != 0 && rows >= maxRows) {
                    overflow = true
                    // No verticalSpacing is added here because no row follows this one.
                    totalMeasuredHeight += lastMeasuredHeight
                    // 达到最大行数时，停止继续测量
                    break
                }
                // 当超出可用宽度时，进行换行
                totalMeasuredHeight += lastMeasuredHeight + verticalSpacing
                // The wrapping child opens the new row, so its width and height seed that row's
                // totals.
                widthUsed = paddingLeft + childWidth  // 新的一行开始，重新计算宽度
                lastMeasuredHeight = childHeight
            } else {
                widthUsed += widthDelta
                if (childHeight > lastMeasuredHeight) {
                    // 更新当前行的最大高度
                    lastMeasuredHeight = childHeight
                }
            }
        }

        if (!overflow) {
            // Without overflow, the last row's height has not yet been added by the loop.
            totalMeasuredHeight += lastMeasuredHeight
        }
        setMeasuredDimension(width, if (overflow) totalMeasuredHeight else totalMeasuredHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Reset so that the count covers this pass only.
        visibleCount = ZERO_VALUE
        var left = paddingLeft
        var top = paddingTop
        val childCount = childCount
        var lineHeight = ZERO_VALUE
        var lineNumber = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) {
                continue
            }
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            val widthDelta = if (left == paddingLeft) childWidth else horizontalSpacing + childWidth
            // The available width comes from the layout bounds r - l, not from the measure spec.
            // After the maxRows break, the remaining children are not laid out and are not counted
            // in visibleCount.
            if (left + widthDelta > r - l - paddingRight) {
                lineNumber++
                if (maxRows != 0 && lineNumber >= maxRows) {
                    // 达到最大行数时，停止布局
                    break
                }
                left = paddingLeft
                top += lineHeight + verticalSpacing
                lineHeight = ZERO_VALUE
            }
            if (childHeight > lineHeight) {
                lineHeight = childHeight
            }
            // left holds the right edge of the previous label, so the gap is added here and not to
            // left.
            val l2 = if (left == paddingLeft) left else left + horizontalSpacing
            val t2 = top
            val r2 = l2 + childWidth
            val b2 = t2 + childHeight
            visibleCount++
            child.layout(l2, t2, r2, b2)
            left = r2
        }

        // Items left without a view, either GONE or with empty text, count toward showMore because
        // neither raises visibleCount.
        val showMore = itemCount > visibleCount
        visibilityListener?.invoke(showMore)
    }

    data class LabelItem(
        val text: String,
        var selected: Boolean
    )
}
