/*
 * Binds bookmarked activities into cards: a place header, the activity name, an optional price, a
 * relative creation date and up to four photo tiles. Callers fill the mutable items list, and
 * onBindViewHolder reads it by position. Two optional callbacks carry taps out of the adapter.
 * onItemClick gets the place snapshot id when the header image is tapped, and onPhotoClick gets
 * the full URL list and the activity name when the overflow tile is tapped. Each bind first hides
 * every photo tile, then shows only the tiles the URL count calls for.
 */
package app.travel.list

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.nomad.mobile.android.databinding.ItemActivitiesDetailBinding
import app.util.TimeFormatUtil
import com.bumptech.glide.Glide
import com.brirevio.nomad.mobile.android.domain.model.BookmarksActivityModel
import com.brirevio.nomad.mobile.android.ui.Label
import com.brirevio.nomad.mobile.android.ui.ShapeableImageViewWrap
import java.util.Date

class ActivitiesDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter never notifies itself of changes to this list, so the caller has to notify it
     * after adding, removing or replacing items.
     */
    val items = ArrayList<BookmarksActivityModel>()

    /**
     * Receives the place snapshot id. It is not called when the snapshot or its id is null.
     */
    var onItemClick: ((String) -> Unit)? = null

    /**
     * Receives every photo URL of the activity plus its name, or an empty string when the name is
     * null.
     */
    var onPhotoClick: ((List<String>, String) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ActivitiesDetailViewHolder(
            ItemActivitiesDetailBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        (holder as ActivitiesDetailViewHolder).run {
            val item = items[position]
            // The listener captures this item, so a recycled holder gets a new listener pointing
            // at its new item on each bind.
            val clickListener = View.OnClickListener {
                item.placeSnapshot?.id?.let { onItemClick?.invoke(it) }
            }
            bookmarkIcon.setOnClickListener(clickListener)

            Glide.with(itemView.context).run {
                load(item.placeSnapshot?.banner)
                    .into(bookmarkIcon.getImageView())
            }

            categoryLabel.text = item.placeSnapshot?.category

            titleText.text = item.placeSnapshot?.title

            nameText.text = item.activityName

            // TextUtils.isEmpty treats null and "" alike, so both cases hide the price label and
            // the price value together.
            if (!TextUtils.isEmpty(item.activityPrice)) {
                priceLabel.visibility = View.VISIBLE
                priceText.visibility = View.VISIBLE
                priceText.text = item.activityPrice
            } else {
                priceLabel.visibility = View.GONE
                priceText.visibility = View.GONE
            }

            // The creation time goes through parseTimeMillis and then into a Date. A null parse
            // result reaches formatRelativeTime as null.
            timeText.text = TimeFormatUtil.formatRelativeTime(
                TimeFormatUtil.parseTimeMillis(
                    item.creationTime
                )?.toLong()?.let(::Date),
                showTime = false
            )

            // Holders are recycled, so all tiles are reset first. Without this, a card bound
            // earlier with four photos would keep them when rebound to an item with no URLs. A
            // null or empty list leaves everything hidden.
            photo1.visibility = View.GONE
            photo2.visibility = View.GONE
            photo3.visibility = View.GONE
            photoMore.visibility = View.GONE
            photoMoreText.visibility = View.GONE

            if (!item.imageUrl.isNullOrEmpty()) {
                // Example: 2 URLs load tiles 1 and 2 and hide the rest. 5 URLs fall to else, which
                // loads the first three and shows the overflow tile; its click still passes all 5.
                when (item.imageUrl.size) {
                    1 -> {
                        Glide.with(itemView.context).run {
                            load(item.imageUrl[0])
                                .into(photo1.getImageView())
                        }
                        photo1.visibility = View.VISIBLE
                        // INVISIBLE keeps the second slot's space in the layout, whereas GONE
                        // would remove it.
                        photo2.visibility = View.INVISIBLE
                        photo3.visibility = View.GONE
                        photoMore.visibility = View.GONE
                        photoMoreText.visibility = View.GONE
                    }
                    2 -> {
                        Glide.with(itemView.context).run {
                            load(item.imageUrl[0])
                                .into(photo1.getImageView())
                        }
                        Glide.with(itemView.context).run {
                            load(item.imageUrl[1])
                                .into(photo2.getImageView())
                        }
                        photo1.visibility = View.VISIBLE
                        photo2.visibility = View.VISIBLE
                        photo3.visibility = View.GONE
                        photoMore.visibility = View.GONE
                        photoMoreText.visibility = View.GONE
                    }
                    3 -> {
                        Glide.with(itemView.context).run {
                            load(item.imageUrl[0])
                                .into(photo1.getImageView())
                        }
                        Glide.with(itemView.context).run {
                            load(item.imageUrl[1])
                                .into(photo2.getImageView())
                        }
                        Glide.with(itemView.context).run {
                            load(item.imageUrl[2])
                                .into(photo3.getImageView())
                        }
                        photo1.visibility = View.VISIBLE
                        photo2.visibility = View.VISIBLE
                        photo3.visibility = View.VISIBLE
                        // The overflow tile is INVISIBLE rather than GONE, so it keeps its slot
                        // but shows no count text.
                        photoMore.visibility = View.INVISIBLE
                        photoMoreText.visibility = View.GONE
                    }
                    else -> {
                        Glide.with(itemView.context).run {
                            load(item.imageUrl[0])
                                .into(photo1.getImageView())
                        }
                        Glide.with(itemView.context).run {
                            load(item.imageUrl[1])
                                .into(photo2.getImageView())
                        }
                        Glide.with(itemView.context).run {
                            load(item.imageUrl[2])
                                .into(photo3.getImageView())
                        }
                        // The fourth tile opens the full photo list
                        photoMore.setOnClickListener {
                            onPhotoClick?.invoke(item.imageUrl, item.activityName.orEmpty())
                        }
                        photo1.visibility = View.VISIBLE
                        photo2.visibility = View.VISIBLE
                        photo3.visibility = View.VISIBLE
                        photoMore.visibility = View.VISIBLE
                        photoMoreText.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Resolves the binding's views once per holder and casts them to the types the bind code
     * needs: getImageView on the wraps, text on the labels.
     */
    class ActivitiesDetailViewHolder(binding: ItemActivitiesDetailBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Its getImageView() is the Glide target for the banner, and the wrap itself takes the
         * header click.
         */
        val bookmarkIcon = (binding.clHeader.clBookmark as ShapeableImageViewWrap)

        val categoryLabel = (binding.clHeader.tvBookmarkCategory as Label)

        val titleText = (binding.clHeader.tvTitle as TextView)

        val nameText = (binding.tvNameValue as TextView)

        val priceLabel = (binding.tvPrice as TextView)

        val priceText = (binding.tvPriceValue as TextView)

        /**
         * photo1 to photo3 show the first three URLs, and photoMore with photoMoreText form the
         * overflow tile.
         */
        val photo1 = (binding.layoutPhotosShow.ivPhoto1 as ShapeableImageViewWrap)
        val photo2 = (binding.layoutPhotosShow.ivPhoto2 as ShapeableImageViewWrap)
        val photo3 = (binding.layoutPhotosShow.ivPhoto3 as ShapeableImageViewWrap)
        val photoMore = (binding.layoutPhotosShow.ivPhotoMore as ShapeableImageViewWrap)
        val photoMoreText = (binding.layoutPhotosShow.tvPhotoMore as TextView)

        val timeText = (binding.tvTime as TextView)
    }
}
