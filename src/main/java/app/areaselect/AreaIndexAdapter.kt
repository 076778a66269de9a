/*
 * Shows a flat list of location entries in which items of type 0 are text index headers and every
 * other type is a country or state row. Callers fill `items` directly. The adapter never posts
 * change notifications itself. On bind, each row's label and click handler come from the runtime
 * type of the item's data, and a click is handed to whichever of the two selection listeners
 * matches that type.
 */
package app.areaselect

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.location.LocationPickerItem
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.AreaCountryModel
import com.brirevio.nomad.mobile.android.domain.model.AreaStateModel
import com.brirevio.nomad.mobile.android.databinding.ItemAreaBinding
import com.brirevio.nomad.mobile.android.databinding.ItemAreaIndexBinding

class AreaIndexAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Mutable and public with no built-in notification, so whoever changes it must call a notify
     * method for the list to redraw.
     */
    val items = ArrayList<LocationPickerItem>()
    var countrySelectedListener: ((AreaCountryModel) -> Unit)? = null
    var stateSelectedListener: ((AreaStateModel) -> Unit)? = null

    /**
     * This value reaches onCreateViewHolder as viewType, so an item with itemType 0 always gets a
     * HeaderViewHolder.
     */
    override fun getItemViewType(position: Int): Int = items[position].itemType

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 0 is an index header; every other type is an area row.
        return if (viewType == 0) {
            HeaderViewHolder(ItemAreaIndexBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            AreaItemViewHolder(ItemAreaBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = items[position].data
        when (holder) {
            is HeaderViewHolder -> {
                if (model is String) {
                    holder.titleView.text = model
                }
            }
            is AreaItemViewHolder -> {
                // For example, an AreaCountryModel shows its `country` and a click goes to
                // countrySelectedListener, while an AreaStateModel shows `state` and goes to
                // stateSelectedListener.
                if (model is AreaCountryModel) {
                    holder.nameLabel.text = model.country
                    // The listener property is read when the click happens, so a listener set
                    // after binding still fires; while it is null the click does nothing.
                    holder.root.setOnClickListener { countrySelectedListener?.invoke(model) }
                }
                if (model is AreaStateModel) {
                    holder.nameLabel.text = model.state
                    holder.root.setOnClickListener { stateSelectedListener?.invoke(model) }
                }
            }
        }
    }

    /**
     * The item layout's root must be a ConstraintLayout, or these casts throw ClassCastException
     * when the holder is created.
     */
    class AreaItemViewHolder(binding: ItemAreaBinding) : RecyclerView.ViewHolder(binding.root as ConstraintLayout) {
        val root = binding.root as ConstraintLayout
        val nameLabel = binding.tvName as TextView
    }

    class HeaderViewHolder(binding: ItemAreaIndexBinding) : RecyclerView.ViewHolder(binding.root as ConstraintLayout) {
        val titleView = binding.tvName as TextView
    }
}
