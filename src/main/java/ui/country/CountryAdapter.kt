/*
 * Shows search results as a mixed list of section headers, "see all" rows, and region or country
 * rows in a RecyclerView. Each SearchItem's itemType picks the view holder in onCreateViewHolder.
 * The runtime type of its data object (String, RegionModel or CountryModel) picks what
 * onBindViewHolder draws. Rows report taps only through the three nullable callback fields, which
 * the owner sets. The adapter keeps no state besides the items list.
 */
package ui.country

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.clicklisteners.getFormattedString
import app.clicklisteners.setTextColorRes
import app.clicklisteners.tintVectorDrawable
import app.search.model.NetworkWrap
import app.search.model.SearchItem
import app.ui.binding.DestinationItemBinding
import app.ui.binding.SingleTextItemBinding
import app.util.AppContextHolder
import com.bumptech.glide.Glide
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.CountryModel
import com.brirevio.nomad.mobile.android.domain.model.RegionModel
import com.brirevio.nomad.mobile.android.ui.Label

class CountryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every adapter method reads this list. Nothing here calls a notify method, so code that
     * changes the list must notify the adapter itself.
     */
    val items = ArrayList<SearchItem>()

    /**
     * Callbacks are read when a row is tapped, not when it is bound, so a callback set after
     * binding still works. While a callback is null, taps do nothing.
     */
    var onCountryClick: ((countryCode: String, countryName: String?) -> Unit)? = null
    var onRegionClick: ((String) -> Unit)? = null
    var onSeeAllClick: (() -> Unit)? = null

    /**
     * The returned type must be 0 for a header, 3 for a "see all" row, or any other value for a
     * region or country row, to match onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].itemType
    }

    class HeaderViewHolder(binding: SingleTextItemBinding) : RecyclerView.ViewHolder(binding.rootLayout) {
        val nameText: TextView = binding.textView
    }

    class SeeAllViewHolder(binding: SingleTextItemBinding) : RecyclerView.ViewHolder(binding.rootLayout) {
        val root: ConstraintLayout = binding.rootLayout
    }

    class CountryViewHolder(binding: DestinationItemBinding) : RecyclerView.ViewHolder(binding.rootLayout) {
        val root: ConstraintLayout = binding.rootLayout
        val flagImage: ImageView = binding.flagImage
        val nameText: TextView = binding.nameText
        val speedLabel: Label = binding.speedLabel as Label
        val extraContainer: LinearLayoutCompat = binding.extraContainer as LinearLayoutCompat
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_see_all, parent, false)
                // Fails at once, naming the resource, if item_see_all has no tv_see_all view.
                val seeAllText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_see_all)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.tv_see_all)
                    )
                SeeAllViewHolder(SingleTextItemBinding(view as ConstraintLayout, seeAllText, 1))
            }
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_index, parent, false)
                val nameText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_name)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.tv_name)
                    )
                HeaderViewHolder(SingleTextItemBinding(view as ConstraintLayout, nameText, 0))
            }
            else -> CountryViewHolder(DestinationItemBinding.inflate(LayoutInflater.from(parent.context), parent))
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = items[position]
        // The see-all row only gets a click handler here; its text comes from the layout.
        if (holder is SeeAllViewHolder) {
            holder.root.setOnClickListener {
                onSeeAllClick?.invoke()
            }
        }
        // Binding depends on both the data type and the holder type. A mismatched pair, such as a
        // String on a CountryViewHolder, sets nothing, so a recycled row keeps what it showed
        // last.
        when (val itemData = item.data) {
            is RegionModel -> {
                if (holder is CountryViewHolder) {
                    // Regions show a circle icon tinted with the region's background color instead
                    // of a flag. The drawable is read after setImageResource, so the tint reaches
                    // the icon just loaded.
                    holder.flagImage.setImageResource(R.drawable.ic_circle_icon)
                    val drawable = holder.flagImage.drawable
                    drawable.tintVectorDrawable(itemData.getBackgroundColor())
                    val name = itemData.regionDisplayName
                    if (name != null) {
                        // The text combines the region name with how many countries its plan
                        // covers. For example, a region with 12 entries in
                        // countriesFilterByRegionPlan passes 12 into the format string.
                        holder.nameText.text = getFormattedString(
                            R.string.country_search_region_plan_name,
                            name,
                            itemData.countriesFilterByRegionPlan.size
                        )
                    } else {
                        // Cleared so a recycled row never keeps an earlier item's name.
                        holder.nameText.text = null
                    }
                    // A region without a code gets no click listener.
                    holder.root.setOnClickListener(null)
                    itemData.regionCode?.let { regionCode ->
                        holder.root.setOnClickListener {
                            onRegionClick?.invoke(regionCode)
                        }
                    }
                }
            }

            is CountryModel -> {
                if (holder is CountryViewHolder) {
                    // Any extraData that is not a NetworkWrap counts as having no network data,
                    // which hides both the name labels and the speed.
                    val networkWrap = item.extraData as? NetworkWrap
                    // names is the wrap's list only when it has entries, so an empty list takes
                    // the same hidden path as null.
                    val names = if(networkWrap?.names.isNullOrEmpty() == false) networkWrap?.names else null
                    if (!names.isNullOrEmpty()) {
                        holder.extraContainer.apply {
                            visibility = View.VISIBLE
                            // A recycled row still holds labels from its last item, so the
                            // container is emptied before new ones are added.
                            removeAllViews()
                            // Adds one Label per name. With names ["A", "B", "C"], the first label
                            // sits flush left and the second and third get the XXXS left margin.
                            names.forEachIndexed { index, name ->
                                val label = Label(AppContextHolder.context).apply {
                                    text = name
                                    setTextColorRes(R.color.primary_text)
                                }

                                // 设置布局参数
                                val layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )

                                addView(label, layoutParams)

                                // 从第二个标签开始添加左边距
                                if (index != 0) {
                                    // This runs after addView, so it changes the LinearLayout
                                    // params the label was added with.
                                    label.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                                        leftMargin = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXXS)
                                    }
                                }
                            }
                        }
                    } else {
                        holder.extraContainer.visibility = View.GONE
                    }

                    val speedUnion = networkWrap?.speedUnion
                    // The label shows only for non-empty speed text; a null wrap, null or "" hides
                    // it.
                    if (!speedUnion.isNullOrEmpty()) {
                        holder.speedLabel.visibility = View.VISIBLE
                        holder.speedLabel.text = speedUnion
                    } else {
                        holder.speedLabel.visibility = View.GONE
                    }

                    // Glide replaces any earlier request on this ImageView, so a recycled row does
                    // not later show the previous item's flag.
                    Glide.with(holder.itemView.context).load(itemData.flagImg).into(holder.flagImage)
                    holder.nameText.text = itemData.name
                    // The click reports the country code and name together. A country without a
                    // code gets no listener.
                    holder.root.setOnClickListener(null)
                    if (itemData.code != null) {
                        holder.root.setOnClickListener {
                            onCountryClick?.invoke(
                                itemData.code,
                                itemData.name
                            )
                        }
                    }
                }
            }

            is String -> {
                // Headers carry their title as a plain String.
                if (holder is HeaderViewHolder) {
                    holder.nameText.text = itemData
                }
            }
        }
    }
}
