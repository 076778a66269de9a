/*
 * Shows quick links as rows with a name and a formatted item count, and reports taps through
 * onQuickLinkClick with the bound QuickLinkModel. Callers fill quickLinks and notify the adapter;
 * binding only reads the list.
 */
package app.travel.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.clicklisteners.getFormattedString
import com.brirevio.nomad.mobile.android.databinding.ItemQuickLinkBinding
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.QuickLinkModel

class QuickLinkAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val quickLinks = ArrayList<QuickLinkModel>()
    var onQuickLinkClick: ((QuickLinkModel) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int): RecyclerView.ViewHolder {

        val binding = ItemQuickLinkBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false)
        return QuickLinkViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int) {

        val item = quickLinks[position]
        val viewHolder = holder as QuickLinkViewHolder

        viewHolder.nameText.text = item.name
        // A null count shows as 0; a count such as 12 is converted with toInt and passed as the
        // argument of the travel_bookmarks_items_num string.
        viewHolder.countText.text = getFormattedString(
            R.string.travel_bookmarks_items_num,
            item.count?.toInt() ?: 0
        )

        // Replaced on every bind so a recycled row reports the QuickLinkModel it currently shows.
        viewHolder.itemView.setOnClickListener {
            onQuickLinkClick?.invoke(item)
        }
    }

    override fun getItemCount(): Int = quickLinks.size

    class QuickLinkViewHolder(binding: ItemQuickLinkBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val nameText: AppCompatTextView = binding.tvName
        val countText: AppCompatTextView = binding.tvNum
    }
}
