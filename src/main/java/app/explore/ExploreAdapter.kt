/*
 * Shows the explore page list, where each ExplorePageItem's itemType picks the row layout and its
 * data object picks how the row is bound. setItems replaces the whole list and rebinds every row.
 * Content rows load a banner through Glide and show a title. On tap, a content row logs a travel
 * click and passes a string key to onTextSelected. Footer rows show a fixed prompt and pass their
 * landing model to onItemSelected. Both callbacks are read at tap time, so they may be set after
 * binding.
 */
package app.explore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.events.TravelEventLogger
import app.clicklisteners.getString
import com.brirevio.nomad.mobile.android.databinding.ExploreFooterBinding
import com.brirevio.nomad.mobile.android.databinding.ExploreItemBinding
import app.ui.drawable.GradientBuilder
import app.ui.drawable.setRoundedBackground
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

class ExploreAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is the backing list for every position lookup below. Editing it directly, without
     * setItems, leaves the RecyclerView unaware of the change.
     */
    val items = ArrayList<ExplorePageItem>()

    /**
     * Receives the tapped content row's key: jumpLink for tours and destination guides, id for
     * food and things to do.
     */
    var onTextSelected: ((String) -> Unit)? = null
    /**
     * Receives the landing model when a footer row's banner is tapped.
     */
    var onItemSelected: ((LandingItemModel) -> Unit)? = null

    /**
     * Null and empty both leave zero rows. Elements are copied into items, so later edits to the
     * argument list don't show until the next call.
     */
    fun setItems(list: List<ExplorePageItem>?) {
        items.clear()
        if (!list.isNullOrEmpty()) {
            items.addAll(list)
        }
        // Rebinds every row rather than diffing, so each call is a full refresh.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The itemType is returned as is. onCreateViewHolder treats 1 as the footer layout and any
     * other value as a content row.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch is first on holder class, then on the data's runtime type. A data type not
        // listed in the matching branch is not bound at all.
        if (holder is ItemViewHolder) {
            when (val item = items[position].data) {
                is ToursItemsModel -> {
                    Glide.with(holder.itemView.context)
                        .load(item.banner)
                        .placeholder(R.drawable.ic_tour_default)
                        .into(holder.bannerView)

                    // Both branches set visibility because holders are recycled. Without the GONE
                    // branch, a row with no price would keep an earlier row's price.
                    if (!item.price.isNullOrEmpty()) {
                        holder.priceView.visibility  = View.VISIBLE
                        holder.priceView.text  = item.price
                    } else {
                        holder.priceView.visibility = View.GONE
                    }

                    holder.titleView.text = item.title

                    // Listeners are replaced on every bind, so a recycled row reports only its
                    // current item. With a null jumpLink the tap does nothing, and a null title
                    // skips only the tracking call.
                    holder.itemView.setOnClickListener {
                        item.jumpLink?.let {
                            item.title?.let { title ->
                                TravelEventLogger.trackTravelClick("Tours", "Explore Page", title, true)
                            }
                            onTextSelected?.invoke(it)
                        }
                    }
                }

                is FoodItemsModel -> {
                    Glide.with(holder.itemView.context)
                        .load(item.banner)
                        .placeholder(R.drawable.ic_food_default)
                        .into(holder.bannerView)

                    holder.titleView.text = item.title

                    // With a null id nothing happens at all. A null title only skips the tracking.
                    holder.itemView.setOnClickListener {
                        item.id?.let { id ->
                            item.title?.let {
                                TravelEventLogger.trackTravelClick("Food", "Explore Page", it, true)
                            }
                            onTextSelected?.invoke(id)
                        }
                    }
                }

                is ThingsToDoItemsModel -> {
                    Glide.with(holder.itemView.context)
                        .load(item.banner)
                        .placeholder(R.drawable.ic_things_to_do_default)
                        .into(holder.bannerView)

                    holder.titleView.text = item.title

                    // Follows the food branch, with the id as the key passed on.
                    holder.itemView.setOnClickListener {
                        item.id?.let { id ->
                            item.title?.let {
                                TravelEventLogger.trackTravelClick("Things To Do", "Explore Page", it, true)
                            }
                            onTextSelected?.invoke(id)
                        }
                    }
                }

                is DestinationGuideItemModel -> {
                    // Reuses the tours placeholder, and click handling matches the tours branch,
                    // keyed by jumpLink.
                    Glide.with(holder.itemView.context)
                        .load(item.banner)
                        .placeholder(R.drawable.ic_tour_default)
                        .into(holder.bannerView)

                    holder.titleView.text = item.title

                    holder.itemView.setOnClickListener {
                        item.jumpLink?.let {
                            item.title?.let { title ->
                                TravelEventLogger.trackTravelClick("Destination Guide", "Explore Page", title, true)
                            }
                            onTextSelected?.invoke(it)
                        }
                    }
                }
            }
        } else if (holder is LandingViewHolder) {
            // Footer rows bind only the two landing models, and the tap target is the banner image
            // rather than the whole row.
            when (val item = items[position].data) {
                is FoodLandingItemModel -> {
                    // The same string resource is shown in the row and logged as the click label.
                    holder.contentView.text = getString(R.string.discover_food_can_not_decide)

                    holder.banner.setOnClickListener {
                        TravelEventLogger.trackTravelClick(
                            "Food Recommend",
                            "Explore Page",
                            getString(R.string.discover_food_can_not_decide),
                            true
                        )
                        // The whole landing model goes to onItemSelected, not a string key.
                        onItemSelected?.invoke(item)
                    }
                }

                is ThingsToDoLandingItemModel -> {
                    holder.contentView.text = getString(R.string.discover_things_to_do_can_not_decide)

                    holder.banner.setOnClickListener {
                        TravelEventLogger.trackTravelClick(
                            "Things To Do Recommend",
                            "Explore Page",
                            getString(R.string.discover_things_to_do_can_not_decide),
                            true
                        )
                        onItemSelected?.invoke(item)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // A value of 1 selects the footer layout. Every other type gets the content layout,
        // including values no bind branch handles.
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
            // The content panel's background, with only its bottom corners rounded, is built once
            // per inflated view here rather than on each bind.
            GradientBuilder().apply {
                shape = 0
                width = -1
                height = -1
                setSolidColor(R.color.midnight_800, 0.6)
                setCornerRadiiDimen(bottomLeft = R.dimen.L, bottomRight = R.dimen.L)
                applyTo(binding.clContent)
            }
            // The root gets its own rounded background using the same L dimension as the panel's
            // bottom corners.
            binding.flRoot.setRoundedBackground(R.color.midnight_400, R.dimen.L)

            ItemViewHolder(binding)
        }
    }

    /**
     * Caches the three views that onBindViewHolder writes for content rows.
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
     * Holds the footer views. onBindViewHolder sets contentView's text and the banner's click
     * listener.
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
