/*
 * Shows a list of eSIM orders, where each entry in items gives its view type and its data.
 * onCreateViewHolder makes a footer row for view type 2 and an order row for any other type.
 * onBindViewHolder fills order rows only. It shows a masked order id, the ICCID, the plan summary,
 * the creation time and a flag that is either an image or a tinted circle. The fixed selectMode
 * picks how rows react to taps, and taps reach the caller only through onItemClick. Nothing here
 * calls a notify method, so whoever changes items must tell the adapter about the change.
 */
package app.esim.order

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.clicklisteners.getFormattedString
import app.clicklisteners.parseColorOrNull
import app.clicklisteners.tintVectorDrawable
import app.ui.binding.EsimItemBinding
import com.brirevio.nomad.mobile.android.databinding.ItemEsimOrderSelectFooterBinding
import app.ui.drawable.GradientBuilder
import app.ui.drawable.StateDrawableBuilder
import app.util.TimeFormatUtil
import com.bumptech.glide.Glide
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.profile.help_center.bean.ESimOrderSelectItem
import com.brirevio.nomad.mobile.android.domain.model.OrderModel

class EsimOrderAdapter(val selectMode: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Tapped orders are reported here. While this is null, taps do nothing, because the call is
     * made with a safe call.
     */
    var onItemClick: ((OrderModel) -> Unit)? = null

    /**
     * Rows are shown in list order. Footer entries, with itemType 2, are never bound, so their
     * data is ignored.
     */
    val items = ArrayList<ESimOrderSelectItem>()

    override fun getItemCount(): Int = items.size

    /**
     * The view type comes straight from each item: 2 makes a footer, and any other value makes an
     * order row.
     */
    override fun getItemViewType(position: Int): Int = items[position].itemType

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val data = item.data
        when (holder) {
            is OrderViewHolder -> {
                // Entries whose data is not an OrderModel leave the holder as it is.
                if (data is OrderModel) {

                    // A recycled holder may still have a Glide load in flight or show the last
                    // row's flag. Clearing both keeps an old image from showing up here, and the
                    // flag stays empty when iconInfo is null.
                    Glide.with(holder.itemView.context).clear(holder.flag)
                    holder.flag.setImageDrawable(null)
                    data.destinationSimpleInfo?.iconInfo?.let { iconUrl ->
                        val truncatedUrl = iconUrl.lowercase()
                        when {
                            // The match ignores case, so "FLAG.PNG" loads through Glide. Any other
                            // string, such as "#FF0000", takes the else branch and is read as a
                            // colour.
                            truncatedUrl.endsWith("jpg") || truncatedUrl.endsWith("jpeg") || truncatedUrl.endsWith("png") || truncatedUrl.endsWith("gif") -> {
                                Glide.with(holder.itemView.context)
                                    .load(data.destinationSimpleInfo?.iconInfo)
                                    .into(holder.flag)
                            }

                            else -> {
                                // 处理其他类型的 iconUrl
                                holder.flag.setImageResource(R.drawable.ic_circle_icon)
                                // The same icon string goes to parseColorOrNull, and the result
                                // tints the generic circle drawable.
                                holder.flag.drawable.tintVectorDrawable(
                                    parseColorOrNull(
                                        iconUrl
                                    )
                                )
                            }
                        }
                    }
                    // The id is masked to its first four and last four characters: "ABCDEFGHIJ"
                    // becomes "ABCD****GHIJ".
                    val id = getFormattedString(
                        R.string.profile_help_center_order_id,
                        "${data.id?.slice(0..3)}****${data.id?.slice(data.id.length - 4..<data.id.length)}"
                    )
                    // If the order has no eSIM or no ICCID, "--" is shown instead.
                    val iccid = getFormattedString(
                        R.string.profile_help_center_iccid,
                        data.eSimModel?.iccid ?: "--"
                    )

                    holder.orderId.text = id
                    holder.iccid.text = iccid
                    // The destination code is used before the name, and the parts are joined with
                    // " - ", as in "JP - 3GB - 7 days", with the duration in lower case.
                    holder.nameAndAmount.text =
                        "${data.destinationSimpleInfo?.code ?: data.destinationSimpleInfo?.name} - ${data.planModel?.formattedAmountAndUnit} - ${
                            data.planModel?.formattedDuration?.lowercase()
                        }"
                    // The creation time is reformatted with the pattern "MMM d, yyyy HH:mm:ss"
                    // before it goes into the string resource.
                    val time = getFormattedString(
                        R.string.profile_help_center_creation_time,
                        TimeFormatUtil.convertDateFormat(data.creationTime, "MMM d, yyyy HH:mm:ss")
                            .toString()
                    )
                    holder.time.text = time
                    // selectMode is a constructor val, so every row takes the same branch. That is
                    // why these branches only ever set views to VISIBLE.
                    if (selectMode == "SELECT") {
                        holder.selectIcon.visibility = View.VISIBLE
                        if (item.isSelect) {
                            holder.selectIcon.setImageResource(R.drawable.ic_checkbox_checked_bg)
                            // The listener is replaced with an empty one, so tapping a selected
                            // row does nothing. Replacing it also drops the callback a recycled
                            // row may still carry.
                            holder.root.setOnClickListener { }
                        } else {
                            holder.selectIcon.setImageResource(R.drawable.ic_checkbox_default_bg)
                            // Only unselected rows send their order to onItemClick.
                            holder.root.setOnClickListener {
                                onItemClick?.invoke(data)
                            }
                        }
                    } else if (selectMode == "COPY") {
                        // COPY mode shows the text label, not the checkbox, and every row reports
                        // taps.
                        holder.selectLabel.visibility = View.VISIBLE
                        holder.root.setOnClickListener {
                            onItemClick?.invoke(data)
                        }

                    } else {
                        // In the default mode, a pressed-state background built from a rectangle
                        // gradient goes on the row, so the row shows it while pressed.
                        val pressedBackground = StateDrawableBuilder()
                        pressedBackground.addGradientState(
                            GradientBuilder().apply {
                                shape = GradientDrawable.RECTANGLE
                                width = -1
                                height = -1
                                setSolidColor(R.color.midnight_300, 0.0)
                            }.build(),
                            android.R.attr.state_pressed
                        )
                        pressedBackground.applyTo(holder.root)
                        holder.root.setOnClickListener {
                            onItemClick?.invoke(data)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder =
        when (viewType) {
            // footer row
            2 -> {
                // The footer layout is inflated without being attached, because RecyclerView
                // attaches rows itself.
                val itemBinding = ItemEsimOrderSelectFooterBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                FooterViewHolder(itemBinding.root)
            }

            else -> {
                // Order rows inflate item_esim_order_select, and EsimItemBinding then binds to the
                // inflated view.
                val itemBinding = EsimItemBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_esim_order_select, parent, false)
                )
                OrderViewHolder(itemBinding)
            }
        }

    /**
     * The views are looked up once, when the holder is made, so binding a row does not search the
     * layout again.
     */
    class OrderViewHolder(itemBinding: EsimItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        val root: ConstraintLayout = itemBinding.rootLayout
        val flag: ImageView = itemBinding.flagImage
        val orderId: TextView = itemBinding.orderIdText
        val iccid: TextView = itemBinding.iccidText
        val nameAndAmount: TextView = itemBinding.nameAmountText
        val time = itemBinding.timeText
        val selectIcon = itemBinding.selectImage
        val selectLabel = itemBinding.selectText
    }

    /**
     * The footer holder has no fields, and onBindViewHolder does nothing for it.
     */
    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
