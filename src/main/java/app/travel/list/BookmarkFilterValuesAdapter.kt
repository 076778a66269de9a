/*
 * Lists the values under a bookmark filter category, with a checkbox icon that reflects each
 * value's isSelect flag. Taps go through a BookmarkFilterValueClickListener created on each bind,
 * which calls onValueClick with the item and its position. The adapter never changes isSelect
 * itself, so the caller updates the item and notifies the adapter to redraw the icon.
 */
package app.travel.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.nomad.mobile.android.databinding.ItemBookmarksFilterValuesBinding
import bookmark.BookmarkFilterValuesItem
import com.brirevio.nomad.mobile.android.R

class BookmarkFilterValuesAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val values = ArrayList<BookmarkFilterValuesItem>()
    var onValueClick: ((BookmarkFilterValuesItem, Int) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemBookmarksFilterValuesBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FilterValueViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = values[position]
        val viewHolder = holder as FilterValueViewHolder

        viewHolder.valueText.text = item.filterValueModel.value

        // Both branches set an image so a recycled row never keeps the previous row's checkbox
        // state.
        if(item.isSelect) {
            viewHolder.selectIcon.setImageResource(R.drawable.ic_checkbox_checked_bg)
        } else {
            viewHolder.selectIcon.setImageResource(R.drawable.ic_checkbox_default_bg)
        }

        // The position captured here is the bind-time one; after values are inserted or removed,
        // rows must be rebound for it to match the list again.
        viewHolder.itemView.setOnClickListener(BookmarkFilterValueClickListener(
            parentAdapter = this,
            item = item,
            position = position))
    }

    override fun getItemCount(): Int = values.size

    class FilterValueViewHolder(binding: ItemBookmarksFilterValuesBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val valueText: TextView = binding.tvFilterType
        val selectIcon: AppCompatImageView = binding.ivSelect
    }
}
