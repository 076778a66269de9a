/*
 * Shows call cards in a RecyclerView. setDate replaces the whole backing list and redraws every
 * row. onBindViewHolder fills each card with its image, a tinted flag, a title and a summary. Each
 * tap reaches onItemClick through a CallCardClickListener, which looks up the item by the position
 * it captured at bind time.
 */
package ui.shop

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicklisteners.tintVectorDrawable
import app.ui.drawable.setRoundedBackground
import app.util.AppContextHolder
import com.bumptech.glide.Glide
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.ItemCallCardBinding
import com.brirevio.nomad.mobile.android.domain.model.CallCardModel

class CallCardAdapter() : RecyclerView.Adapter<CallCardAdapter.CallCardViewHolder>() {
    companion object {
        /**
         * Read once, when the companion is first used, so AppContextHolder.context must already be
         * set before any adapter is touched.
         */
        val colorPool = AppContextHolder.context.resources.getIntArray(R.array.color_pool)
    }

    val items: ArrayList<CallCardModel> = arrayListOf()

    var onItemClick: ((CallCardModel) -> Unit)? = null

    fun setDate(list: List<CallCardModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CallCardViewHolder {
        val view = ItemCallCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Replaces the inflated params so each card fills its parent in both directions.
        view.root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        view.clRoot.setRoundedBackground(
            R.color.midnight_300,
            R.dimen.L
        )
        return CallCardViewHolder(view)
    }

    override fun onBindViewHolder(holder: CallCardViewHolder, position: Int) {
        Glide.with(holder.itemView.context)
            .load(items[position].backgroundImg)
            .into(holder.logoView)

        holder.flagView.drawable
            .tintVectorDrawable(
                colorPool[position % colorPool.size]
            )
        holder.titleView.text = items[position].name
        holder.descView.text = items[position].summary
        holder.root.setOnClickListener(
            CallCardClickListener(this,
                position
            )
        )
    }

    override fun getItemCount(): Int = items.size

    class CallCardViewHolder(binding: ItemCallCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val root = binding.root
        val flagView = binding.ivFlag
        val logoView = binding.ivLogo
        val titleView = binding.tvTitle
        val descView = binding.tvDesc
    }
}
