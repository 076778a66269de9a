package ui.shop

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemRegionBinding
import app.extensions.getFormattedString
import com.bumptech.glide.Glide
import com.braintreepayments.api.o8_2
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.RegionModel

class RegionAdapter() : RecyclerView.Adapter<RegionAdapter.RegionViewHolder>() {
    /**
     * Rows are bound by index from this list, so its order is the display order.
     */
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
        holder.planNumView.text = R.string.shop_plan_num.getFormattedString(
            regionData.plansForNew.size
        )
        // More than three countries show a formatted count. Three or fewer are listed by name, for
        // example "France, Spain". An empty list gives an empty string.
        holder.countryNumView.text = if (regionData.countriesFilterByRegionPlan.size > 3) {
            R.string.shop_country_num.getFormattedString(
                regionData.countriesFilterByRegionPlan.size
            )
        } else {
            regionData.countriesFilterByRegionPlan.map { it.name }.joinToString(", ")
        }
        // The background is set only when a color is present.
        regionData.backgroundColor?.let { color ->
            holder.backgroundView.setBackgroundColor(
                color
            )
        }

        // The listener receives the bound regionData and this adapter.
        holder.root.setOnClickListener(
            o8_2(
                6,
                regionData,
                this
            )
        )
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
