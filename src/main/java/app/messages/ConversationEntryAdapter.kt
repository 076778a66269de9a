/*
 * Lists conversations in a RecyclerView, binding each ConversationItem to one inflated row and
 * reporting row taps through a callback. Callers fill the public items list directly, and the
 * adapter sends no change notifications itself.
 */
package app.messages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import chat.ConversationItem
import com.brirevio.nomad.mobile.android.databinding.ItemConversationEntranceBinding

class ConversationEntryAdapter : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Read by position in onBindViewHolder and sized by getItemCount, so it must not change
     * between a notify call and the binds that follow.
     */
    val items: ArrayList<ConversationItem> = ArrayList<ConversationItem>()

    /**
     * Null means taps are ignored; each click reads the current value, so it can be set or cleared
     * at any time.
     */
    var onItemClickListener: ((ConversationItem) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemConversationEntranceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ConversationEntryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]

        // The cast holds because onCreateViewHolder only ever returns ConversationEntryViewHolder.
        val rawHolder = holder as ConversationEntryViewHolder
        rawHolder.run {
            // Both branches set visibility because rows are recycled: without the GONE branch, a
            // read conversation could show the flag left by the previous item in that row.
            if (item.hasUnreadMessages) {
                unreadFlag.visibility = View.VISIBLE
            } else {
                unreadFlag.visibility = View.GONE
            }

            participantPhoneNumber.text = item.formattedFriendlyName
            lastMessage.text = item.latestMessageBody
            time.text = item.showTime

            // Replaced on every bind and capturing this position's item, so a recycled row never
            // reports the conversation it showed before.
            root.setOnClickListener {
                onItemClickListener?.invoke(item)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class ConversationEntryViewHolder(binding: ItemConversationEntranceBinding) : ViewHolder(binding.root) {
        val root = binding.root
        val unreadFlag = binding.ivUnreadFlag
        val participantPhoneNumber = binding.tvParticipantPhoneNumber
        val lastMessage = binding.tvLastMessage
        val time = binding.tvTime
    }
}
