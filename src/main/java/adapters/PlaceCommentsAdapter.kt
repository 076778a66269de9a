/*
 * Renders place comments in a RecyclerView, each row showing nickname, relative creation time,
 * text and a grid of four photo slots. Callers fill comments directly, and each bind reads it by
 * position. With four or more photos, the fourth slot becomes a tap target that hands the full
 * photo list to onPhotosChanged, which the caller sets. Each bind first resets all photo slots,
 * because recycled holders keep the visibility left by the row they showed before.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.nomad.mobile.android.databinding.CommentItemBinding
import app.util.TimeFormatUtil
import com.bumptech.glide.Glide
import com.brirevio.nomad.mobile.android.domain.model.PlaceCommentsModel
import com.brirevio.nomad.mobile.android.ui.ShapeableImageViewWrap
import java.util.Date

/**
 * Adapter showing place comments together with up to three of their photos.
 */
class PlaceCommentsAdapter : RecyclerView.Adapter<PlaceCommentsAdapter.CommentViewHolder>() {

    /**
     * Backing list read by position on each bind; nothing in this class calls notify methods, so
     * callers that change it must notify the adapter themselves.
     */
    val comments = ArrayList<PlaceCommentsModel>()
    /**
     * Receives the whole photo list, not only the three shown, when the fourth slot is tapped;
     * while null, taps do nothing.
     */
    var onPhotosChanged: ((List<String>) -> Unit)? = null

    /**
     * Returns the number of comments in the list.
     */
    override fun getItemCount(): Int {
        return comments.size
    }

    /**
     * Binds a comment's nickname, timestamp, text, and attached photos to the view holder.
     */
    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        val comment = comments[position]
        holder.nickname.text = comment.userNickname
        // parseTimeMillis may return null; the safe calls then pass a null Date on instead of
        // throwing.
        val timeMillis = TimeFormatUtil.parseTimeMillis(comment.creationTime)
        holder.creationTime.text = TimeFormatUtil.formatRelativeTime(timeMillis?.toLong()?.let(::Date), false)
        holder.comment.text = comment.comment

        // Hide every slot so a recycled holder shows no photos from an earlier row; the early
        // return for rows without photos relies on this.
        holder.photo1.visibility = View.GONE
        holder.photo2.visibility = View.GONE
        holder.photo3.visibility = View.GONE
        holder.photoMore.visibility = View.GONE
        holder.photoMoreCount.visibility = View.GONE

        val photos = comment.photos
        if (photos.isNullOrEmpty()) {
            return
        }

        when (photos.size) {
            1 -> {
                Glide.with(holder.itemView.context).load(photos[0]).into(holder.photo1.getImageView())
                holder.photo1.visibility = View.VISIBLE
                // INVISIBLE, unlike GONE, keeps the empty second slot's space in the layout.
                holder.photo2.visibility = View.INVISIBLE
                holder.photo3.visibility = View.GONE
                holder.photoMore.visibility = View.GONE
                holder.photoMoreCount.visibility = View.GONE
            }

            2 -> {
                Glide.with(holder.itemView.context).load(photos[0]).into(holder.photo1.getImageView())
                Glide.with(holder.itemView.context).load(photos[1]).into(holder.photo2.getImageView())
                holder.photo1.visibility = View.VISIBLE
                holder.photo2.visibility = View.VISIBLE
                holder.photo3.visibility = View.GONE
                holder.photoMore.visibility = View.GONE
                holder.photoMoreCount.visibility = View.GONE
            }

            3 -> {
                Glide.with(holder.itemView.context).load(photos[0]).into(holder.photo1.getImageView())
                Glide.with(holder.itemView.context).load(photos[1]).into(holder.photo2.getImageView())
                Glide.with(holder.itemView.context).load(photos[2]).into(holder.photo3.getImageView())
                holder.photo1.visibility = View.VISIBLE
                holder.photo2.visibility = View.VISIBLE
                holder.photo3.visibility = View.VISIBLE
                // With exactly three photos, the fourth slot keeps its space but stays hidden.
                holder.photoMore.visibility = View.INVISIBLE
                holder.photoMoreCount.visibility = View.GONE
            }

            else -> {
                // Four or more photos: only the first three are loaded. For example, six photos
                // show indexes 0 to 2, and the fourth slot gets no image here but handles taps.
                Glide.with(holder.itemView.context).load(photos[0]).into(holder.photo1.getImageView())
                Glide.with(holder.itemView.context).load(photos[1]).into(holder.photo2.getImageView())
                Glide.with(holder.itemView.context).load(photos[2]).into(holder.photo3.getImageView())
                // The lambda captures this row's photos, so a tap reports the list bound at that
                // time.
                holder.photoMore.setOnClickListener { onPhotosChanged?.invoke(photos) }
                holder.photo1.visibility = View.VISIBLE
                holder.photo2.visibility = View.VISIBLE
                holder.photo3.visibility = View.VISIBLE
                holder.photoMore.visibility = View.VISIBLE
                holder.photoMoreCount.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Inflates the comment item layout and exposes references to its nested views.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        // attachToParent is false because RecyclerView adds the item view to the parent itself.
        val binding = CommentItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CommentViewHolder(binding)
    }

    /** Holds the direct views used to render one place comment. */
        class CommentViewHolder(binding: CommentItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val nickname: TextView = binding.tvUserNickname
        val creationTime: TextView = binding.tvCreationTime
        val comment: TextView = binding.tvComment
        /**
         * Unchecked casts: the grid views in the layout must be ShapeableImageViewWrap, or
         * creating the holder throws ClassCastException.
         */
        val photo1: ShapeableImageViewWrap = binding.layoutPhotosShow.photoTopLeft as ShapeableImageViewWrap
        val photo2: ShapeableImageViewWrap = binding.layoutPhotosShow.photoTopRight as ShapeableImageViewWrap
        val photo3: ShapeableImageViewWrap = binding.layoutPhotosShow.photoBottomLeft as ShapeableImageViewWrap
        val photoMore: ShapeableImageViewWrap = binding.layoutPhotosShow.photoBottomRight as ShapeableImageViewWrap
        val photoMoreCount: TextView = binding.layoutPhotosShow.moreCountText
    }
}
