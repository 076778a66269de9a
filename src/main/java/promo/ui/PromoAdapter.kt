/*
 * Feeds a RecyclerView with a mixed promo list. Each AddPromoItem's itemType picks the layout in
 * onCreateViewHolder, and its data fills the matching holder in onBindViewHolder. addItems
 * replaces the whole list and the selected id, then rebinds every row. Promo cards take colors in
 * turn from a shared pool. The color picked at bind time also outlines the selected card and goes
 * to PromoClickListener, which reports taps through onPromoClick, while the enter-code entry
 * reports taps through onEnterCodeClick.
 */
package promo.ui

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.clicklisteners.getFormattedString
import app.clicklisteners.tintVectorDrawable
import app.promo.AddPromoItem
import app.ui.binding.ContainerBinding
import app.ui.binding.LinkEnterCodeBinding
import app.ui.binding.PlanCardBinding
import app.ui.drawable.GradientBuilder
import app.ui.drawable.setRoundedBackground
import app.util.AppContextHolder
import app.util.TimeFormatUtil
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.PromoModel
import com.brirevio.nomad.mobile.android.ui.LinkButton

class PromoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<AddPromoItem>()
    var selectedId: String? = null
    var onEnterCodeClick: (() -> Unit)? = null
    var onPromoClick: ((PromoModel, Int) -> Unit)? = null
    /**
     * Counts the colors getNextColor has handed out; nothing in this class resets it, so it keeps
     * growing across binds and addItems calls.
     */
    var colorIndex: Int = 0
    /** Shows [list]; the promo with id [selectedId] (the one in use) gets the border. */
    fun addItems(list: List<AddPromoItem>, selectedId: String?) {
        items.clear()
        items.addAll(list)
        this.selectedId = selectedId
        // Rebinding every row makes each visible card draw a fresh color from the pool.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Values 1, 2 and 3 pick the title, no-applicable and promo card layouts in
        // onCreateViewHolder; any other value gets the enter-code entry.
        return items[position].itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val data = item.data
        // Holders are matched by class, and data of the wrong type leaves a row as it was;
        // NoApplicableViewHolder has nothing to bind.
        if (holder is EnterCodeViewHolder) {
            holder.button.setOnClickListener { onEnterCodeClick?.invoke() }
        } else if (holder is TypeTitleViewHolder) {
            if (data is String) {
                holder.title.text = data
            }
        } else if (holder is PromoCardViewHolder) {
            if (data is PromoModel) {
                holder.title.text = data.nameOnCurrency()
                holder.description.text = data.summary

                Glide.with(holder.itemView.context).load(data.img).into(holder.logo)

                // Every bind takes the next color, so a card rebound after scrolling can change
                // color; with a pool of 4 and colorIndex 5, the card gets colorPool[1].
                val colorInt = getNextColor()
                holder.flag.drawable.tintVectorDrawable(colorInt)

                val formattedDate = TimeFormatUtil.convertDateFormat(data.endTime, "MM/dd/yyyy")
                // The duration text shows a date only when endTime converts to one; otherwise it is cleared.
                if (formattedDate != null) {
                    holder.duration.text = getFormattedString(R.string.promo_valid, formattedDate)
                } else {
                    holder.duration.text = ""
                }

                // A new drawable is built on every bind, and mutate() gives it its own state, so
                // the stroke set below reaches only this card.
                val drawable: GradientDrawable =
                    GradientBuilder().apply {
                        shape = GradientDrawable.RECTANGLE
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = ViewGroup.LayoutParams.MATCH_PARENT
                        setSolidColor(
                            R.color.midnight_300,
                            0.0,
                        )
                        setCornerRadiusRes(R.dimen.L)
                    }
                            .build()
                            .mutate() as GradientDrawable


                // This cast needs the logo's parent to be a ConstraintLayout; otherwise it throws
                // ClassCastException.
                val imageParams =
                    holder.logo.layoutParams
                    as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams

                // The selected promo gets a border in its card color, and the logo is inset by the border width
                if (data.id == selectedId) {

                    drawable.setStroke(
                        AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.border),
                        colorInt,
                    )

                    imageParams.setMargins(
                        0,
                        0,
                        AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.border),
                        AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.border),
                    )
                } else {
                    // Margins are reset here because layout params stay with a recycled view and
                    // may still hold the inset of a selected card.
                    drawable.setStroke(0, colorInt)
                    imageParams.setMargins(0, 0, 0, 0)
                }
                holder.card.background = drawable
                // The card color goes in as the Int argument that onPromoClick receives.
                holder.card.setOnClickListener(PromoClickListener(this, data, colorInt))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_promo_type_title, parent, false)
                // A layout without tv_title fails at once with a NullPointerException that names
                // the resource.
                val title = view.findViewById<TextView>(R.id.tv_title)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_title)),
                    )
                TypeTitleViewHolder(ContainerBinding(view as ConstraintLayout, title, 0))
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_promo_no_applicable, parent, false)
                // The view is only checked here; the holder keeps the raw view and binds nothing
                // to it.
                if (view.findViewById<TextView>(R.id.tv_title) == null) {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_title)),
                    )
                }
                NoApplicableViewHolder(view as ConstraintLayout)
            }
            3 ->
                LayoutInflater.from(parent.context).inflate(R.layout.layout_promo_card, parent, false).let(PlanCardBinding::bind).let(
                    ::PromoCardViewHolder,
                )

            else ->
                LayoutInflater.from(parent.context).inflate(R.layout.layout_add_promo_entry, parent, false).let(
                    LinkEnterCodeBinding::bind,
                ).let(
                    ::EnterCodeViewHolder,
                )
        }
    }

    class EnterCodeViewHolder(binding: LinkEnterCodeBinding) :
            RecyclerView.ViewHolder(binding.root) {
        val button = binding.btnLinkEnterCode as LinkButton
    }

    class TypeTitleViewHolder(binding: ContainerBinding) :
            RecyclerView.ViewHolder(binding.root) {
        val title = binding.contentView as TextView
    }

    class NoApplicableViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class PromoCardViewHolder(binding: PlanCardBinding) :
            RecyclerView.ViewHolder(binding.root) {
        val card = binding.promoCardLayout as ConstraintLayout
        val flag = binding.flagImage
        val logo = binding.logoImage as ShapeableImageView
        val title = binding.titleText
        val description = binding.descText
        val duration = binding.durationText

        /**
         * These backgrounds are set once per holder; for promo cards, onBindViewHolder replaces
         * the card background on each bind.
         */
        init {
            binding.multiBgImage.setRoundedBackground(R.color.midnight_400, R.dimen.L)
            card.setRoundedBackground(R.color.midnight_300, R.dimen.L)
        }
    }

    companion object {
        // Colors the promo cards cycle through
        val colorPool = AppContextHolder.context.resources.getIntArray(R.array.color_pool)
    }

    private fun getNextColor(): Int {
        // The modulo wraps the index around the pool: with 3 colors, colorIndex 0, 1, 2, 3 gives
        // colorPool[0], [1], [2], [0].
        val color = colorPool[colorIndex % colorPool.size]
        colorIndex++
        return color
    }
}
