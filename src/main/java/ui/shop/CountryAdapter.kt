/*
 * Shows a short grid of country flags whose last cell is a "see all" search entry. Each bind first
 * sizes the flag square from the screen width. It then shows either the search icon, with code
 * SEE_ALL and a null name, or the country's flag, code and name. The code and a name holder go
 * into a CountryClickListener, which calls onCountryClick.
 */
package ui.shop

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicklisteners.getString
import app.util.AppContextHolder
import com.bumptech.glide.Glide
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.ItemCountryBinding
import com.brirevio.nomad.mobile.android.domain.model.CountryModel
import kotlin.jvm.internal.Ref

class CountryAdapter() : RecyclerView.Adapter<CountryAdapter.CountryViewHolder>() {
    val countries: ArrayList<CountryModel> = arrayListOf()

    var onCountryClick: ((String, String?) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val binding = ItemCountryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CountryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, index: Int) {
        val screenWidth = holder.itemView.context.resources.displayMetrics.widthPixels
        val xs = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XS)
        // Five XS gaps come off the screen width and two sevenths of the rest become the side.
        // With width 1080 and XS 8, that is (1080-40)/7*2 = 148*2 = 296, which the next line caps
        // at 280.
        val flagSize = (screenWidth - 5 * xs) / 7 * 2
        val flagSizeMax = minOf(flagSize, 280)

        val flagLayoutParams = holder.flagView.layoutParams as ViewGroup.LayoutParams
        flagLayoutParams.apply {
            width = flagSizeMax
            height = flagSizeMax
            holder.flagView.layoutParams = this
        }

        var code: String?
        // Stays null for the "see all" entry
        val name: Ref.ObjectRef<String?> = Ref.ObjectRef()
        // The last index always binds the search entry, so any country at or past that index is
        // never shown.
        if (index == itemCount - 1) {
            code = "SEE_ALL"
            val padding = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXL)
            holder.flagView.setPadding(padding, padding, padding, padding)
            Glide.with(holder.itemView.context)
                .load(R.drawable.ic_search) // Load local drawable resource
                .into(holder.flagView)
            holder.nameView.text = getString(R.string.shop_see_all)
        } else {
            code = countries[index].code
            val padding = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.L)
            holder.flagView.setPadding(padding, padding, padding, padding)
            Glide.with(holder.itemView.context)
                .load(countries[index].flagImg)
                .into(holder.flagView)
            holder.nameView.text = countries[index].name
            name.element = countries[index].name
        }

        // Each bind attaches a new listener that carries this row's code and name.
        holder.root.setOnClickListener(
            CountryClickListener(code, this, name)
        )
    }

    // At most six countries followed by a trailing "see all" entry
    override fun getItemCount(): Int = if (countries.size < 7) (countries.size + 1) else 7

    class CountryViewHolder(binding: ItemCountryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val root = binding.root
        val nameView = binding.tvCountryName
        val flagView = binding.ivCountryFlag
    }
}
