/*
 * Binds bookmark comments into RecyclerView rows. Each row shows the bookmarked place's banner,
 * category and title, the comment text, a relative creation time and up to three photo tiles.
 * Callers fill the public comments list, notify the adapter, and set the two callbacks to react to
 * taps. onBindViewHolder first hides every photo view, then reveals a layout chosen by the photo
 * count, so a recycled row never keeps the previous row's photos. Every row is a CommentViewHolder
 * built by onCreateViewHolder from one inflated layout.
 */
package app.travel.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.nomad.mobile.android.databinding.ItemCommentsDetailBinding
import app.util.TimeFormatUtil
import com.bumptech.glide.Glide
import com.brirevio.nomad.mobile.android.domain.model.BookmarksCommentModel
import java.util.Date

class BookmarkCommentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list read directly by onBindViewHolder and getItemCount; changes made here only
     * appear after the owner notifies the adapter.
     */
    val comments = ArrayList<BookmarksCommentModel>()
    /**
     * Receives the place snapshot id of the tapped banner, or an empty string when the snapshot or
     * its id is null.
     */
    var onCommentClick: ((String) -> Unit)? = null
    /**
     * Receives all photo URLs of a comment plus the place title; it is only wired to the more tile
     * of comments with four or more photos.
     */
    var onPhotosClick: ((List<String>, String) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemCommentsDetailBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return CommentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = comments[position]
        // Only one view type exists and onCreateViewHolder always returns a CommentViewHolder, so
        // this cast holds.
        val viewHolder = holder as CommentViewHolder

        viewHolder.bookmarkImage.setOnClickListener {
            onCommentClick?.invoke(item.placeSnapshot?.id.orEmpty())
        }

        Glide.with(viewHolder.itemView.context)
            .load(item.placeSnapshot?.banner)
            .into(viewHolder.bookmarkImage.getImageView())

        viewHolder.category.text = item.placeSnapshot?.category
        viewHolder.title.text = item.placeSnapshot?.title
        viewHolder.commentText.text = item.comment

        // The creation time string is parsed to milliseconds; when parsing yields null, a null
        // Date is handed to the formatter.
        val timeMillis = TimeFormatUtil.parseTimeMillis(item.creationTime)
        val date = timeMillis?.let { Date(it) }
        val timeStr = TimeFormatUtil.formatRelativeTime(date, false)
        viewHolder.timeText.text = timeStr

        // Reset all photo views first because holders are recycled; a comment with null or empty
        // photos skips the branch below and keeps them all hidden.
        viewHolder.photo1.isGone = true
        viewHolder.photo2.isGone = true
        viewHolder.photo3.isGone = true
        viewHolder.photoMore.isGone = true
        viewHolder.photoMoreCount.isGone = true

        val photos = item.photos
        if (!photos.isNullOrEmpty()) {
            // Up to three photos are shown; with more, the "more" tile opens the full list
            when (photos.size) {
                1 -> {
                    Glide.with(viewHolder.itemView.context).load(photos[0]).into(viewHolder.photo1.getImageView())

                    viewHolder.photo1.isVisible = true
                    // Invisible rather than gone, so the second tile still takes up its space next
                    // to the single photo.
                    viewHolder.photo2.isInvisible = true
                    viewHolder.photo3.isGone = true
                    viewHolder.photoMore.isGone = true
                    viewHolder.photoMoreCount.isGone = true
                }

                2 -> {
                    Glide.with(viewHolder.itemView.context).load(photos[0]).into(viewHolder.photo1.getImageView())
                    Glide.with(viewHolder.itemView.context).load(photos[1]).into(viewHolder.photo2.getImageView())

                    viewHolder.photo1.isVisible = true
                    viewHolder.photo2.isVisible = true
                    viewHolder.photo3.isGone = true
                    viewHolder.photoMore.isGone = true
                    viewHolder.photoMoreCount.isGone = true
                }

                3 -> {
                    Glide.with(viewHolder.itemView.context).load(photos[0]).into(viewHolder.photo1.getImageView())
                    Glide.with(viewHolder.itemView.context).load(photos[1]).into(viewHolder.photo2.getImageView())
                    Glide.with(viewHolder.itemView.context).load(photos[2]).into(viewHolder.photo3.getImageView())

                    viewHolder.photo1.isVisible = true
                    viewHolder.photo2.isVisible = true
                    viewHolder.photo3.isVisible = true
                    // The more tile stays invisible so it still holds its place beside the three
                    // photos.
                    viewHolder.photoMore.isInvisible = true
                    viewHolder.photoMoreCount.isGone = true
                }

                else -> {
                    // Four or more photos: with 5 URLs, for example, indexes 0 to 2 fill the three
                    // tiles, and tapping the more tile hands all 5 URLs and the place title to
                    // onPhotosClick.
                    Glide.with(viewHolder.itemView.context).load(photos[0]).into(viewHolder.photo1.getImageView())
                    Glide.with(viewHolder.itemView.context).load(photos[1]).into(viewHolder.photo2.getImageView())
                    Glide.with(viewHolder.itemView.context).load(photos[2]).into(viewHolder.photo3.getImageView())
                    viewHolder.photoMore.setOnClickListener {
                        item?.let { bookmarkItem ->
                            onPhotosClick?.invoke(
                                bookmarkItem.photos?.map { it }.orEmpty(),
                                bookmarkItem.placeSnapshot?.title.orEmpty()
                            )
                        }
                    }

                    viewHolder.photo1.isVisible = true
                    viewHolder.photo2.isVisible = true
                    viewHolder.photo3.isVisible = true
                    viewHolder.photoMore.isVisible = true
                    viewHolder.photoMoreCount.isVisible = true
                }
            }
        }

    }

    override fun getItemCount(): Int = comments.size

    /**
     * Looks up the row's views once per holder; the header views come from the included clHeader
     * layout and the photo views from layoutPhotosShow.
     */
    class CommentViewHolder(binding: ItemCommentsDetailBinding) : RecyclerView.ViewHolder(binding.root) {
        val bookmarkImage = binding.clHeader.clBookmark
        val category = binding.clHeader.tvBookmarkCategory
        val title = binding.clHeader.tvTitle

        val commentText = binding.tvComment

        val photo1 = binding.layoutPhotosShow.ivPhoto1
        val photo2 = binding.layoutPhotosShow.ivPhoto2
        val photo3 = binding.layoutPhotosShow.ivPhoto3
        val photoMore = binding.layoutPhotosShow.ivPhotoMore
        val photoMoreCount = binding.layoutPhotosShow.tvPhotoMore

        val timeText = binding.tvTime
    }
}
