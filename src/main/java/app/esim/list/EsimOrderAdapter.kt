/*
 * Shows a list of eSIM orders as rows that all share one destination's name and flag.
 * onCreateViewHolder inflates item_esim_plan and gives its two areas rounded backgrounds.
 * onBindViewHolder then fills the status, the amount, the time text and the click action for the
 * order at that position. Callers write `orders`, `destination` and `onOrderAction` directly. The
 * adapter never sends change notifications itself, so whoever changes `orders` has to notify it.
 */
package app.esim.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.clicklisteners.getFormattedString
import app.clicklisteners.parseColorOrNull
import app.clicklisteners.tintVectorDrawable
import com.brirevio.nomad.mobile.android.databinding.ItemEsimPlanBinding
import app.ui.drawable.setRoundedBackground
import amount.convertAndFormatAmount
import app.clicklisteners.getString
import app.util.TimeFormatUtil
import com.bumptech.glide.Glide
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.DestinationSimpleInfo
import com.brirevio.nomad.mobile.android.domain.model.OrderModel

/**
 * Adapter for order rows; it uses one view type and builds every row with EsimOrderViewHolder.
 */
class EsimOrderAdapter : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Row positions index straight into this list, so changing it without a notify call leaves the
     * RecyclerView out of step with its contents.
     */
    val orders = ArrayList<OrderModel>()
    /**
     * Shared by every row; when it is null the name text is set to null and the flag is left as it
     * is.
     */
    var destination: DestinationSimpleInfo? = null
    /**
     * Called with the localized plan-details title and the plan's planDetailLink.
     */
    var onOrderAction: ((String, String)->Unit)? = null
    override fun getItemCount(): Int {
        return orders.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns EsimOrderViewHolder.
        val esimHolder = holder as EsimOrderViewHolder
        val order = orders[position]

        esimHolder.destinationNameText.text = destination?.name


        // iconInfo holds either an image address or a color string; a case-insensitive substring
        // test chooses between them, so "flag.PNG" loads through Glide and "#FF0000" becomes a
        // tinted circle.
        destination?.iconInfo?.let { icon ->
            val isImage = icon.lowercase().run {
                contains("jpg") || contains("jpeg") || contains("png") || contains("gif")
            }

            if (isImage) {
                Glide.with(esimHolder.itemView.context)
                    .load(icon)
                    .into(esimHolder.flagImage)
            } else {
                // The circle resource must be set first so that the tint goes onto that drawable.
                esimHolder.flagImage.setImageResource(R.drawable.ic_circle_icon)
                esimHolder.flagImage.drawable.tintVectorDrawable(parseColorOrNull(icon))
            }
        }

        // The pair carries the label in first and a color in second; the color is only applied
        // when it is present.
        val status = order.subscriptionModel?.subscriptionStatus?.subscriptionStatusForESimShow?.first
        esimHolder.statusText.text = status
        order.subscriptionModel?.subscriptionStatus?.subscriptionStatusForESimShow?.second?.let {
            esimHolder.statusText.setTextColor(it)
        }

        val totalAmount = order.planModel?.let { "${it.formattedAmountAndUnit}" }
        val remaining = order.planModel?.amountUnit
        val consumed = order.subscriptionModel?.usedAmount
        val consumedUnit = order.subscriptionModel?.usedAmountUnit
        val validPeriod = order.planModel?.formattedDuration?.lowercase()

        // A pending order shows the plan's total and duration, while any other order shows its
        // usage and expiry date.
        if (order.subscriptionModel?.isExternalPending == true) {
            esimHolder.amountText.text = totalAmount
            esimHolder.timeText.text =
                getFormattedString(
                    R.string.order_duration,
                    validPeriod
                )
        } else {
            val expireAt = order.subscriptionModel?.expiry

            // Both texts are cleared first so that a reused row does not keep the previous order's
            // values when a value is missing.
            esimHolder.amountText.text = ""
            // Usage appears only when all three values exist, as the converted consumed amount,
            // then " / ", then totalAmount.
            if (consumed != null && consumedUnit != null && remaining != null) {
                esimHolder.amountText.text =
                    "${consumed.convertAndFormatAmount(consumedUnit, remaining)} / $totalAmount"
            }
            esimHolder.timeText.text = ""
            expireAt?.let {
                val formattedTime =
                    TimeFormatUtil.convertDateFormat(it, "MMM d, yyyy")
                esimHolder.timeText.text =
                    getFormattedString(
                        R.string.esim_plan_expires,
                        formattedTime
                    )
            }
        }

        // set on click listener
        esimHolder.root.setOnClickListener {
            // A tap does nothing when there is no plan, no detail link, or no callback.
            order.planModel?.planDetailLink?.let {
                onOrderAction?.invoke(getString(R.string.country_plan_plan_details), it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_esim_plan, parent, false)
        val binding = ItemEsimPlanBinding.bind(view)
        binding.run {
            // the status strip and the detail area get different background colors
            clStatus.setRoundedBackground(R.color.midnight_400, R.dimen.L)
            clEsimDetail.setRoundedBackground(R.color.midnight_300, R.dimen.L)
        }
        return EsimOrderViewHolder(binding)
    }

    /**
     * Keeps the bound views so binding a row does not look them up again.
     */
    class EsimOrderViewHolder(binding: ItemEsimPlanBinding) : ViewHolder(binding.root) {
        val root: ConstraintLayout = binding.root
        val statusText: TextView = binding.tvEsimStatus
        val destinationNameText: TextView = binding.tvDestinationName
        val flagImage: ImageView = binding.ivDestinationFlag
        val amountText: TextView = binding.tvAmount
        val timeText: TextView = binding.tvTime
    }

}
