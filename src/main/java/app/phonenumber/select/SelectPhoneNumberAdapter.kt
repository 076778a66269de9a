/*
 * Shows PhoneNumberItem entries as rows with a flag, friendly name, status label and checkbox, and
 * reports taps through onItemSelected. The adapter only reads its list: checkmarks come from each
 * item's isSelect, so the caller must update items and rebind to change them.
 */
package app.phonenumber.select

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberModel
import com.brirevio.nomad.mobile.android.ui.Label
import chat.PhoneNumberItem
import app.ui.drawable.setRoundedBackground
import com.brirevio.nomad.mobile.android.databinding.FlagItemBinding
import java.util.Locale

class SelectPhoneNumberAdapter(private val items: ArrayList<PhoneNumberItem>) :
    RecyclerView.Adapter<SelectPhoneNumberAdapter.PhoneNumberViewHolder>() {
    class PhoneNumberViewHolder(binding: FlagItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val layout: ConstraintLayout = binding.root
        val flagView: ImageView = binding.ivFlag
        val phoneNumberView: TextView = binding.tvPhoneNumber
        val statusView: Label = binding.tvStatus
        val selectView: ImageView = binding.ivSelect
    }

    /**
     * Receives the tapped row's data, which may be null; taps do nothing while this is unset.
     */
    var onItemSelected : ((GroupedPhoneNumberModel?) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhoneNumberViewHolder {
        val binding = FlagItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The rounded background is applied once per inflated view rather than on every bind,
        // because all status labels share it.
        binding.tvStatus.setRoundedBackground(com.brirevio.nomad.mobile.android.R.color.midnight_400,
            com.brirevio.nomad.mobile.android.R.dimen.L)
        return PhoneNumberViewHolder(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: PhoneNumberViewHolder, position: Int) {
        val item = items[position]
        holder.selectView.setImageResource(if (item.isSelect) com.brirevio.nomad.mobile.android.R.drawable.ic_checkbox_checked_bg else
            com.brirevio.nomad.mobile.android.R.drawable.ic_checkbox_default_bg)

        val data = item.data
        holder.phoneNumberView.text = data?.curPhoneNumberOrderModel?.incomingPhoneNumber?.friendlyName

        // Rows are recycled, so the text is cleared first; otherwise a row with no status to show
        // would keep the previous row's text.
        holder.statusView.text = ""
        data?.smsFinalStatus?.getSmsFinalStatusForShow(false)?.let { (statusTxt, statusTxtColor) ->
            holder.statusView.text = statusTxt
            holder.statusView.setTextColor(statusTxtColor)
        }

        // Only load the flag when the icon looks like a supported image
        if (data?.destinationSimpleInfo?.iconInfo?.lowercase(Locale.ROOT)?.let {
                (it.contains("jpg")
                        || it.contains("jpeg")
                        || it.contains("png")
                        || it.contains("gif"))
            } == true)
            // The check is a substring match on the lowercased string, so "FLAG.PNG" passes, and
            // so does any value that contains "gif" anywhere.
            Glide.with(holder.itemView.context).load(data?.destinationSimpleInfo?.iconInfo)
                .into(holder.flagView)
        else {
            // Clearing the Glide request stops a pending load for a recycled holder from later
            // filling in a flag that belongs to another row.
            Glide.with(holder.itemView.context).clear(holder.flagView)
            holder.flagView.setImageDrawable(null)
        }

        with(holder.layout) {
            // The listener is replaced on each bind and captures this position's data, so a
            // recycled row reports its current item.
            setOnClickListener {
                onItemSelected?.invoke(data)
            }
        }
    }
}
