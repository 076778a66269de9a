/*
 * Sends a tap to onItemClick with the item at the captured position.
 */
package ui.shop

import android.view.View

class CallCardClickListener(
    val adapter: CallCardAdapter,
    val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val item = adapter.items[position]
        adapter.onItemClick?.invoke(item)
    }
}
