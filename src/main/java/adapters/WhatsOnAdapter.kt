/*
 * Shows what's-on entries as image cards with a title and a date range, in one of two layouts. The
 * layout is fixed by the constructor's viewType. getItemViewType returns that value for every
 * position, so onCreateViewHolder builds every holder from the same branch. A value of 1 gives the
 * layout with rating and distance badges, and any other value gives the detail layout. Both holder
 * subclasses pass the same four views to the base holder, so onBindViewHolder works for either
 * one. Image taps hand the bound item to onItemClick.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.ItemPlaceDetailWhatIsOnBinding
import com.brirevio.nomad.mobile.android.databinding.ItemPlaceWhatIsOnBinding
import com.brirevio.nomad.mobile.android.domain.model.PlaceWhatsOnModel
import app.ui.drawable.GradientBuilder
import app.ui.drawable.setRoundedBackground

/**
 * This [RecyclerView.Adapter] handles the What's on section list
 */
class WhatsOnAdapter(val viewType: Int) :
    RecyclerView.Adapter<WhatsOnAdapter.WhatsOnViewHolder>() {

    /**
     * the items to be displayed
     */
    val items = ArrayList<PlaceWhatsOnModel>()

    /**
     * Called with the item bound to the card whose image was tapped.
     */
    var onItemClick: ((PlaceWhatsOnModel) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The position is ignored, so every holder this adapter creates uses the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    override fun onBindViewHolder(holder: WhatsOnViewHolder, position: Int) {
        val item = items[position]

        // Only the first image is loaded. A null or empty list leaves the view cleared.
        Glide.with(holder.itemView.context).clear(holder.imageView)
        // The clear above matters because holders are recycled. Without it, a card whose item has
        // no image could keep the previous item's picture or receive its pending load.
        item.image?.let {
            if (it.isNotEmpty()) {
                Glide.with(holder.itemView.context)
                    .load(it[0])
                    .into(holder.imageView)
            }
        }

        holder.titleText.text = item.title

        // The range is written when at least one date is present. Otherwise the text is
        // cleared.
        if (!item.startDate.isNullOrEmpty() || !item.endDate.isNullOrEmpty()) {
            // A missing side is left blank. For example, startDate "A" with a null endDate gives
            // "A - ".
            holder.dateText.text = "${item.startDate.orEmpty()} - ${item.endDate.orEmpty()}"
        } else {
            holder.dateText.text = ""
        }
        holder.imageView.setOnClickListener { onItemClick?.invoke(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): WhatsOnViewHolder {
        // Backgrounds are built once per holder here, not on every bind.
        return if (type == 1) {
            val binding =
                ItemPlaceWhatIsOnBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            binding.flRoot.setRoundedBackground(R.color.midnight_300, R.dimen.L)

            // The content overlay rounds only its bottom two corners, using the same L radius as
            // the card root.
            val background = GradientBuilder()
            background.setSolidColor(R.color.midnight_800, 0.6)
            background.setCornerRadiiDimen(bottomRight = R.dimen.L, bottomLeft = R.dimen.L)
            background.applyTo(binding.clContent)

            // One builder outlines both the rating row and the distance text. onBindViewHolder
            // never touches these badges.
            val ratingBg = GradientBuilder()
            ratingBg.setCornerRadiusRes(R.dimen.XXS)
            ratingBg.setStrokeWidthRes(R.dimen.line)
            ratingBg.setStrokeColorRes(R.color.primary_text)
            ratingBg.applyTo(binding.llRating)
            ratingBg.applyTo(binding.tvDistance)

            // The holder keeps only the four views that onBindViewHolder fills.
            WhatsOnRatingViewHolder(
                binding.root,
                binding.ivBackground,
                binding.tvTitle,
                binding.tvTime
            )
        } else {
            val itemBinding =
                ItemPlaceDetailWhatIsOnBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            itemBinding.root.setRoundedBackground(R.color.midnight_300, R.dimen.L)

            val background = GradientBuilder()
            background.setSolidColor(R.color.midnight_800, 0.6)
            background.setCornerRadiiDimen(bottomRight = R.dimen.L, bottomLeft = R.dimen.L)
            background.applyTo(itemBinding.clContent)

            WhatsOnDetailViewHolder(
                itemBinding.root,
                itemBinding.ivBackground,
                itemBinding.tvTitle,
                itemBinding.tvTime
            )
        }
    }

    /**
     * holder for the items in the [RecyclerView]
     */
    open class WhatsOnViewHolder(
        root: FrameLayout,
        val imageView: ShapeableImageView,
        val titleText: TextView,
        val dateText: TextView
    ) :
        RecyclerView.ViewHolder(root)


    /**
     * Adds nothing to the base holder. It gives holders built from the detail layout their own
     * type.
     */
    class WhatsOnDetailViewHolder(
        root: FrameLayout,
        imageView: ShapeableImageView,
        titleText: TextView,
        dateText: TextView
    ) :
        WhatsOnViewHolder(root, imageView, titleText, dateText)

    /**
     * Adds nothing to the base holder. It gives holders built from the rating layout their own
     * type.
     */
    class WhatsOnRatingViewHolder(
        root: FrameLayout,
        imageView: ShapeableImageView,
        titleText: TextView,
        dateText: TextView
    ) :
        WhatsOnViewHolder(root, imageView, titleText, dateText)

}
