/*
 * Shows bookmarked places as cards grouped under relative date headers. Each card has a banner, a
 * visited label, an optional title and description, and a saved or unsaved bookmark toggle. Each
 * bind formats the item's operationTime and compares it with the formatted time of the item before
 * it, so the headers depend on the order of items. Card backgrounds are built once per inflated
 * holder, while all content is rebound by position. Taps go out through onItemClick for the whole
 * card and onBookmarkClick for the bookmark icon.
 */
package app.travel.list

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.nomad.mobile.android.databinding.ItemBookmarksDetailBinding
import app.ui.drawable.GradientBuilder
import app.util.TimeFormatUtil
import app.clicklisteners.getString
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.BookmarksItemModel
import com.brirevio.nomad.mobile.android.ui.Label
import java.util.Date

class BookmarksDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<BookmarksItemModel>()

    var onItemClick: ((BookmarksItemModel) -> Unit)? = null

    /**
     * Receives the item and the position it was bound at, so the caller can update that row.
     */
    var onBookmarkClick: ((BookmarksItemModel, Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Both gradient drawables are applied once at inflation, so recycling a holder never
        // rebuilds them. The first styles the root frame with corners and a stroke; the second
        // rounds only the bottom corners of the content area.
        return BookmarksDetailViewHolder(
            ItemBookmarksDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
                GradientBuilder().apply {
                    setSolidColor(R.color.midnight_400, 0.0)
                    setCornerRadiusRes(R.dimen.L)
                    setStrokeColorRes(R.color.midnight_300)
                    setStrokeWidthRes(R.dimen.border)
                }.applyTo(flRoot)
                GradientBuilder().apply {
                    setSolidColor(R.color.midnight_800, 0.6)
                    setCornerRadiiDimen(bottomRight = R.dimen.L, bottomLeft = R.dimen.L)
                }.applyTo(clContent)
            }
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        (holder as BookmarksDetailViewHolder).run {
                val item = items[position]
                // Example: labels A, A, B at positions 0, 1, 2 show headers at 0 and 2 and hide
                // the one at 1. Each item compares only with its direct predecessor, so equal
                // labels that are not adjacent each get a header.
                val currentRelativeTime = TimeFormatUtil.formatRelativeTime(
                    TimeFormatUtil.parseTimeMillis(
                        item.operationTime
                    )?.toLong()?.let(::Date),
                    showTime = false
                )
                // The date header is shown only where it differs from the previous item's
                if (position == 0) {
                    timeText.text = currentRelativeTime
                    timeText.visibility = View.VISIBLE
                } else {
                    // Both sides are formatted the same way, so two items match when their
                    // formatted labels are equal, even if their timestamps differ.
                    val showTime = currentRelativeTime != TimeFormatUtil.formatRelativeTime(
                        TimeFormatUtil.parseTimeMillis(
                            items[position - 1].operationTime
                        )?.toLong()?.let(::Date),
                        false
                    )
                    if (showTime) {
                        timeText.text = currentRelativeTime
                        timeText.visibility = View.VISIBLE
                    } else {
                        timeText.visibility = View.GONE
                    }
                }

                Glide.with(itemView.context).run {
                    load(item.banner)
                        .into(image)
                }

                // The check against true excludes null, so an unknown visit state shows the
                // not-visited text.
                if (item.visited == true) {
                    visitLabel.text = getString(R.string.travel_bookmarks_detail_visited)
                } else {
                    visitLabel.text = getString(R.string.travel_bookmarks_detail_not_visited)
                }

                if (!TextUtils.isEmpty(item.title)) {
                    titleText.visibility = View.VISIBLE
                    titleText.text = item.title
                } else {
                    titleText.visibility = View.GONE
                }

                if (!TextUtils.isEmpty(item.description)) {
                    descriptionText.visibility = View.VISIBLE
                    descriptionText.text = item.description
                } else {
                    descriptionText.visibility = View.GONE
                }

                // A null saved flag shows the unsaved icon, the same as false.
                if (item.saved == true) {
                    bookmarkIcon.setImageResource(R.drawable.ic_travel_marked_new)
                } else {
                    bookmarkIcon.setImageResource(R.drawable.ic_travel_to_mark_new)
                }
                // The position passed is the one captured during this bind.
                val bookmarkClick = View.OnClickListener {
                    onBookmarkClick?.invoke(item, position)
                }
                bookmarkIcon.setOnClickListener(bookmarkClick)

                // The whole card reports the item, but the bookmark icon has its own listener, so
                // taps on the icon go to onBookmarkClick instead.
                itemView.setOnClickListener {
                    onItemClick?.invoke(item)
                }
        }
    }

    /**
     * Looks up and casts the card's views once per holder, so binds reuse them.
     */
    class BookmarksDetailViewHolder(binding: ItemBookmarksDetailBinding) : RecyclerView.ViewHolder(binding.root) {
        val timeText = (binding.tvTime as TextView)
        val image = (binding.ivBackground as ShapeableImageView)
        val visitLabel = (binding.tvVisit as Label)
        val titleText = (binding.tvTitle as TextView)
        val descriptionText = (binding.tvDescription as TextView)
        val bookmarkIcon = (binding.ivBookmark as ImageView)
    }
}
