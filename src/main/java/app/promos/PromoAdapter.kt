/*
 * Shows promos as RecyclerView cards and folds promos that share a groupId into a single card
 * labelled with the group size. submitPromos rebuilds the promo list and groupCounts together, so
 * onBindViewHolder can read each card's count: a count above one shows a count label and a stacked
 * background, and otherwise the card shows its end date. Each bound card gets a PromoClickListener
 * that carries its position and forwards clicks to onItemClickListener.
 */
package app.promos

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.clicklisteners.getFormattedString
import app.clicklisteners.tintVectorDrawable
import app.ui.binding.PlanCardBinding
import app.util.AppContextHolder
import app.util.TimeFormatUtil
import app.ui.drawable.setRoundedBackground
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.PromoModel
import com.brirevio.nomad.mobile.android.ui.Label

class PromoAdapter() :
    RecyclerView.Adapter<PromoAdapter.PromoViewHolder>() {

    companion object {
        /**
         * Read once from the app context when the companion is first used, and shared by all
         * adapters; cards pick colors from it by position.
         */
        private val colorPool = AppContextHolder.context.resources.getIntArray(R.array.color_pool)
    }

    private val promos: ArrayList<PromoModel> = arrayListOf()

    /**
     * Keyed by groupId; promos with a null groupId are never counted and bind with the default
     * count of one.
     */
    private val groupCounts = mutableMapOf<String?, Int>()

    var onItemClickListener: ((Int) -> Unit)? = null

    /**
     * A null list empties the adapter. After the first promo of a group, each later one is removed
     * through the iterator, because removing from the list while looping over it would throw
     * ConcurrentModificationException.
     */
    fun submitPromos(list: List<PromoModel>?) {
        promos.clear()
        groupCounts.clear()
        promos.addAll(list.orEmpty())

        // Keep one card per group and count how many promos it holds
        val iterator = promos.iterator()
        // Example: groupIds A, B, A, null leave three cards A, B and null, with A counted 2 and B
        // counted 1; the second A is dropped.
        while (iterator.hasNext()) {
            val item = iterator.next()
            item.groupId?.let {
                val count = groupCounts[it]
                if (count == null) {
                    groupCounts[it] = 1
                } else {
                    groupCounts[it] = (count + 1)
                    iterator.remove()
                }
            }
        }

        // The list can shrink or reorder arbitrarily, so every card is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return promos.size
    }

    override fun onBindViewHolder(holder: PromoViewHolder, position: Int) {
        holder.cardLayout.setRoundedBackground(R.color.midnight_300, R.dimen.L)
        val promo = promos[position]

        // Example: with a pool of 4 colors, position 5 uses colorPool[1].
        val color = colorPool[position % colorPool.size]
        holder.flagImage.drawable.tintVectorDrawable(color)

        val title = promo.nameOnCurrency()
        holder.titleText.text = title
        holder.descriptionText.text = promo.summary

        Glide.with(holder.itemView.context)
            .load(promo.img)
            .into(holder.logoImage)

        // Ungrouped promos are missing from the map and fall back to 1, so they show the end date
        // instead of a count.
        val count: Int = groupCounts[promo.groupId] ?: 1
        if (count > 1) {
            // Each branch sets all three visibilities because recycled holders may still show the
            // other branch's layout.
            holder.durationText.visibility = View.GONE
            holder.countLabel.visibility = View.VISIBLE
            holder.multiBgImage.visibility = View.VISIBLE
            holder.multiBgImage.setRoundedBackground(R.color.midnight_400, R.dimen.L)
            holder.countLabel.text = getFormattedString(R.string.promo_available, count)
        } else {
            holder.durationText.visibility = View.VISIBLE
            holder.countLabel.visibility = View.GONE
            holder.multiBgImage.visibility = View.GONE
            // If the end time cannot be converted, durationText is left empty.
            holder.durationText.text = TimeFormatUtil.convertDateFormat(promo.endTime, "MM/dd/yyyy")?.let {
                getFormattedString(R.string.promo_valid, it)
            }
        }

        // The position is captured at bind time, and the click reports that captured value.
        val clickListener = PromoClickListener(this, position);

        holder.root.setOnClickListener(clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromoViewHolder {
        val binding = PlanCardBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_promo_card, parent, false)
        )
        // Replaces the inflated layout params so the card fills its parent in both directions.
        binding.root.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

        return PromoViewHolder(binding)
    }

    class PromoViewHolder(binding: PlanCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val root: ConstraintLayout = binding.rootLayout
        val cardLayout: ConstraintLayout = binding.promoCardLayout as ConstraintLayout
        val flagImage: ImageView = binding.flagImage
        val logoImage: ShapeableImageView = binding.logoImage as ShapeableImageView
        val titleText: TextView = binding.titleText
        val descriptionText: TextView = binding.descText
        val countLabel: Label = binding.numLabel as Label
        val multiBgImage: ImageView = binding.multiBgImage
        val durationText: TextView = binding.durationText
    }
}
