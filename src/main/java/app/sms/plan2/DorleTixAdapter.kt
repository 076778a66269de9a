/*
 * Binds a list of top-up plan items to cards showing the SMS quota, duration and price. When
 * promoMap yields a promo price for a plan's id, the card shows that price with a struck-through
 * original price and a tag. Each item's selection state picks the card background, the checkbox
 * image and the tag colour. Clicks go to DorleTixClickListener, which selects only the clicked
 * position, rebinds the whole list and passes the plan to onPlanSelected.
 */
package app.sms.plan2

import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.topup.sms.TopUpDorleTixItem
import com.brirevio.nomad.mobile.android.databinding.ItemDorleTixTopUpBinding
import app.ui.drawable.GradientBuilder
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.PromoModel
import com.brirevio.nomad.mobile.android.domain.model.DorleTixModel

/**
 * items is typed Any, but binding and clicks cast every entry to TopUpDorleTixItem.
 */
class DorleTixAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers fill this list directly and must notify the adapter after changing it.
     */
    val items = mutableListOf<Any>()
    /**
     * Runs after a click has updated selection; when null, clicks only change selection.
     */
    var onPlanSelected: ((DorleTixModel) -> Unit)? = null
    /**
     * Promos keyed by plan id; when null, no plan shows a promo.
     */
    var promoMap: Map<String, PromoModel>? = null

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder always builds a DorleTixViewHolder.
        val viewHolder = holder as DorleTixViewHolder
        val itemModel = items[position] as TopUpDorleTixItem
        val plan = itemModel.dorleTix

        with(viewHolder) {
            amountView.text = plan.formattedSmsQuota
            amountUnitView.text = plan.formattedSmsQuotaUnit
            durationView.text = plan.formattedDuration

            // hasPromo becomes true only when the plan has an id, the map holds a promo for it and
            // promoPrice returns non-null. For example, a plan whose id is missing from promoMap
            // takes the else branch below.
            var hasPromo = false
            val pm = promoMap
            if (pm != null) {
                val id = plan.id
                if (id != null) {
                    val promo = pm[id]
                    if (promo != null) {
                        val price = plan.priceOnCurrency()
                        promo.promoPrice(price)?.let { p ->
                            hasPromo = true
                            priceView.text = promo.formattedPromoPrice(
                                price,
                                plan.priceSymbolOnCurrency()
                            )
                        }
                    }
                }
            }

            // Both branches write priceView and originalPriceView, so a recycled holder never
            // keeps another plan's price.
            if (hasPromo) {
                originalPriceView.visibility = View.VISIBLE
                originalPriceView.paint.flags = originalPriceView.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                originalPriceView.text = plan.formattedPriceByCurrency()
            } else {
                originalPriceView.visibility = View.GONE
                priceView.text = plan.formattedPriceByCurrency()
            }

            priceUnitView.text = plan.priceUnitByCurrency()

            tagView.visibility = if (hasPromo) View.VISIBLE else View.GONE

            // Both branches set the background, the checkbox and the tag drawable, so a recycled
            // holder never keeps its previous look. The tag differs only by colour.
            if (itemModel.isSelect) {
                root.setBackgroundResource(R.drawable.ic_region_plan_select_bg)
                selectImage.setImageResource(R.drawable.ic_checkbox_checked_bg)
                GradientBuilder().apply {
                    shape = GradientDrawable.RECTANGLE
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                    setSolidColor(R.color.primary_blue, 0.0)
                    setCornerRadiiDimen(topLeft = R.dimen.XXXL, bottomRight = R.dimen.XXXL)
                }.applyTo(viewHolder.tagView)
            } else {
                root.setBackgroundResource(R.drawable.ic_region_plan_bg)
                selectImage.setImageResource(R.drawable.ic_checkbox_default_bg)
                GradientBuilder().apply {
                    shape = GradientDrawable.RECTANGLE
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                    setSolidColor(R.color.midnight_300, 0.0)
                    setCornerRadiiDimen(topLeft = R.dimen.XXXL, bottomRight = R.dimen.XXXL)
                }.applyTo(viewHolder.tagView)
            }

            // A new listener is bound on each bind with the current position, so a click always
            // refers to the plan shown at that moment.
            root.setOnClickListener(DorleTixClickListener(this@DorleTixAdapter, plan, position))
        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the item view itself. The parent is still
     * passed so that the item layout's params apply.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemDorleTixTopUpBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DorleTixViewHolder(binding)
    }

    /**
     * Caches the binding's views so each bind skips the lookups.
     */
    class DorleTixViewHolder(binding: ItemDorleTixTopUpBinding) : RecyclerView.ViewHolder(binding.root) {

        val root: ConstraintLayout = binding.root
        val selectImage: ImageView = binding.ivSelect
        val tagView: TextView = binding.tvTag
        val amountView: TextView = binding.tvAmount
        val amountUnitView: TextView = binding.tvAmountUnit
        val priceView: TextView = binding.tvPrice
        val priceUnitView: TextView = binding.tvPriceUnit
        val durationView: TextView = binding.tvDuration
        val originalPriceView: TextView = binding.tvOriginalPrice
    }
}
