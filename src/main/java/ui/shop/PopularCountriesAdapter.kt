/*
 * Shows the countries of one PopularCountriesModel. Each row gets a flag, an iconic image, a name
 * and a plan count, looked up by country code in countryCodeAndPlanNum. A tap passes the country's
 * code and name to onCountryClick.
 */
package ui.shop

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicklisteners.getFormattedString
import com.bumptech.glide.Glide
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.ItemPopularDestinationBinding
import com.brirevio.nomad.mobile.android.domain.model.PopularCountriesModel

class PopularCountriesAdapter() :
    RecyclerView.Adapter<PopularCountriesAdapter.PopularCountryViewHolder>() {
    /**
     * Assigning a new model does not notify the adapter, so the caller has to refresh it after
     * replacing data.
     */
    var data: PopularCountriesModel = PopularCountriesModel()

    var onCountryClick: ((String, String?) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopularCountryViewHolder {
        val binding = ItemPopularDestinationBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PopularCountryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PopularCountryViewHolder, index: Int) {
        val countryData = data.countries[index]
        Glide.with(holder.itemView.context)
            .load(countryData.flagImg)
            .into(holder.flagView)
        Glide.with(holder.itemView.context)
            .load(countryData.iconicImg)
            .into(holder.logoView)
        holder.nameView.text = countryData.name
        holder.planNumView.text = getFormattedString(
            R.string.shop_plan_num,
            data.countryCodeAndPlanNum[countryData.code]
        )
        // A row without backgroundColor keeps the background the view already has. After
        // recycling, that can be another country's color.
        countryData.backgroundColor?.let { color ->
            holder.backgroundView.setBackgroundColor(
                color
            )
        }

        // A country without a code sends no callback.
        holder.root.setOnClickListener {
            countryData.code?.let { code -> onCountryClick?.invoke(code, countryData.name) }
        }
    }

    override fun getItemCount(): Int = data.countries.size

    class PopularCountryViewHolder(binding: ItemPopularDestinationBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val root = binding.root
        val nameView = binding.tvName
        val logoView = binding.ivLogo
        val planNumView = binding.tvPlanNum
        val flagView = binding.ivCountryFlag
        val backgroundView = binding.ivBackground
    }
}
