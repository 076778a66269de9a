/*
 * Binds a list of top-up plans into selectable rows and reports which plan the user taps. Each row
 * shows the plan's amount, duration, unit and rate. If promoByPlanId has a usable promo for the
 * plan, the row shows the promo price, a struck-through original price and a tag. A tap marks only
 * that row as selected, redraws the list and calls onPlanSelected. Neither list nor map refreshes
 * the rows when changed, so callers fill plans and promoByPlanId first and then notify the
 * adapter.
 */
package app.topup2

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.nomad.mobile.android.databinding.ItemPlanTopUpBinding
import app.ui.drawable.GradientBuilder
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.PlanModel
import com.brirevio.nomad.mobile.android.domain.model.PromoModel
import topup.model.TopUpPlanItem

class PlanAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Rows read this list by position, and each item's isSelect flag decides the selected styling.
     * Changing it from outside needs a notify call before rows show the change.
     */
    val plans = ArrayList<TopUpPlanItem>()

    /**
     * Keyed by plan id. When it is null, or has no entry for a plan, that row shows the regular
     * price.
     */
    var promoByPlanId: Map<String, PromoModel>? = null

    /**
     * Gets the tapped row's index into plans and that row's plan, after the selection flags are
     * updated.
     */
    var onPlanSelected: ((Int, PlanModel) -> Unit)? = null

    /**
     * Keeps the row's views from the binding so each bind reuses them.
     */
    class PlanViewHolder(binding: ItemPlanTopUpBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
        val root: ConstraintLayout
        val selectIcon: ImageView
        val amountView: TextView
        val durationView: TextView
        val priceView: TextView
        val originalPriceView: TextView
        val priceUnitView: TextView
        val rateView: TextView
        val tagView: TextView

        init {
            this.root = binding.getRoot()
            this.selectIcon = binding.ivSelect
            this.tagView = binding.tvTag
            this.amountView = binding.tvAmount
            this.durationView = binding.tvDuration
            this.priceView = binding.tvPrice
            this.priceUnitView = binding.tvPriceUnit
            this.originalPriceView = binding.tvOriginalPrice
            this.rateView = binding.tvRate
        }
    }

    override fun getItemCount(): kotlin.Int {
        return this.plans.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: kotlin.Int): RecyclerView.ViewHolder {
        val layout = R.layout.item_plan_top_up
        return PlanViewHolder(ItemPlanTopUpBinding.bind(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: kotlin.Int) {
        // This cast holds because onCreateViewHolder only creates PlanViewHolder.
        val viewHolder = holder as PlanViewHolder
        val model = this.plans.get(position)
        val plan = model.plan
        viewHolder.amountView.setText(plan.formattedAmountAndUnit)
        viewHolder.durationView.setText(plan.formattedDuration)
        // promoPrice stays null unless a promo yields a price. hasPromo turns true only in that
        // case, so the rate below uses the promo price only when one was computed.
        var promoPrice: Float? = null
        var hasPromo = false
        val promoMap = this.promoByPlanId
        val planId = plan.id
        // All four checks must pass for a promo row: a map is set, the plan has an id, the id has
        // a promo, and promoPrice returns non-null. For example, a promo whose promoPrice returns
        // null leaves the regular price and a hidden tag.
        if (promoMap != null && planId != null) {
            val promo = promoMap.get(planId)
            if (promo != null) {
                val price = plan.priceOnCurrency()
                promoPrice = promo.promoPrice(price)
                if (promoPrice != null) {
                    viewHolder.priceView.setText(promo.formattedPromoPrice(price, plan.formattedPriceSymbolByCurrency()))
                    hasPromo = true
                }
            }
        }
        // Each branch sets both the visibility and the text, because a recycled holder keeps
        // whatever the row it last showed left there.
        if (hasPromo) {
            viewHolder.originalPriceView.setVisibility(View.VISIBLE)
            // The strike-through flag is ORed into the current paint flags, so the other flags
            // stay set.
            viewHolder.originalPriceView.getPaint().setFlags(viewHolder.originalPriceView.getPaint().getFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
            viewHolder.originalPriceView.setText(plan.formattedPriceSymbolAndPriceByCurrency())
        } else {
            viewHolder.originalPriceView.setVisibility(View.GONE)
            viewHolder.priceView.setText(plan.formattedPriceSymbolAndPriceByCurrency())
        }
        viewHolder.priceUnitView.setText(plan.formattedPriceUnitByCurrency())
        viewHolder.rateView.setText(if (hasPromo) plan.formattedRateByCurrency(promoPrice) else plan.formattedRateByCurrency())
        if (hasPromo) {
            viewHolder.tagView.setVisibility(View.VISIBLE)
        } else {
            viewHolder.tagView.setVisibility(View.GONE)
        }
        // Selection changes the row background, the checkbox icon and the tag colour. Both
        // branches rebuild the tag background with only its left corners rounded.
        if (model.isSelect) {
            viewHolder.root.setBackgroundResource(R.drawable.ic_region_plan_select_bg)
            viewHolder.selectIcon.setImageResource(R.drawable.ic_checkbox_checked_bg)
            GradientBuilder().apply {
                shape = 0
                setSolidColor(R.color.primary_blue, 0.0)
                setCornerRadiiDimen(topLeft = R.dimen.XXXL, bottomLeft = R.dimen.XXXL)
            }.applyTo(viewHolder.tagView)
        } else {
            viewHolder.root.setBackgroundResource(R.drawable.ic_region_plan_bg)
            viewHolder.selectIcon.setImageResource(R.drawable.ic_checkbox_default_bg)
            GradientBuilder().apply {
                shape = 0
                setSolidColor(R.color.midnight_300, 0.0)
                setCornerRadiiDimen(topLeft = R.dimen.XXXL, bottomLeft = R.dimen.XXXL)
            }.applyTo(viewHolder.tagView)
        }
        // A new listener is made on each bind so it holds this row's current position, the index
        // into plans. Only the clicked plan stays selected; the whole list is redrawn because the
        // previously selected row can be at any index.
        viewHolder.root.setOnClickListener {
            plans.forEachIndexed { index, item -> item.isSelect = index == position }
            notifyDataSetChanged()
            onPlanSelected?.invoke(position, plan)
        }
    }
}
