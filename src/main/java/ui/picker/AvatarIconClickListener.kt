/*
 * Makes the item at position the only selected icon, redraws the whole list, then reports this
 * icon's URL through onIconClick.
 */
package ui.picker

import android.view.View

import app.ui.model.IconItem

class AvatarIconClickListener(
    val adapter: AvatarIconAdapter,
    val iconItem: IconItem,
    val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.items.forEachIndexed { index, item ->
            item.isSelect = index == position
        }
        adapter.notifyDataSetChanged()
        adapter.onIconClick?.invoke(iconItem.iconUrl)
    }
}
