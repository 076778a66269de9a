/*
 * Handles taps for two list adapters, using one field to pick which. Each constructor stores the
 * adapter, the item and the position, and sets kind to 0 for a plan or 1 for an avatar background.
 * On click, only the item at that position is marked selected, the adapter redraws, and its
 * callback gets the plan or the item's background.
 */
package app.topup2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.model.IconBgItem
import com.brirevio.nomad.mobile.android.domain.model.PlanModel
import ui.picker.AvatarBgAdapter

class PlanClickListener : View.OnClickListener {
    val owner: RecyclerView.Adapter<*>
    /**
     * onClick casts owner and data by this value, so they must be what the matching constructor
     * stored.
     */
    val kind: Int
    val data: Any
    val position: Int

    constructor(owner: PlanAdapter, position: Int, data: PlanModel) : super() {
        this.kind = 0
        this.owner = owner
        this.position = position
        this.data = data
    }

    constructor(owner: AvatarBgAdapter, data: IconBgItem, position: Int) : super() {
        this.kind = 1
        this.owner = owner
        this.data = data
        this.position = position
    }

    override fun onClick(v: View) {
        when (this.kind) {
            0 -> {
                val adapter = this.owner as PlanAdapter
                val plan = this.data as PlanModel
                // Only the clicked plan stays selected
                adapter.plans.forEachIndexed { index, item -> item.isSelect = index == this.position }
                adapter.notifyDataSetChanged()
                // position was fixed when this listener was built, so it is the item's index at
                // that time.
                adapter.onPlanSelected?.invoke(this.position, plan)
            }
            else -> {
                val adapter = this.owner as AvatarBgAdapter
                val iconBgItem = this.data as IconBgItem
                adapter.items.forEachIndexed { index, item -> item.isSelect = index == this.position }
                adapter.notifyDataSetChanged()
                // Only the item's background is passed on, not its position.
                adapter.onItemSelected?.invoke(iconBgItem.background)
            }
        }
    }
}
