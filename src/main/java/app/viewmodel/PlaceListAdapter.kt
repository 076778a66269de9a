/*
 * A recycler view adapter that shows places by name and reports taps through a settable callback.
 * Callers fill the public places list directly, and nothing here notifies the adapter, so they
 * must call the notify methods themselves after changing it.
 */
package app.viewmodel

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.nomad.mobile.android.domain.model.PlaceModel
import com.brirevio.nomad.mobile.android.databinding.ItemAreaBinding

class PlaceListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val places = ArrayList<PlaceModel>()

    /**
     * Read when a tap happens, so a callback set after binding still takes effect; while it is
     * null, taps are ignored.
     */
    var onPlaceClick: ((PlaceModel) -> Unit)? = null

    override fun getItemCount(): Int = places.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as PlaceViewHolder
        val place = places[position]

        // Prefer the locality name, fall back to the country name
        val locationName = place.getLocalityComponentModel()?.name
        // For example, a locality name of "" falls through to the country name, and if both are
        // absent the text is set to null.
        val name = if (!locationName.isNullOrEmpty()) locationName else place.getCountryComponentModel()?.name

        holder.nameView.text = name
        holder.root.setOnClickListener { onPlaceClick?.invoke(place) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder = ItemAreaBinding.inflate(inflater, parent, false)
        return PlaceViewHolder(holder)
    }

    class PlaceViewHolder(binding: ItemAreaBinding) : RecyclerView.ViewHolder(binding.root) {
        val root = binding.root as ConstraintLayout
        val nameView = binding.tvName as TextView
    }
}
