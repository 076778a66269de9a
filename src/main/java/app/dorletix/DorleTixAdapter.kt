/*
 * Shows a list of BridaLinItem rows in a RecyclerView, where each item's itemType picks the
 * layout: type 1 inflates the links row and every other type inflates the plan row. Plan rows bind
 * a DorleTixModel and look up a promo by the model's id in promosById. They show either the promo
 * price with the regular price struck through, or only the regular price. The item's isSelect flag
 * chooses between an outlined card and a cleared background. Clicks go out through the
 * onPlanSelected and onPhoneClick callbacks. Callers fill items and promosById, and nothing in the
 * adapter notifies the list of changes.
 */
package app.dorletix

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicklisteners.getColor
import app.clicklisteners.getString
import app.sms2.BridaLinItem
import app.clicklisteners.setPaddingRes
import com.brirevio.nomad.mobile.android.databinding.ItemPlanSmsCountryBinding
import com.brirevio.nomad.mobile.android.databinding.ItemDorleTixOtherBinding
import app.ui.drawable.GradientBuilder
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.PromoModel
import com.brirevio.nomad.mobile.android.domain.model.DorleTixModel

class DorleTixAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read only at bind time, so a change shows up only once rows are rebound; null means no row
     * gets a promo.
     */
    var promosById: Map<String, PromoModel>? = null
    var onPlanSelected: ((DorleTixModel) -> Unit)? = null
    var onPhoneClick: ((String) -> Unit)? = null
    /**
     * Callers fill this list directly, and getItemCount and getItemViewType both read it, so every
     * bound position must index into it.
     */
    val items = ArrayList<BridaLinItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // view type 1 is the row with the plan details and phone number links
            1 -> OtherPlanViewHolder(
                ItemDorleTixOtherBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            else -> DorleTixViewHolder(
                ItemPlanSmsCountryBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).apply {
                    // Plan rows get L padding when created; unselected binds set the same padding
                    // again below.
                    clRoot.setPaddingRes(R.dimen.L)
                })
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val data = item.data
        // A plan holder whose item data is not a DorleTixModel gets nothing bound, so it keeps
        // whatever the recycled view showed before.
        if (holder is DorleTixViewHolder) {
            if (data is DorleTixModel) {
                holder.amountText.text = data.formattedSmsQuota
                // promo becomes a Pair of the promo price and its formatted text, or null when
                // there are no promos, the model has no id, no promo matches that id, or
                // promoPrice returns null for the price in the current currency.
                val promo = promosById?.let { promos -> data.id?.let { promos[it] } }?.let { promo ->
                    val originalPrice = data.priceOnCurrency()
                    promo.promoPrice(originalPrice)?.let { promoPrice ->
                        val formatted = promo.formattedPromoPrice(originalPrice, data.priceSymbolOnCurrency())
                        Pair(promoPrice, formatted)
                    }
                }

                // Text and visibility are set on every bind so a recycled row does not keep the
                // promo state of the row it showed before.
                holder.priceText.text = if (promo != null) promo.second else data.formattedPriceByCurrency()
                holder.originalPriceText.visibility = if (promo != null) View.VISIBLE else View.GONE
                if (promo != null) {
                    // Strike-through is added to the paint flags already on that text.
                    holder.originalPriceText.paint.flags = holder.originalPriceText.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                    holder.originalPriceText.text = data.formattedPriceByCurrency()
                }
                holder.priceUnitText.text = data.priceUnitByCurrency()
                holder.textsText.text = data.formattedSmsQuotaUnit
                holder.durationText.text = data.formattedDuration

                // Selected rows draw a rounded, outlined card. Unselected rows have their
                // background cleared and padding set.
                if (item.isSelect) {
                    // A new builder is made for each bind and applied to the root, replacing the
                    // background that the unselected branch clears.
                    GradientBuilder().apply {
                        setSolidColor(R.color.midnight_400, 0.0)
                        setStrokeWidthRes(R.dimen.border)
                        setStrokeColorRes(R.color.midnight_300)
                        setCornerRadiusRes(R.dimen.L)
                    }.applyTo(holder.root)
                    holder.selectIcon.setImageResource(R.drawable.ic_checkbox_checked_bg)
                } else {
                    holder.root.background = null
                    holder.root.setPaddingRes(R.dimen.L)
                    holder.selectIcon.setImageResource(R.drawable.ic_checkbox_default_bg)
                }
                // The tag shows only for promoted plans, and whenever it is visible it carries the
                // order promo text.
                holder.tagLabel.apply {
                    if (promo == null) {
                        visibility = View.GONE
                        return@apply
                    }
                    visibility = View.VISIBLE
                    text = getString(R.string.order_promo_type)
                    setTextColor(getColor(R.color.primary_text))
                }
                // The listener captures this bind's model, so each rebind replaces it with the
                // current row's model.
                holder.root.setOnClickListener { onPlanSelected?.invoke(data) }
            }
        } else if (holder is OtherPlanViewHolder) {
            // Both buttons pass a string resource to onPhoneClick; this row ignores the item's
            // data.
            holder.detailsButton.setOnClickListener { onPhoneClick?.invoke(getString(R.string.sms_plan_details)) }
            holder.phoneButton.setOnClickListener { onPhoneClick?.invoke(getString(R.string.sms_plan_phone_link)) }
        }
    }

    override fun getItemCount() = items.size

    /**
     * Any type other than 1 falls through to the plan layout in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].itemType
    }

    /**
     * Holds the plan row's views once, so each bind reads them from these fields.
     */
    class DorleTixViewHolder(binding: ItemPlanSmsCountryBinding) : RecyclerView.ViewHolder(binding.root) {
        val root = binding.root
        val selectIcon = binding.ivSelect
        val amountText = binding.tvAmount
        val priceText = binding.tvPrice
        val originalPriceText = binding.tvOriginalPrice
        val priceUnitText = binding.tvPriceUnit
        val textsText = binding.tvTexts
        val durationText = binding.tvDuration
        val tagLabel = binding.tvTag
    }

    class OtherPlanViewHolder(binding: ItemDorleTixOtherBinding) : RecyclerView.ViewHolder(binding.root) {
        val detailsButton = binding.btnLinkDorleTixDetails
        val phoneButton = binding.btnLinkAboutPhoneNumber
    }
}
