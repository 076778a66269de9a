/*
 * Shows past orders as rows, each a summary bar that expands into a detail panel. Plan orders
 * (OrderModel) and phone-number orders (PhoneNumberOrderModel) fill the name and amount fields in
 * their own ways. After that, both kinds bind the shared time, flag, id, payment, promo, points
 * and refund fields. Each row's expanded state lives in its OrderItem in items. OrderClickListener
 * or PhoneNumberClickListener flips that state, and the next bind reads it back. Host code fills
 * items and may set the three optional callbacks.
 */
package app.orderhistory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.clicklisteners.getFormattedString
import app.clicklisteners.parseColorOrNull
import app.clicklisteners.tintVectorDrawable
import app.ui.drawable.setRoundedBackground
import app.util.TimeFormatUtil

import com.bumptech.glide.Glide
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.OrderModel
import com.brirevio.nomad.mobile.android.domain.model.PaymentPointsModel
import com.brirevio.nomad.mobile.android.domain.model.PaymentPromoModel
import com.brirevio.nomad.mobile.android.domain.model.PhoneNumberOrderModel

import com.brirevio.nomad.mobile.android.databinding.ItemOrderHistoryBinding

class OrderHistoryAdapter : RecyclerView.Adapter<OrderHistoryAdapter.OrderViewHolder>() {

    /**
     * Holds the row's views, taken from the binding once when the holder is created and only read
     * during binding.
     */
    class OrderViewHolder(binding: ItemOrderHistoryBinding) : RecyclerView.ViewHolder(binding.root) {
        val nameAndAmount = binding.tvNameAndAmount
        val refundedLabel = binding.tvRefunded
        val flag = binding.ivFlag
        val price = binding.tvPrice
        val time = binding.tvTime
        val moreIcon = binding.ivMore
        val orderDetailLayout = binding.clOrderDetail
        val orderSummaryLayout = binding.clOrderSummary
        val orderId: TextView = binding.tvOrderId
        val paymentTitle = binding.tvPaymentTitle
        val payment = binding.tvPayment
        val orderAmount = binding.tvOrderAmount
        val internalPrice = binding.tvInternalPrice
        val copyButton = binding.tvCopy

        val promo: TextView = binding.tvPromo
        val points: TextView = binding.tvPoints

        val promoValue: TextView = binding.tvPromoValue
        val pointsValue: TextView = binding.tvPointsValue

        val refundedAmount = binding.tvRefundedAmount
        val refundedAmountValue = binding.tvRefundedAmountValue
        val refundedTime = binding.tvRefundedTime
        val refundedTimeValue = binding.tvRefundedTimeValue
    }

