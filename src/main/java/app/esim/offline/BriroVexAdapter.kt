/*
 * Shows offline data plans in a list that mixes header rows with plan rows, picking the row kind
 * from each item's itemType. Callers fill the public items list and set itemClickListener. Plan
 * rows show the destination, order id and flag, and a tap hands the row's OfflineESimModel to the
 * listener. Icon info is either an image URL loaded with Glide or a color string used to tint a
 * circle icon.
 */
package app.esim.offline

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.clicklisteners.getString
import app.clicklisteners.parseColorOrNull
import app.clicklisteners.tintVectorDrawable
import com.bumptech.glide.Glide
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.OfflineESimModel
import com.brirevio.nomad.mobile.android.ui.Label
import com.brirevio.nomad.mobile.android.databinding.ItemOfflineDataPlanBinding
import com.brirevio.nomad.mobile.android.databinding.LayoutOfflineDataPlanHeaderBinding
import brirovex.OfflineDataPlansItem
import app.ui.drawable.setRoundedBackground

// --- Adapter ---
class BriroVexAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var itemClickListener: ((OfflineESimModel) -> Unit)? = null
    /**
     * Callers edit this list directly, and nothing in the adapter calls a notify method, so
     * changes appear only after the caller notifies.
     */
    val items = ArrayList<OfflineDataPlansItem>()

    override fun getItemCount(): Int = items.size

    /**
     * Type 0 builds a header row, and every other value builds a plan row, as chosen in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].itemType
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                HeaderViewHolder(
                    LayoutOfflineDataPlanHeaderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ).root
                )
            }

            else -> {
                val binding = ItemOfflineDataPlanBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                // The rounded background is set once when the holder is created, not on every
                // bind.
                binding.root.setRoundedBackground(R.color.midnight_300, R.dimen.L)
                BriroVexViewHolder(binding)
            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // If a plan row's data is not an OfflineESimModel, nothing is bound and the row keeps what
        // the recycled holder last showed.
        val item = items[position].data
        when (holder) {
            is HeaderViewHolder -> {
            }

            is BriroVexViewHolder -> {
                if (item is OfflineESimModel) {
                    // 1. URL -> Image
                    // A null or empty iconInfo leaves the flag empty.
                    Glide.with(holder.itemView.context).clear(holder.flagImage)
                    // Clearing the pending Glide load and the old drawable first keeps a recycled
                    // row from showing another plan's flag.
                    holder.flagImage.setImageDrawable(null)
                    if (!item.iconInfo.isNullOrEmpty()) {
                        val iconInfo = item.iconInfo.lowercase()
                        // This is a substring test, so for example a URL ending in .png loads as
                        // an image, while text like #FF0000 goes to the tint branch.
                        if (iconInfo.contains("jpg") || iconInfo.contains("jpeg") || iconInfo.contains("png") || iconInfo.contains(
                                "gif"
                            )
                        ) {
                            Glide.with(holder.itemView.context)
                                .load(item.iconInfo)
                                .into(holder.flagImage)
                        } else {
                            // 2. Drawable -> Icon
                            holder.flagImage.setImageResource(R.drawable.ic_circle_icon)
                            holder.flagImage.drawable.tintVectorDrawable(
                                parseColorOrNull(item.iconInfo)
                            )
                        }
                    }

                    holder.destinationName.text = item.destinationName
                    holder.label.text = getString(R.string.esim)
                    holder.orderId.text = item.curOrderModelId
                    holder.instructions.text = getString(R.string.offline_data_plans_instructions)

                    // The listener is read at tap time, so setting itemClickListener after binding
                    // still takes effect.
                    holder.root.setOnClickListener {
                        itemClickListener?.invoke(item)
                    }

                }
            }
        }
    }

    // --- ViewHolders ---
    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class BriroVexViewHolder(binding: ItemOfflineDataPlanBinding) : RecyclerView.ViewHolder(binding.root) {
        val root: ConstraintLayout = binding.root
        val destinationName: TextView = binding.tvDestinationName
        val label: Label = binding.tvLabel
        val flagImage: ImageView = binding.ivDestinationFlag
        val orderId: TextView = binding.tvOrderId
        val instructions: TextView = binding.tvInstructions
    }

}
