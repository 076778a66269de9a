/*
 * Shows a plan's SMS phone number orders as cards, one per entry in the public items list. Every
 * card takes its flag from the shared destinationInfo, and when that is null the flag is left
 * untouched. Each order supplies its number, its status text and color, its used amount, and
 * either an expiry line or a duration line. A tap reports a details title and a link to
 * onItemAction.
 */
package app.sms.plans

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.clicklisteners.getFormattedString
import app.clicklisteners.parseColorOrNull
import app.clicklisteners.tintVectorDrawable
import app.clicklisteners.getString
import app.ui.drawable.setRoundedBackground
import app.util.TimeFormatUtil
import com.bumptech.glide.Glide
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.DestinationSimpleInfo
import com.brirevio.nomad.mobile.android.domain.model.PhoneNumberOrderModel
import com.brirevio.nomad.mobile.android.domain.model.SubscriptionStatus
import com.brirevio.nomad.mobile.android.databinding.ItemSmsBinding

class DorleTixAdapter : RecyclerView.Adapter<DorleTixAdapter.SmsViewHolder>() {

    /**
     * Receives a title string first and a link second when a card is tapped.
     */
    var onItemAction: ((String, String) -> Unit)? = null
    val items = ArrayList<PhoneNumberOrderModel>()
    var destinationInfo: DestinationSimpleInfo? = null

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmsViewHolder {
        return SmsViewHolder(ItemSmsBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
            // Both rounded backgrounds are set once when the holder is created, not on each bind.
            clStatus.setRoundedBackground(R.color.midnight_400, R.dimen.L)
            clSmsDetail.setRoundedBackground(R.color.midnight_300, R.dimen.L)
        })
    }

    override fun onBindViewHolder(holder: SmsViewHolder, position: Int) {
        items[position].let { item ->

            val number = item.incomingPhoneNumber?.friendlyName

            // A null friendly name clears the number text.
            holder.phoneNumberText.text = number
            // The icon info counts as an image URL when it contains one of these extension
            // strings; otherwise it is parsed as a color that tints a circle icon.
            destinationInfo?.iconInfo?.let { url ->
                val isUrl = url.lowercase().contains("jpg") ||
                            url.lowercase().contains("jpeg") ||
                            url.lowercase().contains("png") ||
                            url.lowercase().contains("gif")
                if (isUrl) {
                    Glide.with(holder.itemView.context)
                        .load(url)
                        .into(holder.flagImage)
                } else {
                    holder.flagImage.setImageResource(R.drawable.ic_circle_icon)
                    holder.flagImage.drawable.tintVectorDrawable(
                        parseColorOrNull(url)
                    )
                }
            }
            // The status pair holds the text first and the color second. The color is applied only
            // when present, so a null color keeps whatever color the view already had.
            holder.statusText.text = item.subscriptionInfo?.subscriptionStatus?.subscriptionStatusForSmsShow?.first
            item.subscriptionInfo?.subscriptionStatus?.subscriptionStatusForSmsShow?.second?.let {
                holder.statusText.setTextColor(it)
            }

            val dataAmount = item.planInfo?.formattedAmountAndUnit
            val dataUnit = item.planInfo?.smsQuotaUnit
            val usedAmount = item.subscriptionInfo?.smsUsedAmount
            val usedUnit = item.subscriptionInfo?.smsUsedAmountUnit
            // This lowercased duration is used only for the externally pending case below.
            val days = item.planInfo?.formattedDuration?.lowercase()

            // The amount is written only when the used amount, used unit and quota unit are all
            // present. Otherwise the text is cleared. It reads used amount, " / ", then the
            // formatted quota, which may itself be null.
            if (usedAmount != null && usedUnit != null && dataUnit != null) {
                holder.amountText.text = "$usedAmount / $dataAmount"
            } else {
                holder.amountText.text = null
            }

            // Externally pending orders show the plan duration instead of a date. For example, a
            // formatted duration of "7 Days" goes into the order_duration string as "7 days".
            if (item.subscriptionInfo?.isExternalPending == true) {
                holder.timeText.text = getFormattedString(R.string.order_duration, days)
            } else {
                val expiry = item.subscriptionInfo?.expiry
                // Without an expiry, the time text is cleared.
                if (expiry != null) {
                    // Only an EXPIRED status picks the expired wording. Every other status,
                    // including a null one, uses the expires wording with the same date pattern.
                    val isEXPIRED = item.subscriptionInfo?.subscriptionStatus is SubscriptionStatus.EXPIRED
                    holder.timeText.text = if (isEXPIRED) {
                        getFormattedString(
                            R.string.esim_plan_expired,
                            TimeFormatUtil.convertDateFormat(expiry, "MMM d, yyyy")
                        )
                    } else {
                        getFormattedString(
                            R.string.esim_plan_expires,
                            TimeFormatUtil.convertDateFormat(expiry, "MMM d, yyyy")
                            )
                    }
                } else {
                    holder.timeText.text = null
                }
            }

            // Add-on orders open the add-on link under the top-up title, other orders the plan
            // link. A missing link does nothing.
            holder.root.setOnClickListener {
                if (item.isAddOnOrder) {
                    item.planInfo?.addonDetailLink?.let {
                        onItemAction?.invoke(getString(R.string.top_up_plan_details), it)
                    }
                } else {
                    item.planInfo?.planDetailLink?.let {
                        onItemAction?.invoke(getString(R.string.country_plan_plan_details), it)
                    }
                }
            }
        }
    }

    /**
     * Holds the views that onBindViewHolder fills. The status and detail containers are reached
     * through the binding only at creation.
     */
    class SmsViewHolder(binding: ItemSmsBinding) : RecyclerView.ViewHolder(binding.root) {
        val root: ConstraintLayout = binding.root
        val statusText: TextView = binding.tvSmsStatus
        val phoneNumberText: TextView = binding.tvPhoneNumber
        val flagImage: ImageView = binding.ivDestinationFlag
        val amountText: TextView = binding.tvAmount
        val timeText: TextView = binding.tvTime
    }
}
