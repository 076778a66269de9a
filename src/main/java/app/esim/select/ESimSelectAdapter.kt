/*
 * Binds the public items list to rows that show a destination name, a flag and a plan amount, and
 * reports row taps through onItemClick. Each row gets its rounded background once, when it is
 * created. On each bind, the flag is either an image loaded by Glide or a tinted circle, depending
 * on the destination's icon string. The adapter never calls a notify method itself, so whoever
 * changes items must notify it.
 */
package app.esim.select

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicklisteners.parseColorOrNull
import app.clicklisteners.tintVectorDrawable
import app.ui.drawable.setRoundedBackground
import com.brirevio.nomad.mobile.android.databinding.ItemEsimSelectBinding
import com.bumptech.glide.Glide
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.GroupedESimModel
import java.util.ArrayList
import java.util.Locale

class ESimSelectAdapter : RecyclerView.Adapter<ESimSelectAdapter.ESimSelectViewHolder>() {

    /**
     * Read by onBindViewHolder and getItemCount; callers fill it directly and must notify the
     * adapter, or the rows go stale.
     */
    val items = ArrayList<GroupedESimModel>()

    /**
     * Called with the bound item when a row's root is tapped; while it is null, taps do nothing.
     */
    var onItemClick: ((GroupedESimModel) -> Unit)? = null

    class ESimSelectViewHolder(binding: ItemEsimSelectBinding) :
            RecyclerView.ViewHolder(binding.root) {
        val rootLayout = binding.root
        val destinationNameView = binding.tvDestinationName
        val flagView = binding.ivDestinationFlag
        val amountView = binding.tvAmount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ESimSelectViewHolder {
        return ESimSelectViewHolder(
                ItemEsimSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
                    clRoot.setRoundedBackground(R.color.midnight_300, R.dimen.L)
                }
        )
    }

    override fun onBindViewHolder(holder: ESimSelectViewHolder, position: Int) {
        val item = items[position]

        holder.destinationNameView.text = item.destinationSimpleInfo?.name

        // Holders are recycled, so the previous row's Glide request and drawable are cleared
        // first; otherwise an old flag, or a late load, could show on this row.
        Glide.with(holder.itemView.context).clear(holder.flagView)
        holder.flagView.setImageDrawable(null)
        item.destinationSimpleInfo?.iconInfo?.let {
            // A value containing jpg, jpeg, png or gif anywhere, in any case, is loaded as an
            // image; any other value is read as a color.
            val lowercaseIcon = it.lowercase(Locale.ROOT)
            // Url case
            if (lowercaseIcon.contains("jpg") ||
                    lowercaseIcon.contains("jpeg") ||
                    lowercaseIcon.contains("png") ||
                    lowercaseIcon.contains("gif")
            ) {
                Glide
                        .with(holder.itemView.context)
                        .load(item.destinationSimpleInfo?.iconInfo)
                        .into(holder.flagView)
                // Color case: tint a circle icon
            } else {
                holder.flagView.setImageResource(R.drawable.ic_circle_icon)
                // The circle is tinted with the color parsed from the same icon string.
                holder.flagView.drawable.tintVectorDrawable(
                        parseColorOrNull(it)
                )
            }
        }

        // With no plan, unit is null and the amount text is empty; for an unlimited plan the
        // duration is appended, so "5GB" and "30 days" give "5GB - 30 days".
        val unit = item.curOrderModel?.planModel?.formattedAmountAndUnit

        holder.amountView.text = unit
        if (item.curOrderModel?.planModel?.isUnlimited == true) {
            holder.amountView.text =
                    "$unit - ${item.curOrderModel?.planModel?.formattedDuration}"
        }

        // The listener captures this position's item, so a later bind replaces it with that row's
        // current item.
        holder.rootLayout.setOnClickListener { onItemClick?.invoke(item) }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
