/*
 * LinearLayout carrying a region name, a scroll callback (name, position, offset) and an item
 * click callback (key, optional name).
 */
package app.shop

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class RegionSelectorView(
    context: Context,
    attrs: AttributeSet?,
    defStyleInt: Int
) :
    LinearLayout(context, attrs, defStyleInt) {

    /**
     * Must be set before RegionScrollListener reads it; reading it earlier throws.
     */
    lateinit var regionName: String

    var scrollListener: ((String, Int, Int) -> Unit)? = null
    var itemClickListener: ((String, String?) -> Unit)? = null

    fun setOnItemClickListener(listener: (String, String?) -> Unit) {
        itemClickListener = listener
    }

    fun setOnScrollListener(listener: (String, Int, Int) -> Unit) {
        scrollListener = listener
    }
}
