/*
 * Shows picked images in a list, plus an add slot marked by an entry whose uri string is empty.
 * Callers fill items directly and set the two callbacks. Each bind loads the entry's uri with
 * Glide, then decides the item's role from that uri string. The add slot hides its delete button
 * and sends photo taps to onAddClick. Photo entries show the delete button and report their
 * position to onItemClick.
 */
package adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brirevio.nomad.mobile.android.databinding.ItemUserSayAddPhotoBinding
import app.util.UriFileInfo

class PhotoAdapter : RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {

    /**
     * Callers add to and remove from this list directly. This class never sends change
     * notifications for it.
     */
    val items = ArrayList<UriFileInfo>()
    var onItemClick: ((Int) -> Unit)? = null
    var onAddClick: (() -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val item = items[position]
        Glide.with(holder.itemView.context).load(item.uri).into(holder.photo)

        // Both listeners are reset in each branch because holders are recycled. Without the empty
        // listeners, a holder that once showed the add slot would still fire onAddClick after
        // being rebound to a photo.
        if (TextUtils.isEmpty(item.uri.toString())) {
            holder.deleteButton.visibility = View.GONE
            holder.photo.setOnClickListener { onAddClick?.invoke() }
            holder.deleteButton.setOnClickListener {}
        } else {
            holder.deleteButton.visibility = View.VISIBLE
            holder.photo.setOnClickListener {}
            // The delete tap reports this bound position to onItemClick.
            holder.deleteButton.setOnClickListener { onItemClick?.invoke(position) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val binding = ItemUserSayAddPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PhotoViewHolder(binding)
    }

    class PhotoViewHolder(binding: ItemUserSayAddPhotoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val photo = binding.ivPhoto
        val deleteButton = binding.ivDelete
    }


}
