/*
 * Sends the bound position to the adapter's onItemClickListener on each click, and does nothing
 * when no listener is set.
 */
package app.promos

import android.view.View

class PromoClickListener(
    val owner: PromoAdapter,
    val position: Int
) : View.OnClickListener {

    override fun onClick(view: android.view.View) {
        owner.onItemClickListener?.invoke(position)
    }
}
