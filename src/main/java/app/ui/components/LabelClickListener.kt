/*
 * Toggles one LabelLayout label on click. It keeps the layout's selectedCount and its labelViews
 * list, which holds item and view pairs with the oldest selection first, in step with each item's
 * selected flag and background. Selecting beyond maxSelection releases the oldest pair first.
 * Deselecting happens only when wrapEnabled is set. After each change the callback gets the whole
 * labelList.
 */
package app.ui.components

import android.view.View
import android.widget.TextView
import com.brirevio.nomad.mobile.android.ui.LabelLayout

internal class LabelClickListener(
    private val label: LabelLayout.LabelItem,
    private val layout: LabelLayout,
    private val labelView: TextView,
    private val onSelectionChanged: ((List<LabelLayout.LabelItem>) -> Unit)?,
    private val labelList: List<LabelLayout.LabelItem>,
) : View.OnClickListener {
    override fun onClick(clickedView: View?) {
        val label = label
        val layout = layout
        val labelView = labelView
        val labelList = labelList

        if (label.selected) {
            if (layout.wrapEnabled) {
                layout.selectedCount--
                layout.labelViews.removeIf(PredicateWrapper {
                    // Every pair whose item text matches is removed, so labels that share the same
                    // text are dropped together.
                    label.text == it.first.text
                })
                labelView.setBackgroundResource(layout.defaultBackgroundRes)
                label.selected = !label.selected
                onSelectionChanged?.invoke(labelList)
            }
        } else {
            // At the selection limit, the oldest selected label is released first
            if (layout.selectedCount >= layout.maxSelection) {
                layout.selectedCount--
                val firstOrNull = try {
                    // removeAt throws on an empty list; catching it turns that case into null, so
                    // no label is released.
                    layout.labelViews.removeAt(0)
                } catch (e: IndexOutOfBoundsException) {
                    null
                }
                firstOrNull?.first?.selected = false
                firstOrNull?.second?.setBackgroundResource(layout.defaultBackgroundRes)
            }
            layout.selectedCount++
            layout.labelViews.add(Pair(label, labelView))
            labelView.setBackgroundResource(layout.selectedBackgroundRes)
            label.selected = !label.selected
            onSelectionChanged?.invoke(labelList)
        }
    }

}
