package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.ui.ShapeableImageViewWrap

/**
 * Adapter showing place photos, either as thumbnails or as detail photos.
 */
class PlacePhotosAdapter(
    val viewType: Int
) : RecyclerView.Adapter<PlacePhotosAdapter.BasePhotoViewHolder>() {

    val photos = ArrayList<String>()
    var onPhotoClick: ((String) -> Unit)? = null

    /** Replaces the shown photos with [items]. */
    fun setItems(items: List<String>) {
        photos.clear()
        photos.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Returns the number of photos displayed in the list.
     */
    override fun getItemCount(): Int {
        return photos.size
    }

    /**
     * Reuses the provided view type for every list row.
     */
    override fun getItemViewType(position: Int): Int {
        // Every row returns the constructor's type, so one adapter instance shows only thumbnails
        // or only detail photos, never a mix.
        return viewType
    }

    /**
     * Loads the current photo into the holder and routes clicks to the listener.
     */
    override fun onBindViewHolder(holder: BasePhotoViewHolder, position: Int) {
        val photo = photos[position]
        Glide.with(holder.itemView.context).load(photo).into(holder.ivPhoto)
        // onPhotoClick is read at click time, so a listener set after binding still applies; the
        // photo URL is the one captured at bind.
        holder.root.setOnClickListener { onPhotoClick?.invoke(photo) }
    }

    /**
     * Creates the thumbnail holder for view type 1 and the detail photo holder otherwise.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasePhotoViewHolder {
        // Only 1 selects the thumbnail layout; every other value, including 0 and negatives, falls
        // back to the detail layout.
        return if (viewType == 1) {
            val rootView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_place_photos, parent, false)
                ?: throw NullPointerException("rootView")
            // Both layouts need a ShapeableImageViewWrap as their root view, or this cast throws
            // ClassCastException at creation.
            val wrap = rootView as ShapeableImageViewWrap
            ThumbPhotoViewHolder(wrap, wrap.getImageView())
        } else {
            val rootView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_place_detail_photo, parent, false)
                ?: throw NullPointerException("rootView")
            val wrap = rootView as ShapeableImageViewWrap
            DetailPhotoViewHolder(wrap, wrap.getImageView())
        }
    }

    /** Holds views for the thumbnail photo layout. */
        class ThumbPhotoViewHolder(
            root: ShapeableImageViewWrap,
            ivPhoto: ShapeableImageView
        ) : BasePhotoViewHolder(root, ivPhoto)

    /** Holds views for the detailed photo layout. */
        class DetailPhotoViewHolder(
            root: ShapeableImageViewWrap,
            ivPhoto: ShapeableImageView
        ) : BasePhotoViewHolder(root, ivPhoto)

    /** Shared holder for the photo thumbnail and its click target. */
        open class BasePhotoViewHolder(
            root: ShapeableImageViewWrap,
            ivPhoto: ShapeableImageView
        ) : RecyclerView.ViewHolder(root) {
            /**
             * root is the click target and ivPhoto is the view that Glide loads the photo into.
             */
            val root: View = root
            val ivPhoto: ImageView = ivPhoto
        }
}
