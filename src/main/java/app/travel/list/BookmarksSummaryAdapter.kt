/*
 * Shows one tile per bookmark category, with a status dot, a localized category name, an item
 * count and an icon. Each tile gets a fixed-size background at inflation. Each bind loads the dot
 * and the icon without Glide's disk cache and maps the category type string to a string resource.
 * Only the background image view reports taps, through onItemClick.
 */
package app.travel.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.clicklisteners.getFormattedString
import app.clicklisteners.getString
import com.brirevio.nomad.mobile.android.databinding.ItemBookmarksSummaryBinding
import app.util.AppContextHolder
import app.ui.drawable.GradientBuilder
import bookmark.BookmarkItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.imageview.ShapeableImageView
import com.brirevio.nomad.mobile.android.R

class BookmarksSummaryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<BookmarkItem>()

    var onItemClick: ((BookmarkItem) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return BookmarksSummaryViewHolder(
            ItemBookmarksSummaryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).apply {
                // Built once per holder, with both width and height taken as the pixel size of the
                // dp_170 dimension, then applied to the bookmark image view.
                GradientBuilder().apply {
                    setSolidColor(R.color.midnight_400, 0.0)
                    width = AppContextHolder.context.resources.getDimensionPixelSize(
                        R.dimen.dp_170
                    )
                    height = AppContextHolder.context.resources.getDimensionPixelSize(
                        R.dimen.dp_170
                    )
                }.applyTo(ivBookmark)
            }
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        (holder as BookmarksSummaryViewHolder).run {
            val item = items[position]

            // DiskCacheStrategy.NONE stops Glide from writing or reading this image on disk, so
            // each bind can fetch it from its source again.
            Glide.with(itemView.context).run {
                load(item.dot)
                    .apply(
                        RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                    )
                    .into(dot)
            }

            // Any other value, including null, falls back to the my-comments label.
            nameText.text = when (item.itemTypeName) {
                "history" -> getString(R.string.travel_bookmarks_history)
                "saved_places" -> getString(R.string.travel_bookmarks_saved_places)
                else -> getString(R.string.travel_bookmarks_my_comments)
            }
            // itemNum is formatted into the count string resource.
            numText.text = getFormattedString(R.string.travel_bookmarks_items_num, item.itemNum)

            Glide.with(itemView.context).run {
                load(item.itemIcon)
                    .apply(
                        RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                    )
                    .into(bookmarkIcon)
            }

            // Only the background image view takes the tap, not the whole row.
            image.setOnClickListener {
                onItemClick?.invoke(item)
            }
        }
    }

    /**
     * Looks up and casts the tile's views once per holder.
     */
    class BookmarksSummaryViewHolder(binding: ItemBookmarksSummaryBinding) : RecyclerView.ViewHolder(binding.root) {
        val image = (binding.ivBookmark as ShapeableImageView)
        val dot = (binding.ivDot as AppCompatImageView)
        val nameText = (binding.tvBookmarkName as TextView)
        val numText = (binding.tvBookmarkNum as TextView)
        val bookmarkIcon = (binding.ivBookmarkIcon as AppCompatImageView)
    }
}
