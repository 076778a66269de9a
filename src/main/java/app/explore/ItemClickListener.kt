/*
 * Routes a bookmark tap back to the adapter that built the listener, so one listener class serves
 * two adapters. Type 0 means a RecommendCategoryAdapter row holding a RecommendCategoryItemModel.
 * Any other type means a BookmarksDetailAdapter row holding a BookmarksItemModel.
 */
package app.explore

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.nomad.mobile.android.domain.model.BookmarksItemModel
import com.brirevio.nomad.mobile.android.domain.model.RecommendCategoryItemModel
import app.travel.list.BookmarksDetailAdapter

class ItemClickListener : View.OnClickListener {
    constructor(
        adapter: RecyclerView.Adapter<*>,
        item: Any,
        position: Int,
        type: Int,
    ) {
        this.type = type
        this.adapter = adapter
        this.item = item
        this.position = position
    }

    override fun onClick(v: View?) {
        when (type) {
            // The casts throw ClassCastException if type doesn't match the adapter and item passed
            // in. The position is the one captured at construction.
            0 -> {
                val categoryAdapter = adapter as RecommendCategoryAdapter
                val model = item as RecommendCategoryItemModel
                categoryAdapter.onBookmarkClick?.invoke(model, position)
            }

            else -> {
                val bookmarksAdapter = adapter as BookmarksDetailAdapter
                val model = item as BookmarksItemModel
                bookmarksAdapter.onBookmarkClick?.invoke(model, position)
            }
        }
    }

    val type: Int
    val adapter: RecyclerView.Adapter<*>
    val item: Any

    val position: Int
}
