/*
 * Lists regions, each with its iconic image, display name, the size of plansForNew as a plan
 * count, and a country summary. A tap reports the region code through onRegionClick. Callers fill
 * regions directly, and nothing in this adapter notifies the view of changes.
 */
package ui.shop

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicklisteners.getFormattedString
import com.bumptech.glide.Glide
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.ItemRegionBinding
import com.brirevio.nomad.mobile.android.domain.model.RegionModel

class RegionAdapter() : RecyclerView.Adapter<RegionAdapter.RegionViewHolder>() {
    val regions: ArrayList<RegionModel> = arrayListOf()

    var onRegionClick: ((String) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegionViewHolder {
        val binding = ItemRegionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return RegionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RegionViewHolder, index: Int) {
        val regionData = regions[index]
        Glide.with(holder.itemView.context)
            .load(regionData.iconicImg)
            .into(holder.logoView)
        holder.nameView.text = regionData.regionDisplayName
        holder.planNumView.text = getFormattedString(
            R.string.shop_plan_num,
            regionData.plansForNew.size
        )
        // More than three countries become a formatted count. Three or fewer are joined by name,
        // such as "France, Italy, Spain", and an empty list gives an empty string.
        holder.countryNumView.text = if (regionData.countriesFilterByRegionPlan.size > 3) {
            getFormattedString(
                R.string.shop_country_num,
                regionData.countriesFilterByRegionPlan.size
            )
        } else {
            regionData.countriesFilterByRegionPlan.map { it.name }.joinToString(", ")
        }
        // When getBackgroundColor returns null, the view keeps its previous background, which
        // after recycling may belong to another region.
        regionData.getBackgroundColor()?.let { color ->
            holder.backgroundView.setBackgroundColor(
                color
            )
        }

        // A region without a code sends no callback.
        holder.root.setOnClickListener {
            regionData.regionCode?.let { onRegionClick?.invoke(it) }
        }
    }

    override fun getItemCount(): Int = regions.size

    class RegionViewHolder(binding: ItemRegionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val root = binding.root
        val nameView = binding.tvName
        val logoView = binding.ivLogo
        val planNumView = binding.tvPlanNum
        val countryNumView = binding.tvCountryNum
        val backgroundView = binding.ivBackground
    }
}
