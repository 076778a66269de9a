/*
 * Lists vote options, each with a progress bar scaled against the highest vote count. submitItems
 * replaces the list, sorts it by count with the highest first, and records that top count in
 * maxVotes before notifying. Binding uses maxVotes as the bar maximum, so items should arrive
 * through submitItems rather than by editing the list. The icon is picked from the item's selected
 * flag and voteEnabled, and taps on it hand the item to onVoteClick.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.nomad.mobile.android.R
import app.ui.binding.UserSayItemBinding
import com.brirevio.nomad.mobile.android.domain.model.PlaceUserSayItemModel

class UserSayAdapter : RecyclerView.Adapter<UserSayAdapter.UserSayViewHolder>() {

    val items = ArrayList<PlaceUserSayItemModel>()
    var onVoteClick: ((PlaceUserSayItemModel) -> Unit)? = null
    var maxVotes = 0
    var voteEnabled = true

    fun submitItems(items: List<PlaceUserSayItemModel>?, voteEnabled: Boolean) {
        this.voteEnabled = voteEnabled
        this.items.clear()
        // When the list is null, items ends up empty and maxVotes keeps its earlier value.
        items?.let {
            this.items.addAll(it)
            if (this.items.size > 1) {
                // The negated count sorts the list in descending order, with a null count treated
                // as 0. For example, counts [3, null, 7] become [7, 3, null]. Equal counts keep
                // their input order.
                this.items.sortBy { item ->
                    -(item.voteCount ?: 0)
                }
            }
            this.maxVotes = this.items.firstOrNull()?.voteCount ?: 0
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: UserSayViewHolder, position: Int) {
        val item = items[position]

        // The maximum is set before the progress value. For example, with maxVotes 10, a count of
        // 7 fills 70 percent of the bar.
        holder.voteProgress.max = maxVotes
        holder.voteProgress.progress = item.voteCount ?: 0

        // A null selected value counts as not selected.
        val selected = item.selected == true
        if (selected) {
            if (voteEnabled) {
                holder.voteIcon.setImageResource(R.drawable.ic_action2)
            } else {
                holder.voteIcon.setImageResource(R.drawable.ic_action4)
            }
        } else {
            if (voteEnabled) {
                holder.voteIcon.setImageResource(R.drawable.ic_action)
            } else {
                holder.voteIcon.setImageResource(R.drawable.ic_action3)
            }
        }

        holder.nameText.text = item.name
        // A null count is shown as "0".
        holder.voteCountText.text = "${item.voteCount ?: 0}"
        holder.voteIcon.setOnClickListener {
            onVoteClick?.invoke(item)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserSayViewHolder {
        val itemBinding = UserSayItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserSayViewHolder(itemBinding)
    }

    /**
     * holder for the items in the [RecyclerView]
     */
    class UserSayViewHolder(itemBinding: UserSayItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        val voteProgress = itemBinding.progressBar
        val voteIcon: AppCompatImageView = itemBinding.voteIcon
        val nameText = itemBinding.userSayItemName
        val voteCountText = itemBinding.voteCountText
    }
}
