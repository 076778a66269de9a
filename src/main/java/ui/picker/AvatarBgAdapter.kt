/*
 * Shows a list of colour swatches built from the colour strings in IconBgItem and lets the user
 * pick one. Selection is held in each item's isSelect flag. Binding reads that flag, and the click
 * handler rewrites it for every item, redraws the list, and reports the chosen string through
 * onBgClick. Callers fill items directly and must notify the adapter themselves.
 */
package ui.picker

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.clicklisteners.getColor
import app.clicklisteners.parseColorOrNull

import com.google.android.material.imageview.ShapeableImageView
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.ItemAvatarBgBinding

import app.ui.model.IconBgItem

class AvatarBgAdapter : RecyclerView.Adapter<AvatarBgAdapter.AvatarBgViewHolder>() {
    val items: ArrayList<IconBgItem> = ArrayList()
    var onBgClick: ((String) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarBgViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_avatar_bg, parent, false)
        val binding = ItemAvatarBgBinding.bind(view)
        return AvatarBgViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AvatarBgViewHolder, position: Int) {
        val item = items[position]
        // For a selected item, the swatch colour moves to the overlay view and the base view takes
        // the fixed midnight_300 colour. A string that parseColorOrNull rejects leaves the overlay
        // drawable unset.
        if (item.isSelect) {
            holder.apply {
                avatarBgSelect.visibility = View.VISIBLE
                parseColorOrNull(item.iconBg)?.let { avatarBgSelect.setImageDrawable(ColorDrawable(it)) }
                avatarBg.setBackgroundColor(getColor(R.color.midnight_300))
            }
        } else {
            // For an unselected item, the overlay is hidden and the base view shows the item's own
            // colour.
            holder.avatarBgSelect.visibility = View.GONE

            parseColorOrNull(item.iconBg)?.let { holder.avatarBg.setBackgroundColor(it) }
        }
        // The listener keeps the item and the position as bound now. Only the clicked colour stays
        // selected, and the whole list is redrawn because the previous one can be at any index.
        holder.avatarBg.setOnClickListener {
            items.forEachIndexed { index, bgItem -> bgItem.isSelect = index == position }
            notifyDataSetChanged()
            // The raw string is reported even if it failed to parse as a colour.
            onBgClick?.invoke(item.iconBg)
        }
    }

    override fun getItemCount(): Int = items.size

    class AvatarBgViewHolder(binding: ItemAvatarBgBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val avatarBg: ShapeableImageView = binding.ivAvatarBg
        val avatarBgSelect: ShapeableImageView = binding.ivAvatarBgSelect
    }
}
