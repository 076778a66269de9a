package app.explore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.clicklisteners.DrawableHelper
import app.esim.ui.ScreenClickListener
import app.esim.ui.ViewClickListener
import app.discover.DiscoverClickDispatcher
import app.obrorix.ClickDispatcher
import app.ui.binding.ExploreFooterBinding
import app.ui.binding.ExploreItemBinding
import app.ui.drawable.GradientBuilder
import com.braintreepayments.api.k8_2
import com.braintreepayments.api.o8_2
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.DestinationGuideItemModel
import com.brirevio.nomad.mobile.android.domain.model.FoodItemsModel
import com.brirevio.nomad.mobile.android.domain.model.FoodLandingItemModel
import com.brirevio.nomad.mobile.android.domain.model.LandingItemModel
import com.brirevio.nomad.mobile.android.domain.model.ThingsToDoItemsModel
import com.brirevio.nomad.mobile.android.domain.model.ThingsToDoLandingItemModel
import com.brirevio.nomad.mobile.android.domain.model.ToursItemsModel
import com.brirevio.nomad.mobile.android.ui.Label
import explore.ExplorePageItem
import config.ConfigSource

/**
 * Lists explore page rows. Each item's itemType picks the holder: 1 gives the footer landing card,
 * any other value an item card.
 */
class ExploreAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<ExplorePageItem>()

    var onTextSelected: ((String) -> Unit)? = null
    var onItemSelected: ((LandingItemModel) -> Unit)? = null

    /**
     * A null or empty list clears the adapter. The elements are copied into items, so later
     * changes to the caller's list do not show until setItems is called again.
     */
    fun setItems(list: List<ExplorePageItem>?) {
        items.clear()
        if (!list.isNullOrEmpty()) {
            items.addAll(list)
        }
        // Every row is rebound, because the old and new lists are not compared.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder only binds data of the types listed in its branch. Data of any other type
        // leaves the holder's views as they were.
        if (holder is ItemViewHolder) {
            when (val item = items[position].data) {
                is ToursItemsModel -> {
                    Glide.with(holder.itemView.context)
                        .load(item.banner)
                        .j(R.drawable.ic_tour_default)
                        .into(holder.bannerView)

                    // Both visible and hidden states are set because holders are reused. A null or
                    // empty price hides the label.
                    if (!item.price.isNullOrEmpty()) {
                        holder.priceView.visibility  = View.VISIBLE
                        holder.priceView.text  = item.price
                    } else {
                        holder.priceView.visibility = View.GONE
                    }

                    holder.titleView.text = item.title

                    holder.itemView.setOnClickListener(
                        ViewClickListener(
                            2,
                            item,
                            this
                        )
                    )
                }

                is FoodItemsModel -> {
                    Glide.with(holder.itemView.context)
                        .load(item.banner)
                        .j(R.drawable.ic_food_default)
                        .into(holder.bannerView)

                    holder.titleView.text = item.title

                    holder.itemView.setOnClickListener(
                        ClickDispatcher(
                            1,
                            item,
                            this
                        )
                    )
                }

                is ThingsToDoItemsModel -> {
                    Glide.with(holder.itemView.context)
                        .load(item.banner)
                        .j(R.drawable.ic_things_to_do_default)
                        .into(holder.bannerView)

                    holder.titleView.text = item.title

                    holder.itemView.setOnClickListener(
                        k8_2(
                            1,
                            item,
                            this
                        )
                    )
                }

                is DestinationGuideItemModel -> {
                    // Destination guides reuse the tour default drawable.
                    Glide.with(holder.itemView.context)
                        .load(item.banner)
                        .j(R.drawable.ic_tour_default)
                        .into(holder.bannerView)

                    holder.titleView.text = item.title

                    holder.itemView.setOnClickListener(
                        o8_2(
                            3,
                            item,
                            this
                        )
                    )
                }
            }
        } else if (holder is LandingViewHolder) {
            // Only landing models are handled here. This relies on itemType 1 being paired with
            // FoodLandingItemModel or ThingsToDoLandingItemModel data.
            when (val item = items[position].data) {
                is FoodLandingItemModel -> {
                    holder.contentView.text = DrawableHelper.getString(R.string.discover_food_can_not_decide)

                    holder.banner.setOnClickListener(
                        ScreenClickListener(
                            1,
                            this,
                            item
                        )
                    )
                }

                is ThingsToDoLandingItemModel -> {
                    holder.contentView.text = DrawableHelper.getString(R.string.discover_things_to_do_can_not_decide)

                    holder.banner.setOnClickListener(
                        DiscoverClickDispatcher(
                            1,
                            this,
                            item
                        )
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // viewType comes from itemType. 1 creates the footer holder. Every other value creates the
        // item card, so new row types fall into that branch unless added here.
        return if (viewType == 1) {
            val binding = ExploreFooterBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            LandingViewHolder(binding)
        } else {
            val binding = ExploreItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            // Built once per holder, not on every bind. The content area gets the midnight_800
            // colour at 0.6 and rounds only its bottom corners with R.dimen.L, the same dimension
            // used for the root's rounded background.
            GradientBuilder().apply {
                shape = 0
                width = -1
                height = -1
                withColor(R.color.midnight_800, 0.6)
                withCornerRadius(bottomStart = R.dimen.L, bottomEnd = R.dimen.L)
                applyTo(binding.clContent)
            }
            ConfigSource.applyRoundedBackground(binding.flRoot, R.color.midnight_400, R.dimen.L)

            ItemViewHolder(binding)
        }
    }

    /**
     * Holds the item card views, looked up once when the holder is created so binding does no
     * lookups.
     */
    class ItemViewHolder(binding: ExploreItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val bannerView: ShapeableImageView
        val titleView: TextView
        val priceView: Label

        init {
            this.bannerView = binding.ivBackground
            this.titleView = binding.tvTitle
            this.priceView = binding.tvPrice
        }
    }


    /**
     * Holds the footer card views, looked up once at creation.
     */
    class LandingViewHolder(binding: ExploreFooterBinding) : RecyclerView.ViewHolder(binding.root) {
        val banner: ShapeableImageView
        val contentView: TextView
        val tryView: TextView

        init {
            this.banner = binding.ivBackground
            this.contentView = binding.tvContent
            this.tryView = binding.tvTry
        }
    }
}
