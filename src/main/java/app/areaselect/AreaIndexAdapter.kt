package app.areaselect

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.esim.ui.ScreenClickListener
import app.location.LocationPickerItem
import app.util.ViewInflater
import com.braintreepayments.api.o8_2
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.AreaCountryModel
import com.brirevio.nomad.mobile.android.domain.model.AreaStateModel
import itembindings.ItemAreaBinding
import itembindings.ItemAreaIndexBinding
import views.ViewFinder

/**
 * Shows one flat list that mixes index headers and area rows. items is mutable from outside, and
 * callers must notify the adapter after changing it.
 */
class AreaIndexAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<LocationPickerItem>()
    var countrySelectedListener: ((AreaCountryModel) -> Unit)? = null
    var stateSelectedListener: ((AreaStateModel) -> Unit)? = null

    /**
     * The item itself decides its type: 0 is a header, any other value is a row.
     */
    override fun getItemViewType(position: Int): Int = items[position].itemType

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 0 is an index header; every other type is an area row.
        return if (viewType == 0) {
            val view = ViewInflater.inflate(parent, R.layout.item_area_index, parent, false)
            // A missing tv_name throws NullPointerException with the resource name instead of
            // binding a null view.
            val tvName = ViewFinder.findChildViewById(R.id.tv_name, view) as TextView?
            if (tvName == null) {
                val resourceName = view.resources.getResourceName(R.id.tv_name)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            HeaderViewHolder(ItemAreaIndexBinding(1, tvName, view as ConstraintLayout))
        } else {
            AreaItemViewHolder(ItemAreaBinding.inflate(LayoutInflater.from(parent.context), parent))
        }
    }

    /**
     * Holders are recycled, so text and click listeners are reassigned on each bind. A header
     * whose data is not a String keeps the text from its previous bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = items[position].data
        when (holder) {
            is HeaderViewHolder -> {
                if (model is String) {
                    holder.titleView.text = model
                }
            }
            is AreaItemViewHolder -> {
                // Country and state are checked separately, and each attaches its own click
                // handler carrying that model.
                if (model is AreaCountryModel) {
                    holder.nameLabel.text = model.getCountry()
                    holder.root.setOnClickListener(
                        o8_2(7, this, model)
                    )
                }
                if (model is AreaStateModel) {
                    holder.nameLabel.text = model.getState()
                    holder.root.setOnClickListener(
                        ScreenClickListener(4, this, model)
                    )
                }
            }
        }
    }

    /**
     * The row layout's root must be a ConstraintLayout, or these casts throw.
     */
    class AreaItemViewHolder(binding: ItemAreaBinding) : RecyclerView.ViewHolder(binding.root as ConstraintLayout) {
        val root = binding.root as ConstraintLayout
        val nameLabel = binding.tvName as TextView
    }

    class HeaderViewHolder(binding: ItemAreaIndexBinding) : RecyclerView.ViewHolder(binding.root as ConstraintLayout) {
        val titleView = binding.tvName as TextView
    }
}
