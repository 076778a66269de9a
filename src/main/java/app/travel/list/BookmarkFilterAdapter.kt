/*
 * Shows filter types as outlined rows and reports the tapped FilterModel through onFilterClick.
 * The border style is built once per created holder, while each bind only sets the text and the
 * click listener.
 */
package app.travel.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.nomad.mobile.android.databinding.ItemFilterBinding
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.FilterModel
import app.ui.drawable.GradientBuilder

class BookmarkFilterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val filters = ArrayList<FilterModel>()
    var onFilterClick: ((FilterModel) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val binding = ItemFilterBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        // Stroke colour, stroke width and corner radius are the same for every row, so they are
        // applied at inflation rather than on each bind.
        GradientBuilder().apply {
            setStrokeColorRes(R.color.primary_text)
            setStrokeWidthRes(R.dimen.border)
            setCornerRadiusRes(R.dimen.L)
        }.applyTo(binding.tvFilterType)

        return FilterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = filters[position]
        val viewHolder = holder as FilterViewHolder

        viewHolder.filterType.text = item.filterType

        // The listener is replaced on every bind so a recycled row reports its current
        // FilterModel.
        viewHolder.itemView.setOnClickListener {
            onFilterClick?.invoke(item)
        }
    }

    override fun getItemCount(): Int = filters.size

    class FilterViewHolder(binding: ItemFilterBinding) : RecyclerView.ViewHolder(binding.root) {
        val filterType = binding.tvFilterType
    }
}