    /**
     * Backing list for the rows, where the index equals the adapter position. Callers change it
     * directly and must then notify the adapter, as the click listeners do.
     */
    val items = ArrayList<OrderItem>()
    /**
     * Invoked with the plan order only when its row expands, not when it collapses. When null, no
     * callback happens.
     */
    var onOrderClick: ((order: OrderModel) -> Unit)? = null
    var onPhoneNumberClick: ((orderModel: PhoneNumberOrderModel) -> Unit)? = null
    /**
     * Receives the full order id when a row's copy button is tapped.
     */
    var onCopyText: ((text: String) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val binding =
            ItemOrderHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // Backgrounds depend only on the layout, so they are set once per created holder rather
        // than on every bind.
        binding.clOrderDetail.setRoundedBackground(R.color.midnight_400, R.dimen.L)
        binding.clOrderSummary.setRoundedBackground(R.color.midnight_300, R.dimen.L)

        return OrderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val order = items[position].orderModel
        val folded = items[position].folded

        // An item of any other type skips both branches and gets only the shared fields below.
        if (order is OrderModel) {
            val dest = order.destinationSimpleInfo?.code ?: order.destinationSimpleInfo?.name
            val amount = order.planModel?.formattedAmountAndUnit
            val tin = order.planModel?.formattedDuration?.lowercase()

            holder.nameAndAmount.text = "$dest - $amount - $tin"

            // Both branches set visibility because holders are recycled and could still show the
            // previous row's state.
            if (order.paymentModel?.refunded == true) {
                holder.refundedLabel.visibility = View.VISIBLE
            } else {
                holder.refundedLabel.visibility = View.GONE
            }

            holder.price.text = order.paymentModel?.formatAmount

            // The listener keeps this bind's position. It stays valid because every toggle calls
            // notifyDataSetChanged, which rebinds all rows with fresh listeners.
            holder.orderSummaryLayout.setOnClickListener(
                OrderClickListener(
                    this,
                    position
                )
            )

            holder.orderAmount.text =
                order.planModel?.formattedAmountAndUnit + " " + order.planModel?.serviceType
            holder.internalPrice.text = order.planModel?.formattedPriceAndUnit.toString()
        } else if (order is PhoneNumberOrderModel) {
            holder.nameAndAmount.text = order.incomingPhoneNumber?.friendlyName

            if (order.paymentModel?.refunded == true) {
                holder.refundedLabel.visibility = View.VISIBLE
            } else {
                holder.refundedLabel.visibility = View.GONE
            }

            holder.price.text = order.paymentModel?.formatAmount

            // Phone-number rows use their own listener, so the expand callback receives a
            // PhoneNumberOrderModel.
            holder.orderSummaryLayout.setOnClickListener(PhoneNumberClickListener(this, position))

            holder.orderAmount.text = order.planInfo?.formattedAmountAndUnit
            holder.internalPrice.text = order.planInfo?.formattedPriceAndUnit
        }
        // The creation time is shown as abbreviated month, day and four-digit year.
        holder.time.text = TimeFormatUtil.convertDateFormat(order.creationTime, "MMM d, yyyy").toString()

        // Image URLs are loaded with Glide, anything else is treated as a color for the circle icon
        Glide.with(holder.itemView.context).clear(holder.flag)
        // The pending request is cleared and the image removed first. This way a recycled row
        // never keeps another order's flag, even when this order has no icon.
        holder.flag.setImageDrawable(null)
        order.destinationSimpleInfo?.iconInfo?.let { iconInfo ->
            val lowerIcon = iconInfo.lowercase()
            // This is a substring test anywhere in the lowercased value. For example, a URL ending
            // in .PNG becomes .png and counts as an image.
            val isImage = lowerIcon.run {
                contains("jpg") || contains("jpeg") || contains("png") || contains(
                    "gif"
                )
            }
            if (isImage) {
                Glide.with(holder.itemView.context)
                    .load(order.destinationSimpleInfo?.iconInfo)
                    .into(holder.flag)
            } else {
                // The circle drawable is set first so that the drawable read and tinted on the
                // next lines is this icon.
                holder.flag.setImageResource(R.drawable.ic_circle_icon)
                val drawable = holder.flag.drawable
                val color = parseColorOrNull(iconInfo)
                drawable.tintVectorDrawable(color)
            }
        }

        // Folded rows show the down arrow and hide the detail panel. Unfolded rows show the up
        // arrow and the panel.
        if (folded) {
            holder.moreIcon.setImageResource(R.drawable.ic_direction_down)
            holder.orderDetailLayout.visibility = View.GONE
        } else {
            holder.moreIcon.setImageResource(R.drawable.ic_direction_up)
            holder.orderDetailLayout.visibility = View.VISIBLE

        }

        // Only the id's last four characters are shown. For example, takeLast(4) on "ORD98765"
        // gives "8765".
        holder.orderId.text =
            getFormattedString(R.string.order_history_ending, order.id?.takeLast(4))

        // The payment title and value are hidden together when there is no card number.
        if (order.paymentModel?.number == null) {
            holder.paymentTitle.visibility = View.GONE
            holder.payment.visibility = View.GONE
        } else {
            holder.paymentTitle.visibility = View.VISIBLE
            holder.payment.visibility = View.VISIBLE
            holder.payment.text = getFormattedString(
                R.string.order_history_cc_ending,
                order.paymentModel?.number
            )
        }

        // Copies the whole id, not only the four characters shown. Nothing is copied when the id
        // is null.
        holder.copyButton.setOnClickListener {
            order.id?.let { onCopyText?.invoke(it) }
        }

        // The promo and points rows each appear only when their model exists. A null formatted
        // text still clears the old value, so a recycled row never keeps stale text.
        val promoModel: PaymentPromoModel? = order.paymentModel?.paymentPromoModel
        val pointsModel: PaymentPointsModel? = order.paymentModel?.paymentPointsModel
        if(promoModel != null) {
            holder.promo.visibility = View.VISIBLE
            holder.promoValue.visibility = View.VISIBLE

            val result: String? = promoModel.formatPromoInfo
            if (result!= null) {
                holder.promoValue.text = result
            } else {
                holder.promoValue.text = null
            }
        } else {
            holder.promo.visibility = View.GONE
            holder.promoValue.visibility = View.GONE
        }

        if(pointsModel != null) {
            holder.points.visibility = View.VISIBLE
            holder.pointsValue.visibility = View.VISIBLE

            val result: String? = pointsModel.formatPointsInfo
            if (result!= null) {
                holder.pointsValue.text = result
            } else {
                holder.pointsValue.text = null
            }
        } else {
            holder.points.visibility = View.GONE
            holder.pointsValue.visibility = View.GONE
        }

        // Refund details appear only for refunded payments. The refund date comes from
        // invalidationTime, in the same format as the creation time.
        if(order.paymentModel?.refunded == true) {
            holder.refundedAmount.visibility = View.VISIBLE
            holder.refundedAmountValue.visibility = View.VISIBLE

            holder.refundedTime.visibility = View.VISIBLE
            holder.refundedTimeValue.visibility = View.VISIBLE

            holder.refundedAmountValue.text = order.paymentModel?.formatRefundAmount

            holder.refundedTimeValue.text = TimeFormatUtil.convertDateFormat(order.invalidationTime, "MMM d, yyyy").toString()
        } else {
            holder.refundedAmount.visibility = View.GONE
            holder.refundedAmountValue.visibility = View.GONE

            holder.refundedTime.visibility = View.GONE
            holder.refundedTimeValue.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
