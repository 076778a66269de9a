/*
 * Binds a list of grouped orders to rows of a RecyclerView, where each row is either an eSIM order
 * group or an SMS phone-number group. onCreateViewHolder inflates one layout, gives it its
 * backgrounds once, and wraps the views in OrderViewHolder. onBindViewHolder picks a branch by the
 * item's concrete type. It resets the shared views, then fills the status, amount and time text
 * according to the item's final status. Callers fill items directly and set onOrderClick or
 * onNumberClick, which are read when a row is tapped. The flag icon is cleared and reloaded on
 * every bind, either from an image URL or as a tinted circle.
 */
package app.esim.wallet

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.ESimFinalStatus
import com.brirevio.nomad.mobile.android.domain.model.GroupedESimModel
import com.brirevio.nomad.mobile.android.domain.model.GroupedOrderModel
import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberModel
import com.brirevio.nomad.mobile.android.domain.model.SmsFinalStatus
import com.brirevio.nomad.mobile.android.ui.Label
import com.brirevio.nomad.mobile.android.databinding.ItemOrderManageBinding
import app.util.TimeFormatUtil
import app.ui.drawable.GradientBuilder
import app.ui.drawable.setRoundedBackground
import amount.convertAndFormatAmount
import app.clicklisteners.getFormattedString
import app.clicklisteners.getString
import app.clicklisteners.parseColorOrNull
import app.clicklisteners.tintVectorDrawable

/**
 * No view type override exists here, so every row is created as an OrderViewHolder, which is what
 * lets onBindViewHolder cast any holder to that class.
 */
class OrderManageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Caches the binding's views once per holder, so each bind only sets values and never looks
     * views up again.
     */
    class OrderViewHolder(binding: ItemOrderManageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val root: ConstraintLayout = binding.root
        val orderStatus: TextView = binding.tvOrderStatus
        val orderStatusIcon:ImageView = binding.ivOrderStatus
        val destinationName: TextView = binding.tvDestinationName
        val destinationFlag: ImageView = binding.ivDestinationFlag
        val amount: TextView = binding.tvAmount
        val time: TextView = binding.tvTime
        val addOnHint: TextView = binding.tvAddOnHint
        val label: Label = binding.tvLabel
        val dayLayout: ConstraintLayout = binding.ctlDay
        val hourLayout: ConstraintLayout = binding.ctlHour
        val daysValue: TextView = binding.tvDaysValue
        val daysUnit: TextView = binding.tvDaysUnit
        val hoursValue: TextView = binding.tvHoursValue
        val hoursUnit: TextView = binding.tvHoursUnit
    }

    /**
     * A public, mutable backing list. Nothing in this class calls a notify method, so a caller
     * that changes it must notify the adapter itself.
     */
    val items = ArrayList<GroupedOrderModel>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_order_manage, parent, false)

        val binding = ItemOrderManageBinding.bind(view)

        // Backgrounds are set here rather than in onBindViewHolder, so they are built once per
        // holder and shared by every item the holder later shows.
        binding.ctlOrderStatus.setRoundedBackground(R.color.midnight_400, R.dimen.L)

        binding.clOrderDetail.setRoundedBackground(R.color.midnight_300, R.dimen.L)

        // One builder is configured and then applied to both the day box and the hour box, so the
        // two countdown boxes get the same shape and corner radius.
        GradientBuilder().apply {
            shape = GradientDrawable.RECTANGLE
            setSolidColor(R.color.midnight_400, 0.0)
            width = -1
            height = -1
            setCornerRadiusRes(R.dimen.XXS)
        }.apply {
            applyTo(binding.ctlDay)
            applyTo(binding.ctlHour)
        }

        return OrderViewHolder(binding)
    }

    /**
     * Both callbacks are looked up only inside the click listeners, so assigning them after rows
     * are bound still takes effect. While a callback is null, taps on that kind of row do nothing.
     */
    var onOrderClick: ((id: String) -> Unit)? = null
    var onNumberClick: ((id: String) -> Unit)? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever returns OrderViewHolder.
        val orderHolder = holder as OrderViewHolder
        val item = items[position]
        val isESim = item is GroupedESimModel

        with(orderHolder) {
            if (isESim) {
                // isESim is a plain Boolean, so the compiler cannot smart-cast item from it, and
                // the explicit cast is needed.
                val groupedESimModel = item as GroupedESimModel
                destinationName.text = groupedESimModel.destinationSimpleInfo?.name
                label.text = getString(R.string.esim)

                // getESimStatusForShow(true) returns a pair: first is the label text and second is
                // its color. It is called once for the text and once for the color.
                val statusTxt = groupedESimModel.finalESimStatus?.getESimStatusForShow(true)?.first
                orderStatus.text = statusTxt
                groupedESimModel.finalESimStatus?.getESimStatusForShow(true)?.second?.let { color ->
                    orderStatus.setTextColor(color)
                }

                val amountTxt = groupedESimModel.curOrderModel?.planModel?.formattedAmountAndUnit
                val amountUnit = groupedESimModel.curOrderModel?.planModel?.amountUnit
                val usedAmount = groupedESimModel.curOrderModel?.subscriptionModel?.usedAmount
                val usedAmountUnit = groupedESimModel.curOrderModel?.subscriptionModel?.usedAmountUnit
                val durationTxt = groupedESimModel.curOrderModel?.planModel?.formattedDuration?.lowercase()
                // Holders are recycled. Every view that a later branch shows, hides or fills is
                // reset here, so nothing from a previously bound item carries over.
                orderStatusIcon.visibility = View.GONE
                addOnHint.visibility = View.GONE
                amount.text = ""
                time.text = ""
                amount.visibility = View.VISIBLE
                time.visibility = View.VISIBLE
                dayLayout.visibility = View.GONE
                hourLayout.visibility = View.GONE
                // Without usage data, the plan size and duration are shown, and the add-on hint is
                // left hidden.
                if (groupedESimModel.eSimModel.noUsageData == true) {
                    // without usage data only the plan size and duration are shown
                    amount.text = amountTxt
                    time.text =
                        getFormattedString(R.string.order_duration, durationTxt)
                } else {
                    // Active plans show usage against the plan size. The used amount is converted
                    // from usedAmountUnit into the plan's amountUnit and followed by " / " and the
                    // formatted plan size. The time line shows the remaining time until expiry.
                    if (groupedESimModel.finalESimStatus == ESimFinalStatus.Active) {
                        //surplus data | subscriptionEndTime
                        val endTimeStr = groupedESimModel.curOrderModel?.subscriptionModel?.expiry
                        // All three values are needed for the conversion. If any is null, amount
                        // keeps the empty text set above.
                        if (usedAmount != null && usedAmountUnit != null && amountUnit != null) {
                            amount.text = "${usedAmount.convertAndFormatAmount(usedAmountUnit, amountUnit)} / $amountTxt"
                        }
                        if (endTimeStr != null) {
                            time.text = getFormattedString(
                                R.string.esim_in_use_expires,
                                TimeFormatUtil.formatRemainTime(endTimeStr)
                            )
                        }
                    } else if (groupedESimModel.finalESimStatus == ESimFinalStatus.Expired
                        || groupedESimModel.finalESimStatus == ESimFinalStatus.Cancelled) {
                        //surplus data | subscriptionEndTime
                        val endTimeStr = groupedESimModel.curOrderModel?.subscriptionModel?.expiry
                        // Same usage text as the Active case. The time line instead shows the
                        // expired label followed by the expiry date reformatted as MM/dd/yyyy.
                        if (usedAmount != null && usedAmountUnit != null && amountUnit != null) {
                            amount.text = "${usedAmount.convertAndFormatAmount(usedAmountUnit, amountUnit)} / $amountTxt"
                        }
                        if (endTimeStr != null) {
                            val formattedTime = TimeFormatUtil.convertDateFormat(endTimeStr, "MM/dd/yyyy")
                            time.text =
                                getString(R.string.esim_tab_expired) + " " + formattedTime
                        }
                    } else if (groupedESimModel.finalESimStatus == ESimFinalStatus.NotActive) {
                        // An eSIM that is not yet active shows the plan size and, when present,
                        // its activation time as an MM/dd/yyyy date.
                        amount.text = amountTxt
                        val activateTime = groupedESimModel.curOrderModel?.subscriptionModel?.activationTime
                        if (activateTime != null) {
                            time.text = getFormattedString(R.string.esim_activate_hint,
                                TimeFormatUtil.convertDateFormat(activateTime, "MM/dd/yyyy"))
                        }
                    } else {
                        // Any other status shows the plan size and the lowercased duration, as in
                        // the no-usage case.
                        amount.text = amountTxt
                        time.text =
                            getFormattedString(R.string.order_duration, durationTxt)
                    }

                    //duration / unlimited
                    if (groupedESimModel.curOrderModel?.planModel?.isUnlimited == true) {
                        // These checks run after the status branches, so they overwrite whatever
                        // amount text those branches set. An unlimited plan shows "size -
                        // duration", using formattedDuration without lowercasing.
                        amount.text =
                            "${amountTxt} - ${groupedESimModel.curOrderModel?.planModel?.formattedDuration}"
                    } else if (groupedESimModel.curOrderModel?.planModel?.isDayPlan == true) {
                        // A day plan shows only the plan size and drops any usage text.
                        amount.text = amountTxt
                    }

                    // The add-on hint appears when any order in the group is an add-on whose
                    // subscription is externally pending. An empty orderModelList leaves it
                    // hidden.
                    val activeAddOnOrder = groupedESimModel.orderModelList.firstOrNull { orderModel ->
                        orderModel.isAddOnOrder && orderModel.subscriptionModel?.isExternalPending == true
                    }
                    if (activeAddOnOrder != null) {
                        addOnHint.visibility = View.VISIBLE
                    } else {
                        addOnHint.visibility = View.GONE
                    }
                }

                // The listener is replaced on each bind and captures this bind's groupedESimModel,
                // so a recycled row never reports the uid of the item it showed before.
                root.setOnClickListener {
                    // Clicking does nothing when curOrderModel or its uid is null at tap time.
                    groupedESimModel.curOrderModel?.uid?.let { uid -> onOrderClick?.invoke(uid) }
                }
            } else if (item is GroupedPhoneNumberModel) {
                // item is smart-cast to GroupedPhoneNumberModel by the is check above.
                val groupPhoneNumber = item
                label.text = getString(R.string.main_page_short_title_sms)
                destinationName.text = groupPhoneNumber.incomingPhoneNumber?.friendlyName ?: ""
                groupPhoneNumber.smsFinalStatus?.getSmsFinalStatusForShow()?.let { status ->
                    orderStatus.text = status.first
                    orderStatus.setTextColor(status.second)
                }

                val smsQuotaAndUnit = groupPhoneNumber.incomingPhoneNumber?.formattedSmsQuotaAndUnit
                val smsQuotaUnit = groupPhoneNumber.incomingPhoneNumber?.smsQuotaUnit
                val smsUsedAmount = groupPhoneNumber.aggregateSubscriptionInfo?.smsUsedAmount
                val smsUsedAmountUnit = groupPhoneNumber.aggregateSubscriptionInfo?.smsUsedAmountUnit
                val durationTxt = groupPhoneNumber.curPhoneNumberOrderModel?.planInfo?.duration
                // Same reset as in the eSIM branch, because a holder may switch between eSIM and
                // SMS items.
                orderStatusIcon.visibility = View.GONE
                addOnHint.visibility = View.GONE
                amount.text = ""
                time.text = ""
                amount.visibility = View.VISIBLE
                time.visibility = View.VISIBLE
                dayLayout.visibility = View.GONE
                hourLayout.visibility = View.GONE
                // Active and NoBalance numbers share one layout: the used SMS count over the
                // formatted quota, and the time remaining until expiry.
                if (groupPhoneNumber.smsFinalStatus == SmsFinalStatus.Active || groupPhoneNumber.smsFinalStatus == SmsFinalStatus.NoBalance) {
                    //surplus data | subscriptionEndTime
                    if (smsUsedAmount != null && smsUsedAmountUnit != null && smsQuotaUnit != null) {
                        // Both unit values must be non-null, but only the used count and the
                        // preformatted quota string are shown.
                        amount.text = "${smsUsedAmount} / $smsQuotaAndUnit"
                    }
                    val endTimeStr = groupPhoneNumber.aggregateSubscriptionInfo?.expiry
                    if (endTimeStr != null) {
                        time.text = getFormattedString(
                            R.string.esim_in_use_expires,
                            TimeFormatUtil.formatRemainTime(endTimeStr)
                        )
                    }
                } else if (groupPhoneNumber.smsFinalStatus == SmsFinalStatus.Expired) {
                    //expires At
                    if (smsUsedAmount != null && smsUsedAmountUnit != null && smsQuotaUnit != null) {
                        // An expired number shows a zero count in the used-amount unit, followed
                        // by the expired label and the expiry date as MM/dd/yyyy.
                        amount.text = "0 $smsUsedAmountUnit"
                    }
                    val endTimeStr = groupPhoneNumber.aggregateSubscriptionInfo?.expiry
                    if (endTimeStr != null) {
                        val formattedTime = TimeFormatUtil.convertDateFormat(endTimeStr, "MM/dd/yyyy")
                        time.text =
                            getString(R.string.esim_tab_expired) + " " + formattedTime
                    }
                } else if (groupPhoneNumber.smsFinalStatus == SmsFinalStatus.ExpireSoon) {
                    // A number that expires soon swaps the amount and time lines for the icon and
                    // the countdown boxes. It counts down to releaseTime, not expiry. If
                    // releaseTime is null or getRemainTime returns null, the day box stays visible
                    // with its previous text.
                    orderStatusIcon.visibility = View.VISIBLE
                    amount.visibility = View.GONE
                    time.visibility = View.GONE
                    dayLayout.visibility = View.VISIBLE
                    //releases At
                    val endTimeStr = groupPhoneNumber.aggregateSubscriptionInfo?.releaseTime
                    if (endTimeStr != null) {
                        TimeFormatUtil.getRemainTime(endTimeStr)?.let { remainTime ->
                            val dayValue = remainTime.dayValue
                            val dayUnit = remainTime.dayUnit
                            val hourValue = remainTime.hourValue
                            val hourUnit = remainTime.hourUnit
                            // Under one day, the hours are shown in the day box and the hour box
                            // stays hidden from the reset. For example, 0 days 5 hours shows "5"
                            // with the hour unit, while 2 days 3 hours shows "2" with the day unit
                            // and "3" with the hour unit.
                            if (dayValue == 0L) {
                                daysValue.text = "${hourValue}"
                                daysUnit.text = hourUnit
                            } else {
                                daysValue.text = "${dayValue}"
                                daysUnit.text = dayUnit
                                hourLayout.visibility = View.VISIBLE
                                hoursValue.text = "${hourValue}"
                                hoursUnit.text = hourUnit
                            }
                        }
                    }
                } else {
                    // Other statuses show the quota and the plan duration. A null quota or
                    // duration becomes empty text.
                    amount.text = smsQuotaAndUnit?.toString() ?: ""
                    time.text =
                        getFormattedString(R.string.order_duration, "${durationTxt ?: ""}")
                }

                root.setOnClickListener {
                    // A null id makes the tap do nothing.
                    groupPhoneNumber.id?.let { id -> onNumberClick?.invoke(id) }
                }
            }

            // Clearing cancels any Glide load started for this view by an earlier item, so a late
            // result cannot replace this item's flag. Setting the drawable to null blanks the view
            // when the item has no icon.
            Glide.with(itemView.context).clear(destinationFlag)
            destinationFlag.setImageDrawable(null)
            // destinationSimpleInfo is read from the common item type, so this runs for both eSIM
            // and SMS rows.
            item.destinationSimpleInfo?.iconInfo?.let { iconInfo ->
                val lowercaseUrl = iconInfo.lowercase()
                // The value is treated as an image URL when its lowercased form contains any of
                // these extensions anywhere, so ".PNG" matches. Any other value, such as a color
                // string, goes to the tinted-circle path.
                val isImageUrl =
                    lowercaseUrl.contains("jpg") || lowercaseUrl.contains("jpeg") || lowercaseUrl.contains("png") || lowercaseUrl.contains(
                        "gif")
                // url or str color value
                if (isImageUrl) {
                    Glide.with(itemView.context)
                        .load(item.destinationSimpleInfo?.iconInfo)
                        .into(destinationFlag)
                } else {
                    // The circle resource is set first, so the drawable read on the next line is
                    // the one that gets tinted with the parsed color.
                    destinationFlag.setImageResource(R.drawable.ic_circle_icon)
                    destinationFlag.drawable.tintVectorDrawable(parseColorOrNull(iconInfo))
                }

            }
        }
    }
}
