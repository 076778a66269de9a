/*
 * Lists recommendation categories, each with a banner, title, description and bookmark toggle. One
 * viewType field applies to every row: 1 inflates the distance layout, and anything else inflates
 * the plain one. Both holders extend BaseCategoryViewHolder, so binding is shared. A banner tap
 * goes to onItemClick, while a bookmark tap goes through ItemClickListener with type 0, which
 * calls onBookmarkClick with the item and its bound position. The items and viewType fields are
 * plain fields, and nothing in this class calls notify after they change.
 */
package app.explore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.nomad.mobile.android.databinding.ItemDestionSearchBinding
import com.brirevio.nomad.mobile.android.databinding.RecommendCategoryBinding
import app.ui.drawable.GradientBuilder
import app.ui.drawable.setRoundedBackground
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.RecommendCategoryItemModel

class RecommendCategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items = ArrayList<RecommendCategoryItemModel>()
    /**
     * Returned for every position, so all rows share one layout.
     */
    var viewType = 0

    var onItemClick: ((RecommendCategoryItemModel) -> Unit)? = null
    var onBookmarkClick: ((RecommendCategoryItemModel, Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both holder classes extend BaseCategoryViewHolder, so this cast holds for anything
        // onCreateViewHolder returns.
        val viewHolder = holder as BaseCategoryViewHolder
        val item = items[position]
        Glide.with(holder.itemView.context).load(item.banner).into(holder.bannerView)
        viewHolder.titleView.text = item.title
        viewHolder.descriptionView.text = item.description

        // A null saved value counts as not saved.
        val isSaved = item.saved == true
        if (isSaved) {
            viewHolder.bookmarkView.setImageResource(R.drawable.ic_travel_marked)
        } else {
            viewHolder.bookmarkView.setImageResource(R.drawable.ic_travel_to_mark)
        }

        viewHolder.bannerView.setOnClickListener { onItemClick?.invoke(item) }
        // The listener records this bind's position, so onBookmarkClick receives the index as of
        // the last bind.
        viewHolder.bookmarkView.setOnClickListener(
            ItemClickListener(
                this,
                item,
                position,
                0
            )
        )

        if (viewHolder is DistanceViewHolder) {
            // Both branches reset the label because holders are recycled. A row with no distance
            // must not show an earlier row's value.
            if (item.distance != null) {
                viewHolder.distanceView.visibility = View.VISIBLE
                viewHolder.distanceView.text = item.distance
            } else {
                viewHolder.distanceView.visibility = View.GONE
                viewHolder.distanceView.text = ""
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A value of 1 selects the layout with a distance label. That label's background is built
        // once per holder here.
        return if (viewType == 1) {
            val binding =
                ItemDestionSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            binding.clContent.setRoundedBackground(R.color.midnight_800, R.dimen.L)
            val builder = GradientBuilder().apply {
                shape = 0
                width = -1
                height = -1
                setSolidColor(R.color.primary_text, 0.0)
                setCornerRadiusRes(R.dimen.XXS)
            }
            builder.applyTo(binding.tvDistance)
            DistanceViewHolder(binding)
        } else {
            val binding =
                RecommendCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            binding.clContent.setRoundedBackground(R.color.midnight_800, R.dimen.L)
            CategoryViewHolder(
                binding.root,
                binding.ivBackground,
                binding.tvTitle,
                binding.tvDescription,
                binding.ivBookmark
            )
        }
    }

    class CategoryViewHolder(
        itemView: FrameLayout,
        bannerView: ShapeableImageView,
        titleView: TextView,
        descriptionView: TextView,
        bookmarkView: ImageView
    ) : BaseCategoryViewHolder(itemView, bannerView, titleView, descriptionView, bookmarkView)

    /**
     * Open base class, so both layouts expose the same four views to onBindViewHolder.
     */
    open class BaseCategoryViewHolder(
        itemView: FrameLayout,
        bannerView: ShapeableImageView,
        titleView: TextView,
        descriptionView: TextView,
        bookmarkView: ImageView
    ) : RecyclerView.ViewHolder(itemView) {
        val bannerView: ShapeableImageView
        val titleView: TextView
        val descriptionView: TextView
        val bookmarkView: ImageView

        init {
            this.bannerView = bannerView
            this.titleView = titleView
            this.descriptionView = descriptionView
            this.bookmarkView = bookmarkView
        }
    }

    class DistanceViewHolder(binding: ItemDestionSearchBinding) : BaseCategoryViewHolder(
        binding.root,
        binding.ivBackground,
        binding.tvTitle,
        binding.tvDescription,
        binding.ivBookmark
    ) {
        /**
         * Only this holder has a distance label, which onBindViewHolder reaches by checking the
         * holder's type.
         */
        val distanceView: TextView

        init {
            this.distanceView = binding.tvDistance
        }
    }
}
