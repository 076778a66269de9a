/*
 * Lists avatar icons loaded from their URLs with Glide and outlines the one whose isSelect flag is
 * true. Clicks go to AvatarIconClickListener, which receives this adapter, the item and its
 * position. That listener updates isSelect on every item, redraws the list, and sends the icon URL
 * to onIconClick.
 */
package ui.picker

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.ItemAvatarIconBinding

import app.ui.model.IconItem

import app.ui.drawable.GradientBuilder

class AvatarIconAdapter : RecyclerView.Adapter<AvatarIconAdapter.IconViewHolder>() {
    val items: ArrayList<IconItem> = ArrayList()
    var onIconClick: ((String) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_avatar_icon, parent, false)
        val binding = ItemAvatarIconBinding.bind(view)
        return IconViewHolder(binding)
    }

    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        val item = items[position]

        // The placeholder drawable is shown until the image for iconUrl has loaded.
        Glide.with(holder.itemView.context)
            .load(item.iconUrl).placeholder(R.drawable.ic_occupy_icon)
            .into(holder.avatarIcon)
        if (item.isSelect) {
            GradientBuilder().apply {
                setStrokeColorRes(R.color.midnight_300)
                setStrokeWidthRes(R.dimen.L)
            }.applyTo(holder.avatarIcon)
        } else {
            // Clearing the background is needed because holders are recycled; without it, a row
            // that once showed the selected outline would keep it.
            holder.avatarIcon.background = null
        }

        // A new listener is made on each bind, so it captures the item and the position as they
        // are at this bind.
        holder.avatarIcon.setOnClickListener(
            AvatarIconClickListener(
                this,
                item,
                position
            )
        )
    }

    override fun getItemCount(): Int = items.size

    class IconViewHolder(binding: ItemAvatarIconBinding) : RecyclerView.ViewHolder(binding.root) {
        val avatarIcon: ShapeableImageView = binding.ivAvatarIcon
    }
}
